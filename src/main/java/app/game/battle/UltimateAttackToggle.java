package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles useUltimateAttack on reset, but only while the context is on page 4.
 */
public class UltimateAttackToggle implements TouchHandle.Listener {
	public final PausePages owner;

	public UltimateAttackToggle(PausePages play) {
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
		// Each reset on page 4 inverts the flag, so two resets in a row restore its earlier value.
		this.owner.controlFlags.useUltimateAttack = !this.owner.controlFlags.useUltimateAttack;

	}
}
