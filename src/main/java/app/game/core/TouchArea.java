package app.game.core;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;

/**
 * Base areas draw nothing and never hit; subclasses supply bounds and drawing.
 */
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
    public int state = 0;
    public boolean dragging = false;

    public AreaCallback callback;

    public boolean pressed = false;
    /**
     * Defaults to 0, so an area that is never touched still matches pointer 0 in the up and drag
     * passes.
     */
    public int pointerId;
    public Sprite normalSprite, pressedSprite;

}
