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
            animation.e((int) (frameScale * level));
            sprite = new Sprite(animation);
        } else {
            animation.f((int) (frameScale * level));
            sprite = new Sprite(animation);
            sprite.v(true);
            sprite.z(520.0f, 250.0f, animation.g, animation.f);
        }

        return sprite;
    }

    public SpriteBuilder(TextureAtlas source, String spriteName) {
        sprite = source.o(spriteName);
        reversed = source.y(spriteName).p;

        // The rotation flag decides which dimension, f or g, is the croppable length.
        if (reversed) {
            animation = new TextureRegion(sprite);
            frameScale = animation.f;
        } else {
            animation = new TextureRegion(sprite);
            frameScale = animation.g;
        }
    }
}
