package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles useSuperAttack on reset, but only while the context is on page 4.
 */
public class SuperAttackToggle implements TouchHandle.Listener {
	public final PausePages owner;

	public SuperAttackToggle(PausePages play) {
		this.owner = play;
	}

	/**
	 * Press and release are empty; the flag changes only in onReset.
	 */
	@Override
	public void onPress() {

	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onReset() {
		// Resets on any other page leave useSuperAttack unchanged.
		if (this.owner.page != 4)
			return;
		// Each reset on page 4 inverts the flag, so an even number of resets leaves it unchanged.
		this.owner.controlFlags.useSuperAttack = !this.owner.controlFlags.useSuperAttack;

	}
}
