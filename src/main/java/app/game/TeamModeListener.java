package app.game;

import app.game.core.TouchHandle;

/**
 * Mode button that starts a team match, and only once a game mode is chosen.
 */
public class TeamModeListener implements TouchHandle.Listener {
    public final MainMenuScreen menu;
    public final Game game;

    public TeamModeListener(MainMenuScreen menu, Game game) {
        this.menu = menu;
        this.game = game;
    }

    @Override
    public void onReset() {
        if (!menu.modeChosen) {
            return;
        }

        game.menu.close();

        menu.mode.teamMode = true;
        menu.nextScreen = new PlayContext(game, 0, menu.mode, false);

        menu.moveLeft = true;
        menu.slide = 0.0f;
        menu.phase = 1;
    }

    @Override
    public void onPress() {
    }

    @Override
    public void onRelease() {
    }
}
