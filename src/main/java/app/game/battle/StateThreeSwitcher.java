package app.game.battle;

import app.game.core.TouchHandle;

public class StateThreeSwitcher implements TouchHandle.Listener {

	public final PauseMenu2 context;

	public StateThreeSwitcher(PauseMenu2 ctx) {
		this.context = ctx;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}

	@Override
	public void onReset() {
		final PauseMenu2 ctx = this.context;
		int page = ctx.page;
		// Ignored unless on page 0 or already on page 3, so it cannot jump to page 3 from other
		// pages.
		if (page != 0 && page != 3) return;
		PauseMenu2.setPage(ctx, 3);
	}
}
