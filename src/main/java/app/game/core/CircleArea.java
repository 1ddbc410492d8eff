package app.game.core;

import app.game.Game;
import c.c.a.q.q.m;
import c.c.a.r.a_2;
import c.c.a.r.k;

public class CircleArea extends TouchArea {
    public a_2 circle;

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
    public boolean contains(k point) {
        /** Pretty simple.
         * Check the distance between the point and the center,
         * if it's not more than the radius return true.
         */
        return (circle.a - point.a) * (circle.a - point.a) + (circle.b - point.b) * (circle.b - point.b) <= (circle.c * circle.c);
    }

    public CircleArea(float x, float y, float r, int state, m normalSprite, m pressedSprite) {
        circle = new a_2(x, y, r);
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
        circle = new a_2(x, y, width / 2);
        normalSprite.z(x - width / 2, y - width / 2, width, height);
        pressedSprite.z(x - width / 2, y - width / 2, width, height);
    }
}
