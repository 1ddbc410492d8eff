package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles flagC on reset, but only while the context is on page 4.
 */
public class FlagCToggle implements TouchHandle.Listener {
	public final PlayContext owner;

	public FlagCToggle(PlayContext play) {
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
		// Resets on any other page leave flagC unchanged.
		if (this.owner.page != 4)
			return;
		this.owner.controlFlags.flagC = !this.owner.controlFlags.flagC;

	}
}
