package app.game;

import app.game.core.TouchHandle;

public class ResumeListener implements TouchHandle.Listener {
    public final DifficultyScreen owner;
    public final Game game;

    public ResumeListener(DifficultyScreen owner, Game game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public void onPress() {
        // Unused.
    }

    @Override
    public void onRelease() {
        // Unused.
    }

    @Override
    public void onReset() {
        Game.playSound(Game.sfxClick);
        game.menu.close();
        // Resets the difficulty and scroll state and selects entry 1 before the settings are applied
        // again.
        owner.settings.difficulty = 0;
        owner.scrolling = true;
        owner.scrollOffset = 0.0f;
        owner.selected = 1;
        owner.applySettings(owner.settings);
    }
}
