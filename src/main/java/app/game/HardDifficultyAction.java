package app.game;

import app.game.core.TouchHandle;

/** Handler for Hard button */
public class HardDifficultyAction implements TouchHandle.Listener {
    public final DifficultyScreen controller;
    public final Game game;

    public HardDifficultyAction(DifficultyScreen controller, Game game) {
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
        // Only the difficulty differs from the Normal handler; the rest starts the same scroll-out.
        Game.playSound(Game.sfxClick);
        game.menu.close();

        GameContext settings = controller.settings;
        // Difficulty 2 marks Hard, the same value mode 3 forces in DifficultyScreen.
        settings.difficulty = 2;

        controller.scrolling = true;
        controller.scrollOffset = 0.0f;
        controller.selected = 1;

        controller.applySettings(settings);
    }
}
