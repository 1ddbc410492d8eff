package app.game.core;

import com.badlogic.gdx.math.Vector3;

public class TouchHandle {
    /**
     * -1 means no pointer owns this handle; HandleDispatcher resets it to -1 on touch-up.
     */
    public int pointerId = -1;
    public boolean dragging = false;
    public boolean pressed = false;
    public boolean enabled = true;

    public interface Listener {
        void onRelease();

        void onPress();

        void onReset();
    }

    // The listener of the Handle, executes subscriber functions when HandleDispatcher indicates so.
    public Listener listener;

    /**
     * Base handles never report a hit, so subclasses must override this to receive touches.
     */
    public boolean contains(Vector3 point) {
        return false;
    }

    public void setPosition(float x, float y) {
    }

    public void resetPosition() {
    }
    public void setSize(float width, float height){}
    public void onPress(){}
    public float posX, posY, homeX, homeY;

    // Scale last applied through setSize.
    public float scale = 1;
}
