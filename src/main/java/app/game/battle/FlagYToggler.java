package app.game.battle;

import app.game.core.TouchHandle;

public class FlagYToggler implements TouchHandle.Listener {
	
	public final PlayContext context;

	public FlagYToggler(PlayContext ctx) {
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
		// Only acts while the context is on page 4; presses on any other page leave flag y
		// unchanged.
		if (page != 4) return;
		ctx.controlFlags.y = !ctx.controlFlags.y;
	}
}
