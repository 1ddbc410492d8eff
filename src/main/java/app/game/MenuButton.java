/*
 * Touch handle for a stage choice, built from a label that names both its atlas sprite and a
 * GameContext.StageType constant. The label is lower-cased for the sprite name "<label>_btn" and
 * upper-cased for the enum lookup, so a label with no matching constant makes valueOf throw
 * IllegalArgumentException.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import app.game.core.TouchHandle;

public class MenuButton extends TouchHandle {
    public float x;
    public float y;
    public String label;
    public boolean isZeroIndex = false;

    public GameContext.StageType type;

    public Sprite sprite;
    public Rectangle bounds;

    public void draw(SpriteBatch spriteBatch, float scaleX, float scaleY) {
        sprite.setPosition(x - sprite.getWidth() / 2.0f, y - (sprite.getHeight() / 2.0f));

        sprite.setScale(scaleX, scaleY);

        sprite.draw(spriteBatch);
    }

    public MenuButton(TextureAtlas atlas, String label, String index, float x, float y) {
        this.label = label.toLowerCase();
        this.type = GameContext.StageType.valueOf(this.label.toUpperCase());

        // Only the exact string "0" sets the flag.
        if (index.equals("0")) {
            this.isZeroIndex = true;
        }

        this.x = x;
        this.y = y;
        // A 187 by 96 hit box centred on (x, y); contains tests only this box, whatever scale the
        // sprite is drawn at.
        this.bounds = new Rectangle(x - 93.5f, y - 48.0f, 187, 96);

        this.sprite = atlas.createSprite(this.label + "_btn");
    }

    @Override
    public boolean contains(Vector3 point) {
        return bounds.contains(point.x, point.y);
    }
}
