/*
 * Builds sprites showing only part of an atlas region's length. The constructor records the full
 * length in frameScale, and buildSprite(level) crops the shared region to frameScale * level
 * pixels, truncated to an int, before wrapping it in a new Sprite; for example, frameScale 200 and
 * level 0.25 give 50 pixels.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteBuilder {
    public Sprite sprite;
    public TextureRegion region;
    public boolean rotated;
    public float frameScale;

    public Sprite buildSprite(float level) {
        if (!rotated) {
            region.setRegionHeight((int) (frameScale * level));
            sprite = new Sprite(region);
        } else {
            // A rotated atlas region keeps its length in the width, so the sprite is turned 90
            // degrees and placed at (520, 250) with width and height swapped.
            region.setRegionWidth((int) (frameScale * level));
            sprite = new Sprite(region);
            sprite.rotate90(true);
            sprite.setBounds(520.0f, 250.0f, region.getRegionHeight(), region.getRegionWidth());
        }

        return sprite;
    }

    public SpriteBuilder(TextureAtlas source, String spriteName) {
        sprite = source.createSprite(spriteName);
        rotated = source.findRegion(spriteName).rotate;

        // The rotation flag decides which dimension, region width or height, is the croppable length.
        if (rotated) {
            region = new TextureRegion(sprite);
            frameScale = region.getRegionWidth();
        } else {
            region = new TextureRegion(sprite);
            frameScale = region.getRegionHeight();
        }
    }
}
