/*
 * Flips screen.ring.flipped on each reset; press and release change nothing, so two resets restore
 * the first value.
 */
package app.game;

import app.game.core.TouchHandle;

/** Handler that toggles an option flag */
public class ToggleFlagAction implements TouchHandle.Listener {
    public final ControlsLayout screen;

    public ToggleFlagAction(ControlsLayout screen) {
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
        screen.ring.flipped = !screen.ring.flipped;
    }
}
