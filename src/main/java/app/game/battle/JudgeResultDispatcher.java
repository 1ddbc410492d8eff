package app.game.battle;

import app.game.core.TouchHandle;

public class JudgeResultDispatcher implements TouchHandle.Listener {
	
	public final PlayContext context;

	public JudgeResultDispatcher(PlayContext ctx) {
		this.context = ctx;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}

	@Override
	public void onReset() {
		PlayContext ctx = this.context;
		int page = ctx.page;
		if (page != 4 && page != 5
			&& page != 6)
			return;
		// Waits until both the slide and confirm animations have finished before the judge is sent
		// anything.
		if (ctx.slideProgress < 1f || ctx.confirmProgress < 1f)
			return;
		// Page 4 sends press, page 5 release and page 6 reset to the host judge.
		if (page == 4) {
			ctx.screen.host.judge.onPress();
		} else if (page == 5) {
			ctx.screen.host.judge.onRelease();
		} else if (page == 6) {
			ctx.screen.host.judge.onReset();
		}
	}
}
