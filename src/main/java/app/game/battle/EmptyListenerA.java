package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Listener of the empty entry 4 that the count == 1 pause list keeps in place of "Restart Match"; the
 * entry has no page, so a touch does nothing.
 */
public class EmptyListenerA implements TouchHandle.Listener {

	public final PauseMenu2 context;

	public EmptyListenerA(PauseMenu2 ctx) {
		this.context = ctx;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}

	@Override
	public void onReset() {}
}
