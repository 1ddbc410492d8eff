package app.game.battle;

import app.game.core.TouchHandle;

public class JudgeResultDispatcher implements TouchHandle.Listener {
	
	public final PausePages context;

	public JudgeResultDispatcher(PausePages ctx) {
		this.context = ctx;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}

	@Override
	public void onReset() {
		PausePages ctx = this.context;
		int page = ctx.page;
		if (page != 4 && page != 5
			&& page != 6)
			return;
		// Waits until both the slide and confirm animations have finished before the judge is sent
		// anything.
		if (ctx.slideProgress < 1f || ctx.confirmProgress < 1f)
			return;
		// As for "No": with game mode 3, page 4 holds the practice switches and has no confirm.
		if (page == 4 && ctx.screen.matchConfig.gameMode == 3) return;
		// Page 4 sends victory, page 5 draw and page 6 defeat to the match listener.
		if (page == 4) {
			ctx.screen.matchConfig.listener.onVictory();
		} else if (page == 5) {
			ctx.screen.matchConfig.listener.onDraw();
		} else if (page == 6) {
			ctx.screen.matchConfig.listener.onDefeat();
		}
	}
}
