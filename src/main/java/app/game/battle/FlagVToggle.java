package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles flagV on reset, but only while the context is on page 4.
 */
public class FlagVToggle implements TouchHandle.Listener {
	public final PlayContext owner;

	public FlagVToggle(PlayContext play) {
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
		// Resets on any other page leave flagV unchanged.
		if (this.owner.page != 4)
			return;
		this.owner.controlFlags.flagV = !this.owner.controlFlags.flagV;

	}
}
