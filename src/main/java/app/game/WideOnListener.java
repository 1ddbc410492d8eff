/*
 * On reset, calls the spread adjuster with true on GameSaver.state for whichever of the d-pad and
 * g-pad are selected; both widen when both are selected. The switch is not adjusted here.
 */
package app.game;

import com.badlogic.gdx.Gdx;

import app.game.config.GameSaver;
import app.game.core.TouchHandle;

public class WideOnListener implements TouchHandle.Listener {
    public final ControlsLayout options;

    public WideOnListener(ControlsLayout options) {
        this.options = options;
    }

    @Override
    public void onReset() {
        Gdx.app.log("ChangeController", "Wide");

        if (options.dpadSelected) {
            GameSaver.state.adjustDpadSpread(true);
        }

        if (options.gpadSelected) {
            GameSaver.state.adjustGpadSpread(true);
        }
    }

    @Override
    public void onPress() {

    }

    @Override
    public void onRelease() {

    }
}
