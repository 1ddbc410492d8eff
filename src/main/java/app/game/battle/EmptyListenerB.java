package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Listener of the empty entry 5 that the count == 1 pause list keeps in place of "Change Characters";
 * the entry has no page, so a touch does nothing.
 */
public class EmptyListenerB implements TouchHandle.Listener {

	public final PauseMenu2 context;

	public EmptyListenerB(PauseMenu2 ctx) {
		this.context = ctx;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}

	@Override
	public void onReset() {}
}
