package app.game;

import com.badlogic.gdx.Screen;

import app.game.core.TouchHandle;

/**
 * Leaving a finished level reported the exit to the platform and opened a selection screen on page
 * 2. Nothing builds this listener, and the level-end and selection screens it named exist nowhere,
 * so it does nothing.
 */
public class NextLevelListener implements TouchHandle.Listener {
    public final Game game;
    public NextLevelListener(Screen screen, Game game) {
        this.game = game;
    }
    @Override
    public void onPress() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
    }
}
