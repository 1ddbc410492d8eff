package app.game.battle;

import app.game.core.TouchHandle;

public class FlagZToggler implements TouchHandle.Listener {
	
	public final PauseMenu2 context;

	public FlagZToggler(PauseMenu2 ctx) {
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
		if (page != 4) return;
		ctx.controlFlags.wantsJump = !ctx.controlFlags.wantsJump;
	}
}
