/*
 * When its touch handle fires onReset, calls PausePages.setPage for page 2, but only from page 0
 * or page 2.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class StateTwoSwitcher implements TouchHandle.Listener {

	public final PausePages context;

	public StateTwoSwitcher(PausePages ctx) {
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
		if (page != 0 && page != 2) return;
		PausePages.setPage(ctx, 2);
	}
}
