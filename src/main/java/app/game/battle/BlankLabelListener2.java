package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Listener of the empty entry 6 of the tutorial pause list, which has no exit page; a touch does
 * nothing.
 */
public class BlankLabelListener2 implements TouchHandle.Listener {

	public final PauseMenu2 context;

	public BlankLabelListener2(PauseMenu2 ctx) {
		this.context = ctx;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}

	@Override
	public void onReset() {}
}
