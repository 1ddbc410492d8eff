/*
 * Invisible rectangular touch handle. onPress only notifies the listener while the handle is
 * pressed or dragging. The home position is kept so resetPosition can move it back.
 */
package app.game.core;

import com.badlogic.gdx.math.Rectangle;

import com.badlogic.gdx.math.Vector3;

/**Rect is the default touch handle form.
 * Behaves like a rectangular area.
 */
public class RectHandle extends TouchHandle {

    public Rectangle bounds;
    /**
     * Only the square constructor sets this; the width and height constructor leaves it 0.
     */
    public float size;

    @Override
    public void onPress() {
        if (pressed || dragging) {
            listener.onRelease();
        }
    }

    public RectHandle(float x, float y, float w, float h, Listener listener) {
        bounds = new Rectangle(x - w / 2, y - h / 2, w, h);
        this.listener = listener;
        homeX = x;
        homeY = y;
        posX = x;
        posY = y;
    }

    public RectHandle(float x, float y, float size, Listener listener) {
        // top left of the rectangular bounds.
        bounds = new Rectangle(x - size / 2, y - size / 2, size, size);
        this.listener = listener;
        // set origins.
        homeX = x;
        homeY = y;
        // position origins.
        posX = x;
        posY = y;
        this.size = size;
    }

    @Override
    public boolean contains(Vector3 point) {
        return bounds.contains(point.x, point.y);
    }

    @Override
    public void resetPosition() {
        posX = homeX;
        posY = homeY;
        // setCenter moves the rectangle without changing its size.
        bounds.setCenter(posX, posY);
    }

    @Override
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        bounds.setCenter(x, y);
    }

}
