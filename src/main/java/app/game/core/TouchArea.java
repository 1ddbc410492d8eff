/*
 * Base touch area whose defaults do nothing; contains returns false, so no dispatcher claims a
 * plain TouchArea.
 */
package app.game.core;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;

public abstract class TouchArea {
    public interface AreaCallback {
        void onRelease();

        void onPress();

        void onReset();
    }

    public void setBounds(float x, float y, float width, float height) {
    }
    public void onPress(){}
    public boolean contains(Vector3 point) {
        return false;
    }
    public int actionId = 0;
    public boolean dragging = false;

    public AreaCallback callback;

    public boolean pressed = false;
    /**
     * -1 means no pointer owns this area; TouchAreaDispatcher resets it to -1 on touch-up.
     */
    public int pointerId = -1;
    public Sprite normalSprite, pressedSprite;

}
