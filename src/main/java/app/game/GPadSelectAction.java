/*
 * Handles the gamepad option on ControlsLayout. A press clears gpadActive. onReset marks the
 * gamepad as the selected controller and places the screen's indicator next to the saved gamepad
 * position.
 */
package app.game;

import com.badlogic.gdx.Gdx;

import app.game.config.GameSaver;
import app.game.config.SaveData;
import app.game.core.TouchHandle;

/** Handler for the GPad controller choice */
public class GPadSelectAction implements TouchHandle.Listener {
    public final ControlsLayout screen;

    public GPadSelectAction(ControlsLayout screen) {
        this.screen = screen;
    }

    @Override
    public void onPress() {
        screen.gpadActive = false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        Gdx.app.log("ChangeController", "GPad");
        screen.gpadActive = true;
        screen.gpadSelected = true;
        // Clearing the other two choices leaves the gamepad as the only selection flag that this
        // handler sets.
        if (screen.dpadSelected) screen.dpadSelected = false;
        if (screen.switchSelected) screen.switchSelected = false;
        SaveData settings = GameSaver.state;
        // Offsets differ from the DPad handler, e.g. gpadX 100 gives x 222.
        screen.centerX = settings.gpadX + 102.0f + 20.0f;
        screen.centerY = settings.gpadY + 102.0f;
    }
}
