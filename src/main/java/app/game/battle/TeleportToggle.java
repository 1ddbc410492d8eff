package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Toggles canTeleport on reset. Press and release do nothing, so only onReset changes the flag.
 */
public class TeleportToggle implements TouchHandle.Listener {

	public final PausePages context;

	public TeleportToggle(PausePages ctx) {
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
		// Only acts while the context is on page 4; presses on any other page leave canTeleport
		// unchanged.
		if (page != 4) return;
		ctx.controlFlags.canTeleport = !ctx.controlFlags.canTeleport;
	}
}
