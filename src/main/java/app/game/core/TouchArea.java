package app.game.core;

import c.c.a.q.q.m;
import c.c.a.r.k;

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
    public boolean contains(k point) {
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
    public m normalSprite, pressedSprite;

}
