package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles the ninth practice switch, "Ultimate Power Struggle", on reset, but only while the context
 * is on page 4.
 */
public class UltimateStruggleToggle implements TouchHandle.Listener {
	public final PausePages owner;

	public UltimateStruggleToggle(PausePages play) {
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
		// Resets on any other page leave the switch unchanged.
		if (this.owner.page != 4)
			return;
		// Each reset on page 4 inverts the flag, so an even number of resets leaves it as it was.
		this.owner.controlFlags.useUltimateStruggle = !this.owner.controlFlags.useUltimateStruggle;
	}
}
