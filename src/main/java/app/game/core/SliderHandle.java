/*
 * Sprite-backed handle that can be dragged around. Two sprites share one rectangle for hits: the
 * normal sprite is drawn when idle, and altSprite while pressed or dragging, which also fires
 * listener.onRelease. Every change of position goes through updateSprites. That method keeps both
 * sprites and the hit box centred on posX/posY.
 */
package app.game.core;

import com.badlogic.gdx.math.Rectangle;

import app.game.Game;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;

public class SliderHandle extends TouchHandle {

    public Rectangle bounds;
    public Sprite sprite, altSprite;

    @Override
    public void onPress() {
        if (pressed || dragging) {
            altSprite.draw(Game.spriteBatch);
            listener.onRelease();
        } else {
            sprite.draw(Game.spriteBatch);
        }
    }

    @Override
    public void setSize(float width, float height) {
        // Only the sprites are scaled here; the width factor is also stored in scale, which
        // LabelSliderHandle reads.
        sprite.setScale(width, height);
        altSprite.setScale(width, height);
        scale = width;
    }

    /**
     * The sprites keep their own sizes and only move. The bounds take the normal sprite's size, so
     * both sprites should be the same size for hits to match the drawing.
     */
    public void updateSprites() {
        sprite.setBounds(posX - sprite.getWidth() / 2, posY - sprite.getHeight() / 2, sprite.getWidth(), sprite.getHeight());
        altSprite.setBounds(posX - altSprite.getWidth() / 2, posY - altSprite.getHeight() / 2, altSprite.getWidth(), altSprite.getHeight());
        bounds.x = posX - sprite.getWidth() / 2;
        bounds.y = posY - sprite.getHeight() / 2;
    }

    public SliderHandle(float x, float y, float width, float height, Sprite sprite, Sprite altSprite, Listener listener) {
        bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
        this.sprite = sprite;
        this.altSprite = altSprite;
        this.sprite.setBounds(x - width / 2, y - height / 2, width, height);
        this.altSprite.setBounds(x - width / 2, y - height / 2, width, height);
        this.listener = listener;
        posX = x;
        posY = y;
        homeX = x;
        homeY = y;
    }

    public SliderHandle(float x, float y, Sprite sprite, Listener listener) {
        bounds = new Rectangle(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2, sprite.getWidth(), sprite.getHeight());
        this.sprite = sprite;
        // The copy is made before setAlpha, so altSprite keeps the original alpha while the idle
        // sprite drawn at 0.7 looks dimmed.
        this.altSprite = new Sprite(sprite);
        this.sprite.setBounds(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2, sprite.getWidth(), sprite.getHeight());
        altSprite.setBounds(x - altSprite.getWidth() / 2, y - altSprite.getHeight() / 2, altSprite.getWidth(), altSprite.getHeight());
        sprite.setAlpha(0.7f);
        this.listener = listener;
        posX = x;
        posY = y;
        homeX = x;
        homeY = y;
    }

    @Override
    public boolean contains(Vector3 point) {
        return bounds.contains(point.x, point.y);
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
