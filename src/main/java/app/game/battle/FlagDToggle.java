package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles flagD on reset, but only while the context is on page 4.
 */
public class FlagDToggle implements TouchHandle.Listener {
	public final PlayContext owner;

	public FlagDToggle(PlayContext play) {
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
		// Resets on any other page leave flagD unchanged.
		if (this.owner.page != 4)
			return;
		this.owner.controlFlags.flagD = !this.owner.controlFlags.flagD;
	}
}
