package app.game.battle;

import app.game.PlayerSession;
import app.game.core.TouchHandle;
import com.badlogic.gdx.Gdx;

public class DisplayToggler implements TouchHandle.Listener {
	
	public final PauseMenu2 play;
	public final PlayerSession settings;

	@Override
	public void onReset() {
		// When unpausing, hands input back to the pending handler if one is waiting, otherwise to
		// the stage; this must run before the pause flag flips.
		if (settings.board.isPaused()) {
            if (settings.inputPending) {
                Gdx.input.setInputProcessor(settings.inputHandler);
            } else {
                Gdx.input.setInputProcessor(play.screen.touchOverlay);
            }
        }
        settings.board.setPaused(!settings.board.isPaused());
        // Context is reset on every toggle, both when pausing and when unpausing.
        PauseMenu2.reset(play);
	}

	public DisplayToggler(PauseMenu2 p, PlayerSession s) {
		play = p; settings = s;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}
}
