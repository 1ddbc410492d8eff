/*
 * Puts the control layout back to its default positions and scales, but only while
 * layout.ring.flipped is true. It writes the defaults into GameSaver.state, moves the on-screen
 * widgets to match, clears every selection and then clears the flag, so a repeat call does nothing
 * until the ring is flipped again.
 */
package app.game;

import app.game.config.GameSaver;
import app.game.config.SaveData;
import app.game.core.TouchHandle;

public class ResetLayoutListener implements TouchHandle.Listener {
    public final ControlsLayout layout;

    @Override
    public void onReset() {
        if (!layout.ring.flipped) {
            return;
        }

        // Restore the default control positions and scales
        SaveData state = GameSaver.state;
        state.dpadX = 106.0f;
        state.dpadY = 112.0f;
        state.dpadSize = 1.0f;
        state.dpadSpread = 1.0f;
        state.gpadX = 694.0f;
        state.gpadY = 112.0f;
        state.gpadSize = 1.0f;
        state.gpadSpread = 1.0f;
        state.switchX = 280.0f;
        state.switchY = 35.0f;
        state.switchSize = 1.0f;

        // Widgets 1, 2 and 3 get the same coordinates as the d-pad, g-pad and switch values
        // written above.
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
