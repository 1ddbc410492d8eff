/*
 * Counterpart of HideTransitionListener for the other mode choice. onPress marks the mode as
 * chosen, focuses entry 0 and moves the buttons at modeEnd and teamIndex to y 360 with their x
 * unchanged. onReset plays the click, closes the menu and replaces the owner's mode with a new
 * GameContext.
 */
package app.game;

import app.game.core.TouchHandle;

public class ShowTransitionListener implements TouchHandle.Listener {
    public final MainMenuScreen owner;
    public final Game game;

    public ShowTransitionListener(MainMenuScreen owner, Game game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public void onReset() {
        Game.playSound(Game.sfxClick);
        // Sets game mode 1, while HideTransitionListener sets 0 for the other choice.
        game.menu.close();
        owner.mode = new GameContext();
        owner.mode.gameMode = 1;
    }

    @Override
    public void onPress() {
        owner.modeChosen = true;
        owner.focusIndex = 0;
        owner.focusOffset = 1.0f;
        owner.teamOffset = 0.0f;
        owner.buttons.get(owner.modeEnd).setPosition(
                owner.buttons.get(owner.modeEnd).posX, 360);
        owner.buttons.get(owner.teamIndex).setPosition(
                owner.buttons.get(owner.teamIndex).posX, 360);
    }

    @Override
    public void onRelease() {
        // Unused.
    }
}
