/*
 * Flips controlFlags.wantsJump on the shared PausePages context when its touch handle fires
 * onReset, but only while that context is on page 4.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class JumpToggle implements TouchHandle.Listener {
	
	public final PausePages context;

	public JumpToggle(PausePages ctx) {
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
		ctx.controlFlags.wantsJump = !ctx.controlFlags.wantsJump;
	}
}
