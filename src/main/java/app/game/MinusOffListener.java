/*
 * On reset, calls the size adjuster with false on GameSaver.state for each control currently
 * selected in the layout. The d-pad, g-pad and switch are checked separately, so several selected
 * controls all shrink together, and with none selected the call only logs.
 */
package app.game;

import com.badlogic.gdx.Gdx;

import app.game.config.GameSaver;
import app.game.core.TouchHandle;

public class MinusOffListener implements TouchHandle.Listener {
    public final ControlsLayout options;

    public MinusOffListener(ControlsLayout options) {
        this.options = options;
    }

    @Override
    public void onReset() {
        Gdx.app.log("ChangeController", "Minus");

        if (options.dpadSelected) {
            GameSaver.state.adjustDpadSize(false);
        }

        if (options.gpadSelected) {
            GameSaver.state.adjustGpadSize(false);
        }

        if (options.switchSelected) {
            GameSaver.state.adjustSwitchSize(false);
        }
    }

    @Override
    public void onPress() {

    }

    @Override
    public void onRelease() {

    }
}
