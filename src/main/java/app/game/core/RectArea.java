package app.game.core;

import app.game.Game;
import c.c.a.q.q.m;
import c.c.a.r.k;

/**
 * Rectangle centred on the given x/y, sharing its geometry with both sprites.
 */
public class RectArea extends TouchArea {
    // Default Rectangular button
    public c.c.a.r.i bounds;

    @Override
    public void onPress() {
        if (!dragging && !pressed) {
            normalSprite.k(Game.spriteBatch);
        } else {
            pressedSprite.k(Game.spriteBatch);
            callback.onRelease();
        }
    }

    public RectArea(float x, float y, float width, float height, int state, m normalSprite, m pressedSprite) {
        bounds = new c.c.a.r.i(x - width / 2, y - height / 2, width, height);
        this.state = state;
        this.normalSprite = normalSprite;
        this.pressedSprite = pressedSprite;
        normalSprite.z(x - width / 2, y - height / 2, width, height);
        this.pressedSprite.z(x - width / 2, y - height / 2, width, height);
    }

    @Override
    public boolean contains(k point) {
        return bounds.a(point.a, point.b);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // A new rectangle replaces the old one, so references held to the previous bounds go
        // stale.
        bounds = new c.c.a.r.i(x - width / 2, y - height / 2, width, height);
        normalSprite.z(x - width / 2, y - height / 2, width, height);
        pressedSprite.z(x - width / 2, y - height / 2, width, height);
    }
}
