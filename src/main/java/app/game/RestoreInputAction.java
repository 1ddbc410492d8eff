/*
 * Changes the saved size of whichever controller is selected on ControlsLayout by calling the
 * matching adjust method on the shared save state with true.
 */
package app.game;

import app.game.config.GameSaver;
import app.game.core.TouchHandle;

/** Handler that adjusts the saved scale of the selected controller */
public class RestoreInputAction implements TouchHandle.Listener {
    public final ControlsLayout screen;

    public RestoreInputAction(ControlsLayout screen) {
        this.screen = screen;
    }

    @Override
    public void onPress() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        // The three checks are independent, so each set flag would change its own size; the select
        // handlers clear the other flags.
        if (screen.dpadSelected) GameSaver.state.adjustDpadSize(true);
        if (screen.gpadSelected) GameSaver.state.adjustGpadSize(true);
        if (screen.switchSelected) GameSaver.state.adjustSwitchSize(true);
    }
}
