/*
 * On reset, calls the spread adjuster with false on GameSaver.state for whichever of the d-pad and
 * g-pad are selected; both shrink when both are selected. The switch is not adjusted here.
 */
package app.game;

import com.badlogic.gdx.Gdx;

import app.game.config.GameSaver;
import app.game.core.TouchHandle;

public class WideOffListener implements TouchHandle.Listener {
    public final ControlsLayout options;

    public WideOffListener(ControlsLayout options) {
        this.options = options;
    }

    @Override
    public void onReset() {
        Gdx.app.log("ChangeController", "Wide");

        if (options.dpadSelected) {
            GameSaver.state.adjustDpadSpread(false);
        }

        if (options.gpadSelected) {
            GameSaver.state.adjustGpadSpread(false);
        }
    }

    @Override
    public void onPress() {

    }

    @Override
    public void onRelease() {

    }
}
