package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles useFourHitAttack on reset, but only while the context is on page 4.
 */
public class FourHitAttackToggle implements TouchHandle.Listener {
	public final PausePages owner;

	public FourHitAttackToggle(PausePages play) {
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
		// Resets on any other page leave useFourHitAttack unchanged.
		if (this.owner.page != 4)
			return;
		// Each reset on page 4 inverts the flag, so two such resets restore the original value.
		this.owner.controlFlags.useFourHitAttack = !this.owner.controlFlags.useFourHitAttack;
	}
}
