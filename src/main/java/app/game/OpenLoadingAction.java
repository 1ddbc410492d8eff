/*
 * Closes the menu and prepares MainMenuScreen to move to a new LoadingScreen. It writes
 * nextScreen, moveLeft, slide 0 and phase 1 together for the menu's transition, the same pattern
 * the back arrow uses with DifficultyScreen.
 */
package app.game;

import app.game.core.TouchHandle;

/** Handler that moves on to the loading screen */
public class OpenLoadingAction implements TouchHandle.Listener {
    public final MainMenuScreen screen;
    public final Game game;

    public OpenLoadingAction(MainMenuScreen screen, Game game) {
        this.screen = screen;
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
        game.menu.close();
        screen.nextScreen = new LoadingScreen(game);
        screen.moveLeft = true;
        screen.slide = 0.0f;
        screen.phase = 1;
    }
}
