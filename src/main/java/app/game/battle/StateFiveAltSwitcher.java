/*
 * Moves the shared PausePages context to page 5 through PausePages.setPage when its touch handle
 * fires onReset, but only from pages 0, 4, 5 or 6.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class StateFiveAltSwitcher implements TouchHandle.Listener {
	
	public final PausePages context;

	public StateFiveAltSwitcher(PausePages ctx) {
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
		if (page != 0 && page != 4
			&& page != 5 && page != 6) return;
		PausePages.setPage(ctx, 5);
	}
}
