package app.game.battle;

import app.game.core.TouchHandle;

public class FlagXToggler implements TouchHandle.Listener {

	public final PlayContext context;

	public FlagXToggler(PlayContext ctx) {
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
		// Only acts while the context is on page 4; presses on any other page leave flag x
		// unchanged.
		if (page != 4) return;
		ctx.controlFlags.x = !ctx.controlFlags.x;
	}
}
