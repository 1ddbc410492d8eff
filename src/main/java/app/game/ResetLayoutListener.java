package app.game;

import app.game.config.GameSaver;
import app.game.config.SaveData;
import app.game.core.TouchHandle;

/**
 * Puts all controls back to their default positions and scales, but only while a reset is pending.
 */
public class ResetLayoutListener implements TouchHandle.Listener {
    public final ControlsLayout layout;

    @Override
    public void onReset() {
        if (!layout.ring.flipped) {
            return;
        }

        // Restore the default control positions and scales
        SaveData state = GameSaver.state;
        state.cardWidth = 106.0f;
        state.cardHeight = 112.0f;
        state.scaleA = 1.0f;
        state.scaleB = 1.0f;
        state.screenWidth = 694.0f;
        state.bannerHeight = 112.0f;
        state.scaleC = 1.0f;
        state.scaleD = 1.0f;
        state.buttonWidth = 280.0f;
        state.buttonHeight = 35.0f;
        state.scaleE = 1.0f;

        // The option handles at indexes 1 to 3 must follow the same defaults as the saved values
        // above.
        layout.widgets.get(1).setPosition(106.0f, 112.0f);
        layout.widgets.get(2).setPosition(694.0f, 112.0f);
        layout.widgets.get(3).setPosition(280.0f, 35.0f);

        if (layout.dpadSelected) {
            layout.dpadSelected = false;
        }

        if (layout.gpadSelected) {
            layout.gpadSelected = false;
        }

        if (layout.switchSelected) {
            layout.switchSelected = false;
        }

        // Clearing the pending flag means a repeated press does nothing until another reset is
        // requested.
        layout.ring.flipped = false;

    }

    public ResetLayoutListener(ControlsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPress() {

    }

    @Override
    public void onRelease() {

    }
}
