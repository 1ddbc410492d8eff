package app.game.core;

import com.badlogic.gdx.math.Rectangle;

import com.badlogic.gdx.math.Vector3;

/**Rect is the default touch handle form.
 * Behaves like a rectangular area.
 */
public class RectHandle extends TouchHandle {

    public Rectangle bounds;
    public float size;

    @Override
    public void onPress() {
        if (pressed || dragging) {
            listener.onRelease();
        }
    }

    public RectHandle(float x, float y, float w, float h, Listener listener) {
        // This constructor leaves posX, posY, homeX and homeY at 0 and size at 0, so resetPosition
        // collapses the bounds.
        bounds = new Rectangle(x - w / 2, y - h / 2, w, h);
        this.listener = listener;
    }

    public RectHandle(float x, float y, float radius, Listener listener) {
        // top left of the rectangular bounds.
        bounds = new Rectangle(x - radius / 2, y - radius / 2, radius, radius);
        this.listener = listener;
        // set origins.
        homeX = x;
        homeY = y;
        // position origins.
        posX = x;
        posY = y;
        size = radius;
    }

    @Override
    public boolean contains(Vector3 point) {
        return bounds.contains(point.x, point.y);
    }

    @Override
    public void resetPosition() {
        posX = homeX;
        posY = homeY;
        bounds.set(posX - size / 2, posY - size / 2, size, size);
    }

    @Override
    public void setPosition(float x, float y) {
        // Only bounds move; posX and posY keep their old values, and the width is used for both
        // sides.
        bounds.set(x - bounds.width / 2, y - bounds.width / 2, bounds.width, bounds.width);
    }

}
