/*
 * Plays the click sound and switches straight to a new ShopData screen when the button resets,
 * with no slide animation like the one OpenLoadingAction sets up.
 */
package app.game;

import app.game.core.TouchHandle;

/** Handler that opens the shop screen */
public class OpenOtherScreenAction implements TouchHandle.Listener {
    public final Game game;

    public OpenOtherScreenAction(MainMenuScreen screen, Game game) {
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
        Game.playSound(Game.sfxClick);
        game.setScreen(new ShopData(game));
    }
}
