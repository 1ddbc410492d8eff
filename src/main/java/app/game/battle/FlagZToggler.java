package app.game.battle;

import app.game.core.TouchHandle;

public class FlagZToggler implements TouchHandle.Listener {
	
	public final PausePages context;

	public FlagZToggler(PausePages ctx) {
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
