package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles flagW on reset, but only while the context is on page 4.
 */
public class FlagWToggle implements TouchHandle.Listener {
	public final PlayContext owner;

	public FlagWToggle(PlayContext play) {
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
		// Resets on any other page leave flagW unchanged.
		if (this.owner.page != 4)
			return;
		this.owner.controlFlags.flagW = !this.owner.controlFlags.flagW;

	}
}
