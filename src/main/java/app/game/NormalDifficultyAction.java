package app.game;

import app.game.core.TouchHandle;

/** Handler for Normal button */
public class NormalDifficultyAction implements TouchHandle.Listener {
    public final DifficultyScreen controller;
    public final Game game;

    public NormalDifficultyAction(DifficultyScreen controller, Game game) {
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
        // Only the difficulty differs from the Hard handler; the scroll reset and asset queueing are
        // shared.
        Game.playSound(Game.sfxClick);
        game.menu.close();

        GameContext settings = controller.settings;
        // Difficulty 1 marks Normal; Hard writes 2.
        settings.difficulty = 1;

        // scrolling with offset 0 and selected 1 makes the next frame in render step back to case 0.
        controller.scrolling = true;
        controller.scrollOffset = 0.0f;
        controller.selected = 1;

        controller.applySettings(settings);
    }
}
