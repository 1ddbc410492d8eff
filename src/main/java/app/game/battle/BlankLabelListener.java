package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Listener of the empty entry 1 of the tutorial pause list, which has no controls-image page; a touch
 * does nothing.
 */
public class BlankLabelListener implements TouchHandle.Listener {

	public final PauseMenu2 context;

	public BlankLabelListener(PauseMenu2 ctx) {
		this.context = ctx;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}

	@Override
	public void onReset() {}
}
