/*
 * Rectangular touch button centred on the given point. It has the same draw and callback rule as
 * CircleArea, with the hit test done by a libGDX Rectangle.
 */
package app.game.core;

import com.badlogic.gdx.math.Rectangle;

import app.game.Game;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;

public class RectArea extends TouchArea {
    // Default Rectangular button
    public Rectangle bounds;

    @Override
    public void onPress() {
        if (!dragging && !pressed) {
            normalSprite.draw(Game.spriteBatch);
        } else {
            pressedSprite.draw(Game.spriteBatch);
            callback.onRelease();
        }
    }

    public RectArea(float x, float y, float width, float height, int actionId, Sprite normalSprite, Sprite pressedSprite) {
        // The centre is turned into the bottom-left corner: x=100, y=50, 40 by 20 gives a
        // rectangle at (80,40).
        bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
        this.actionId = actionId;
        this.normalSprite = normalSprite;
        this.pressedSprite = pressedSprite;
        normalSprite.setBounds(x - width / 2, y - height / 2, width, height);
        this.pressedSprite.setBounds(x - width / 2, y - height / 2, width, height);
    }

    @Override
    public boolean contains(Vector3 point) {
        return bounds.contains(point.x, point.y);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
        normalSprite.setBounds(x - width / 2, y - height / 2, width, height);
        pressedSprite.setBounds(x - width / 2, y - height / 2, width, height);
    }
}
