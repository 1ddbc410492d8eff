package app.game;

import b.d.a.a_2;
import c.c.a.q.h;
import c.c.a.r.k;

public class TouchHandler2 extends c.c.a.g {

	public final PlayContext level;

	public TouchHandler2(PlayContext level) {
		this.level = level;
	}

	@Override
	public boolean a(int x, int y, int pointer, int button) {
		ResultOverlay dialog = this.level.unlockDialog;
		h cam = this.level.camera;
		k touch = dialog.touchPoint;
		// Screen coordinates are unprojected through the level camera into the dialog's space
		// before the hit test.
		touch.e((float) x, (float) y, 0.0f);
		cam.b(touch);
		dialog.touchPoint = touch;
		// A tap inside the handle triggers its reset action, while any tap outside closes the
		// dialog and hands input back to the level handler.
		if (this.level.unlockDialog.inputHandler.contains(this.level.unlockDialog.touchPoint)) {
			this.level.unlockDialog.inputHandler.listener.onReset();
		} else {
			this.level.setDialogVisible(false);
			a_2.f.f(this.level.inputHandler);
		}
		// Always reports the touch as handled, so the dialog takes every tap.
		return true;
	}
}
