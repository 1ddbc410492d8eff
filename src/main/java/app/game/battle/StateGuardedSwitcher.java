/*
 * On onReset, re-applies the current page through PausePages.setPage. It acts only on pages 4 to
 * 6, only once slideProgress and confirmProgress have both reached 1, and never on page 4 when
 * gameMode is 3.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class StateGuardedSwitcher implements TouchHandle.Listener {
	
	public final PausePages context;

	public StateGuardedSwitcher(PausePages ctx) {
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
		if (page != 4 && page != 5
			&& page != 6) return;
		if (ctx.slideProgress < 1f || ctx.confirmProgress < 1f) return;
		if (page == 4 && ctx.screen.matchConfig.gameMode == 3) return;
		PausePages.setPage(ctx, page);
	}
}
