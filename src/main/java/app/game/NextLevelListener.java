package app.game;

import app.game.core.TouchHandle;

/**
 * Leaving a finished level reports the exit to the platform and opens the selection screen on page
 * 2.
 */
public class NextLevelListener implements TouchHandle.Listener {
    public final Game game;
    public NextLevelListener(LevelEndScreen screen, Game game) {
        this.game = game;
    }
    @Override
    public void onPress() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onClick() {
        this.game.platform.onLevelExit();
        SelectionScreen screen = new SelectionScreen(this.game);
        screen.startPage = 2;
        this.game.a(screen);
    }
}
