/*
 * Handles one of the two mode-choice buttons on the main menu. onPress marks a mode as chosen,
 * moves focus to entry 1 and moves the buttons at modeEnd and teamIndex to y 280, keeping their x.
 * onReset plays the click, closes the menu and stores a fresh GameContext with game mode 0.
 */
package app.game;

import app.game.core.TouchHandle;

public class HideTransitionListener implements TouchHandle.Listener {
    public final MainMenuScreen owner;
    public final Game game;

    public HideTransitionListener(MainMenuScreen owner, Game game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public void onReset() {
        Game.playSound(Game.sfxClick);
        game.menu.close();
        owner.mode = new GameContext();
        // Game mode 0 marks this choice; ShowTransitionListener uses 1.
        owner.mode.gameMode = 0;
    }

    @Override
    public void onPress() {
        owner.modeChosen = true;
        owner.focusIndex = 1;
        owner.focusOffset = 1.0f;
        owner.teamOffset = 0.0f;
        owner.buttons.get(owner.modeEnd).setPosition(
                owner.buttons.get(owner.modeEnd).posX, 280);
        owner.buttons.get(owner.teamIndex).setPosition(
                owner.buttons.get(owner.teamIndex).posX, 280);
    }

    @Override
    public void onRelease() {
        // Unused.
    }
}
