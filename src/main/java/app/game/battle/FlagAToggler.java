package app.game.battle;

import app.game.core.TouchHandle;

public class FlagAToggler implements TouchHandle.Listener {
	
	public final PlayContext context;

	public FlagAToggler(PlayContext ctx) {
		this.context = ctx;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}

	@Override
	public void onReset() {
		final PlayContext ctx = this.context;
		int page = ctx.page;
		if (page != 4) return;
		// Only acts while the context is on page 4; presses on any other page leave flag A
		// unchanged.
		ctx.controlFlags.A = !ctx.controlFlags.A;
	}
}
