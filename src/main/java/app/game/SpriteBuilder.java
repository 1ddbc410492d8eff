package app.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteBuilder {
    public Sprite sprite;
    public TextureRegion animation;
    public boolean reversed;
    public float frameScale;

    /**
     * Crops the region to a fraction of its length: level 0.5 with frameScale 200 keeps 100
     * pixels.
     */
    public Sprite buildSprite(float level) {
        if (!reversed) {
            animation.setRegionHeight((int) (frameScale * level));
            sprite = new Sprite(animation);
        } else {
            animation.setRegionWidth((int) (frameScale * level));
            sprite = new Sprite(animation);
            sprite.rotate90(true);
            sprite.setBounds(520.0f, 250.0f, animation.getRegionHeight(), animation.getRegionWidth());
        }

        return sprite;
    }

    public SpriteBuilder(TextureAtlas source, String spriteName) {
        sprite = source.createSprite(spriteName);
        reversed = source.findRegion(spriteName).rotate;

        // The rotation flag decides which dimension, f or g, is the croppable length.
        if (reversed) {
            animation = new TextureRegion(sprite);
            frameScale = animation.getRegionWidth();
        } else {
            animation = new TextureRegion(sprite);
            frameScale = animation.getRegionHeight();
        }
    }
}
