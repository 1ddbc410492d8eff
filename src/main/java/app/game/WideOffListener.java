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
        Gdx.app.k("ChangeController", "Wide");

        if (options.optionA) {
            GameSaver.state.adjustScaleB(false);
        }

        if (options.optionC) {
            GameSaver.state.adjustScaleD(false);
        }
    }

    @Override
    public void onPress() {

    }

    @Override
    public void onRelease() {

    }
}
