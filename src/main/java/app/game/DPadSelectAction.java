package app.game;

import com.badlogic.gdx.Gdx;

import app.game.config.GameSaver;
import app.game.config.SaveData;
import app.game.core.TouchHandle;

/** Handler for the DPad controller choice */
public class DPadSelectAction implements TouchHandle.Listener {
    public final ControlsLayout screen;

    public DPadSelectAction(ControlsLayout screen) {
        this.screen = screen;
    }

    @Override
    public void onPress() {
        // Pressing clears the active flag; onReset sets it again once the touch completes.
        screen.dpadActive = false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        Gdx.app.log("ChangeController", "DPad");
        screen.dpadActive = true;
        screen.dpadSelected = true;
        // Clearing the other two choices keeps at most one controller selected.
        if (screen.gpadSelected) screen.gpadSelected = false;
        if (screen.switchSelected) screen.switchSelected = false;
        SaveData settings = GameSaver.state;
        // The indicator is placed relative to the saved d-pad position, e.g. dpadX 100 gives x 198.
        screen.centerX = settings.dpadX + 78.0f + 20.0f;
        screen.centerY = settings.dpadY + 78.0f;
    }
}
