package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles useSuperStruggle on reset, but only while the context is on page 4.
 */
public class SuperStruggleToggle implements TouchHandle.Listener {
	public final PausePages owner;

	public SuperStruggleToggle(PausePages play) {
		this.owner = play;
	}

	@Override
	public void onPress() {

	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onReset() {
		// Resets on any other page leave useSuperStruggle unchanged.
		if (this.owner.page != 4)
			return;
		// Each qualifying reset inverts the flag, so two resets on page 4 restore its value.
		this.owner.controlFlags.useSuperStruggle = !this.owner.controlFlags.useSuperStruggle;

	}
}
