package app.game;

import com.badlogic.gdx.Gdx;

import app.game.core.TouchHandle;

/** Handler for the left arrow button */
public class BeginBattleAction implements TouchHandle.Listener {
    public final DifficultyScreen controller;
    public final Game game;

    public BeginBattleAction(DifficultyScreen controller, Game game) {
        this.controller = controller;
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
        // Goes back to the select screen without queueing assets; render switches to nextScreen once
        // the scroll-out reaches 0.
        Game.playSound(Game.sfxBackClick);
        game.menu.close();

        Gdx.app.log("Diff", "game = " + game
                + ", gameMode = " + controller.settings.gameMode);
        // Passes the stored mode and the current settings; the final argument is true.
        controller.nextScreen = new PlayContext(game, controller.playerMode, 
                controller.settings, true);

        // Same scroll reset as the difficulty buttons, so render steps back to case 0 and then swaps
        // screens.
        controller.scrolling = true;
        controller.scrollOffset = 0.0f;
        controller.selected = 1;
    }
}
