/*
 * Circular touch button. A libGDX Circle does the hit test, and two sprites fill the circle's
 * square. onPress draws the normal sprite while the area is idle. Once a dispatcher marks it
 * pressed or dragging, onPress draws the pressed sprite and fires callback.onRelease.
 */
package app.game.core;

import app.game.Game;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector3;

public class CircleArea extends TouchArea {
    public Circle circle;

    @Override
    public void onPress() {
        if (!dragging && !pressed) {
            normalSprite.draw(Game.spriteBatch);
        } else {
            pressedSprite.draw(Game.spriteBatch);
            callback.onRelease();
        }
    }

    /**
     * Squared distances avoid a square root. With centre (0,0), radius 10 and point (6,8), 36 + 64
     * = 100 <= 100, so a point on the edge counts as inside.
     */
    @Override
    public boolean contains(Vector3 point) {
        /** Pretty simple.
         * Check the distance between the point and the center,
         * if it's not more than the radius return true.
         */
        return (circle.x - point.x) * (circle.x - point.x) + (circle.y - point.y) * (circle.y - point.y) <= (circle.radius * circle.radius);
    }

    public CircleArea(float x, float y, float r, int actionId, Sprite normalSprite, Sprite pressedSprite) {
        circle = new Circle(x, y, r);
        this.actionId = actionId;
        this.normalSprite = normalSprite;
        this.pressedSprite = pressedSprite;
        // Both sprites cover the circle's bounding square: x=50, y=50, r=20 gives a 40 by 40
        // square at (30,30).
        float diameter = 2 * r;
        normalSprite.setBounds(x - r, y - r, diameter, diameter);
        this.pressedSprite.setBounds(x - r, y - r, diameter, diameter);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        circle = new Circle(x, y, width / 2);
        normalSprite.setBounds(x - width / 2, y - width / 2, width, height);
        pressedSprite.setBounds(x - width / 2, y - width / 2, width, height);
    }
}
