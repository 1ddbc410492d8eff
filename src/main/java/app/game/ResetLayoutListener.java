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
        if (!layout.trigger.pending) {
            return;
        }

        // Restore the default control positions and scales
        SaveData state = GameSaver.state;
        state.cardX = 106.0f;
        state.cardY = 112.0f;
        state.cardScale = 1.0f;
        state.cardWidth = 1.0f;
        state.hudX = 694.0f;
        state.hudY = 112.0f;
        state.hudScale = 1.0f;
        state.hudWidth = 1.0f;
        state.arrowX = 280.0f;
        state.arrowY = 35.0f;
        state.arrowScale = 1.0f;

        // The option handles at indexes 1 to 3 must follow the same defaults as the saved values
        // above.
        layout.options.get(1).setPosition(106.0f, 112.0f);
        layout.options.get(2).setPosition(694.0f, 112.0f);
        layout.options.get(3).setPosition(280.0f, 35.0f);

        if (layout.optionA) {
            layout.optionA = false;
        }

        if (layout.optionC) {
            layout.optionC = false;
        }

        if (layout.optionE) {
            layout.optionE = false;
        }

        // Clearing the pending flag means a repeated press does nothing until another reset is
        // requested.
        layout.trigger.pending = false;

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
