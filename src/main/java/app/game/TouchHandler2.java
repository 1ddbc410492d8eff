package app.game;

import com.badlogic.gdx.InputAdapter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class TouchHandler2 extends InputAdapter {

	public final PlayContext level;

	public TouchHandler2(PlayContext level) {
		this.level = level;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		ResultOverlay dialog = this.level.unlockDialog;
		OrthographicCamera cam = this.level.camera;
		Vector3 touch = dialog.touchPoint;
		// Screen coordinates are unprojected through the level camera into the dialog's space
		// before the hit test.
		touch.set((float) x, (float) y, 0.0f);
		cam.unproject(touch);
		dialog.touchPoint = touch;
		// A tap inside the handle triggers its reset action, while any tap outside closes the
		// dialog and hands input back to the level handler.
		if (this.level.unlockDialog.inputHandler.contains(this.level.unlockDialog.touchPoint)) {
			this.level.unlockDialog.inputHandler.listener.onReset();
		} else {
			this.level.setDialogVisible(false);
			Gdx.input.setInputProcessor(this.level.inputHandler);
		}
		// Always reports the touch as handled, so the dialog takes every tap.
		return true;
	}
}
