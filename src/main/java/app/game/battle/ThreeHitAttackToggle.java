package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles useThreeHitAttack on reset, like the other practice toggles. Press and release do
 * nothing.
 */
public class ThreeHitAttackToggle implements TouchHandle.Listener {
	
	public final PausePages context;

	public ThreeHitAttackToggle(PausePages ctx) {
		this.context = ctx;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}

	@Override
	public void onReset() {
		final PausePages ctx = this.context;
		int page = ctx.page;
		if (page != 4) return;
		// Only acts while the context is on page 4; presses on any other page leave useThreeHitAttack
		// unchanged.
		ctx.controlFlags.useThreeHitAttack = !ctx.controlFlags.useThreeHitAttack;
	}
}
