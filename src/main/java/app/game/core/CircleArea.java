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
            normalSprite.k(Game.spriteBatch);
        } else {
            pressedSprite.k(Game.spriteBatch);
            callback.onRelease();
        }
    }

    @Override
    public boolean contains(Vector3 point) {
        /** Pretty simple.
         * Check the distance between the point and the center,
         * if it's not more than the radius return true.
         */
        return (circle.a - point.a) * (circle.a - point.a) + (circle.b - point.b) * (circle.b - point.b) <= (circle.c * circle.c);
    }

    public CircleArea(float x, float y, float r, int state, Sprite normalSprite, Sprite pressedSprite) {
        circle = new Circle(x, y, r);
        this.state = state;
        this.normalSprite = normalSprite;
        this.pressedSprite = pressedSprite;
        float diameter = 2 * r;
        // The sprite box is the circle's bounding square: r 20 at (100,100) starts at (80,80) and
        // is 40 by 40.
        normalSprite.z(x - r, y - r, diameter, diameter);
        this.pressedSprite.z(x - r, y - r, diameter, diameter);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // The radius comes from width only; height sizes the sprites but not the hit circle.
        circle = new Circle(x, y, width / 2);
        normalSprite.z(x - width / 2, y - width / 2, width, height);
        pressedSprite.z(x - width / 2, y - width / 2, width, height);
    }
}
