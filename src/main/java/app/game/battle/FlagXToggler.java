package app.game.battle;

import app.game.core.TouchHandle;

public class FlagXToggler implements TouchHandle.Listener {

	public final PauseMenu2 context;

	public FlagXToggler(PauseMenu2 ctx) {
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
		// Only acts while the context is on page 4; presses on any other page leave canTeleport
		// unchanged.
		if (page != 4) return;
		ctx.controlFlags.canTeleport = !ctx.controlFlags.canTeleport;
	}
}
