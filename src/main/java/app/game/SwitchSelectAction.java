/*
 * Handles the switch option on ControlsLayout. A press clears switchActive. onReset marks the
 * switch as the selected controller and places the indicator at a fixed offset from the saved
 * switch position.
 */
package app.game;

import com.badlogic.gdx.Gdx;

import app.game.config.GameSaver;
import app.game.config.SaveData;
import app.game.core.TouchHandle;

/** Handler for the Switch controller choice */
public class SwitchSelectAction implements TouchHandle.Listener {
    public final ControlsLayout screen;

    public SwitchSelectAction(ControlsLayout screen) {
        this.screen = screen;
    }

    @Override
    public void onPress() {
        screen.switchActive = false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        Gdx.app.log("ChangeController", "Switch");
        screen.switchActive = true;
        screen.switchSelected = true;
        // Clearing the other two choices leaves the switch as the only selection flag that this
        // handler sets.
        if (screen.dpadSelected) screen.dpadSelected = false;
        if (screen.gpadSelected) screen.gpadSelected = false;
        SaveData settings = GameSaver.state;
        // Uses fixed offsets from the saved switch position, e.g. switchX 100 gives x 145.
        screen.centerX = settings.switchX + 45.0f;
        screen.centerY = settings.switchY + 20.0f;
    }
}
