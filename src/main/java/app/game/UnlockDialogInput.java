package app.game;

import com.badlogic.gdx.InputAdapter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

/**
 * Input processor while the select screen's unlock dialog is open. A tap on its button acts; any
 * other tap closes the dialog.
 */
public class UnlockDialogInput extends InputAdapter {

	public final PlayContext owner;

	public UnlockDialogInput(PlayContext owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		ResultOverlay dialog = this.owner.unlockDialog;
		// touchPoint is one shared vector, overwritten on every tap, so it holds the last touch in
		// dialog space.
		Vector3 touch = dialog.touchPoint;
		// Screen coordinates are unprojected through the select screen's camera into the dialog's space
		// before the hit test.
		touch.set(x, y, 0.0f);
		this.owner.camera.unproject(touch);
		// A tap inside the handle triggers its reset action, while any tap outside closes the
		// dialog and hands input back to the select screen's handler.
		if (this.owner.unlockDialog.inputHandler.contains(this.owner.unlockDialog.touchPoint)) {
			this.owner.unlockDialog.inputHandler.listener.onReset();
		} else {
			this.owner.setDialogVisible(false);
			Gdx.input.setInputProcessor(this.owner.inputHandler);
		}
		// Always reports the touch as handled, so the dialog takes every tap.
		return true;
	}
}
