/*
 * Flips the board's pause state whenever its touch handle fires onReset, then calls
 * PausePages.reset on the menu.
 */
package app.game.battle;

import app.game.PlayerSession;
import app.game.core.TouchHandle;
import com.badlogic.gdx.Gdx;

public class DisplayToggler implements TouchHandle.Listener {
	
	public final PausePages menu;
	public final PlayerSession session;

	@Override
	public void onReset() {
		// This check runs before the flip, so only unpausing picks an input processor: the
		// session's handler if input is pending, otherwise the menu's touch overlay.
		if (session.board.isPaused()) {
            if (session.inputPending) {
                Gdx.input.setInputProcessor(session.inputHandler);
            } else {
                Gdx.input.setInputProcessor(menu.screen.touchOverlay);
            }
        }
        session.board.setPaused(!session.board.isPaused());
        PausePages.reset(menu);
	}

	public DisplayToggler(PausePages p, PlayerSession s) {
		menu = p; session = s;
	}

	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}
}
