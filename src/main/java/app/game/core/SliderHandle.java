package app.game.core;

import com.badlogic.gdx.math.Rectangle;

import app.game.Game;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;

public class SliderHandle extends TouchHandle {

    /**
     * Hit rectangle; its x and y follow the handle, but its size stays fixed after construction.
     */
    public Rectangle bounds;
    public Sprite sprite, altSprite;

    @Override
    public void onPress() {
        if (pressed || dragging) {
            altSprite.k(Game.spriteBatch);
            listener.onRelease();
        } else {
            sprite.k(Game.spriteBatch);
        }
    }

    @Override
    public void setSize(float width, float height) {
        sprite.q = width;
        sprite.r = height;
        sprite.s = true;
        altSprite.q = width;
        altSprite.r = height;
        altSprite.s = true;
        // Stores the width argument as the scale, so callers pass a factor rather than pixels.
        scale = width;
    }

    public void updateSprites() {
        // Sprites are centred on posX/posY: a 40 wide sprite at posX 100 starts at x 60+20... that
        // is, at x 80.
        sprite.z(posX - sprite.r() / 2, posY - sprite.n() / 2, sprite.r(), sprite.n());
        altSprite.z(posX - altSprite.r() / 2, posY - altSprite.n() / 2, altSprite.r(), altSprite.n());
        // Only the position is updated; the width and height from construction are kept.
        bounds.a = posX - sprite.r() / 2;
        bounds.b = posY - sprite.n() / 2;
    }

    public SliderHandle(float x, float y, float width, float height, Sprite sprite, Sprite altSprite, Listener listener) {
        bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
        this.sprite = sprite;
        this.altSprite = altSprite;
        this.sprite.z(x - width / 2, y - height / 2, width, height);
        this.altSprite.z(x - width / 2, y - height / 2, width, height);
        this.listener = listener;
        posX = x;
        posY = y;
        homeX = x;
        homeY = y;
    }

    public SliderHandle(float x, float y, Sprite sprite, Listener listener) {
        bounds = new Rectangle(x - sprite.r() / 2, y - sprite.n() / 2, sprite.r(), sprite.n());
        this.sprite = sprite;
        // altSprite is a copy of sprite, so the dimmed alpha set below affects only the normal
        // sprite.
        this.altSprite = new Sprite(sprite);
        this.sprite.z(x - sprite.r() / 2, y - sprite.n() / 2, sprite.r(), sprite.n());
        altSprite.z(x - altSprite.r() / 2, y - altSprite.n() / 2, altSprite.r(), altSprite.n());
        // Only the normal sprite is drawn at 0.7 alpha; the held state shows full opacity.
        sprite.y(0.7f);
        this.listener = listener;
        posX = x;
        posY = y;
        homeX = x;
        homeY = y;
    }

    @Override
    public boolean contains(Vector3 point) {
        return bounds.a(point.a, point.b);
    }

    @Override
    public void resetPosition() {
        posX = homeX;
        posY = homeY;
        updateSprites();
    }

    @Override
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        updateSprites();
    }
}
