/*
 * Sets the PausePages context to page 3 through setPage when its touch handle fires onReset, but
 * only if the current page is 0 or already 3.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class StateThreeSwitcher implements TouchHandle.Listener {

	public final PausePages context;

	public StateThreeSwitcher(PausePages ctx) {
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
		if (page != 0 && page != 3) return;
		PausePages.setPage(ctx, 3);
	}
}
