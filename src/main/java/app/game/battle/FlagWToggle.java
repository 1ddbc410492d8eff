package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles useUltimateAttack on reset, but only while the context is on page 4.
 */
public class FlagWToggle implements TouchHandle.Listener {
	public final PauseMenu2 owner;

	public FlagWToggle(PauseMenu2 play) {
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
		// Resets on any other page leave useUltimateAttack unchanged.
		if (this.owner.page != 4)
			return;
		this.owner.controlFlags.useUltimateAttack = !this.owner.controlFlags.useUltimateAttack;

	}
}
