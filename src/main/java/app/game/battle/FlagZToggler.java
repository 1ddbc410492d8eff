package app.game.battle;

import app.game.core.TouchHandle;

public class FlagZToggler implements TouchHandle.Listener {
	
	public final PlayContext context;

	public FlagZToggler(PlayContext ctx) {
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
		ctx.controlFlags.z = !ctx.controlFlags.z;
	}
}
