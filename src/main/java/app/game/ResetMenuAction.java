package app.game;

import app.game.core.TouchHandle;

/** Handler that moves two menu buttons and starts a new game setup */
public class ResetMenuAction implements TouchHandle.Listener {
    public final MainMenuScreen screen;
    public final Game game;

    public ResetMenuAction(MainMenuScreen screen, Game game) {
        this.screen = screen;
        this.game = game;
    }

    @Override
    public void onPress() {
        // Pressing already marks the game mode chosen and repositions both buttons, before any
        // release.
        screen.modeChosen = true;
        screen.focusIndex = 3;
        screen.focusOffset = 1.0f;
        screen.teamOffset = 0.0f;

        // Only the vertical position changes; both buttons keep their current x and move to y 120.
        screen.buttons.get(screen.modeEnd).setPosition(screen.buttons.get(screen.modeEnd).posX, 120f);

        screen.buttons.get(screen.teamIndex).setPosition(screen.buttons.get(screen.teamIndex).posX, 120f);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        Game.playSound(Game.sfxClick);
        game.menu.close();
        screen.mode = new GameContext();
        // Game mode 3 makes DifficultyScreen skip difficulty selection and open LevelScreen.
        screen.mode.gameMode = 3;
    }
}
