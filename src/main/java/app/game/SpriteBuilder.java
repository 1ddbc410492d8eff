package app.game;

public class SpriteBuilder {
    public c.c.a.q.q.m sprite;
    public c.c.a.q.q.p animation;
    public boolean reversed;
    public float frameScale;

    /**
     * Crops the region to a fraction of its length: level 0.5 with frameScale 200 keeps 100
     * pixels.
     */
    public c.c.a.q.q.m buildSprite(float level) {
        if (!reversed) {
            animation.e((int) (frameScale * level));
            sprite = new c.c.a.q.q.m(animation);
        } else {
            animation.f((int) (frameScale * level));
            sprite = new c.c.a.q.q.m(animation);
            sprite.v(true);
            sprite.z(520.0f, 250.0f, animation.g, animation.f);
        }

        return sprite;
    }

    public SpriteBuilder(c.c.a.q.q.o source, String spriteName) {
        sprite = source.o(spriteName);
        reversed = source.y(spriteName).p;

        // The rotation flag decides which dimension, f or g, is the croppable length.
        if (reversed) {
            animation = new c.c.a.q.q.p(sprite);
            frameScale = animation.f;
        } else {
            animation = new c.c.a.q.q.p(sprite);
            frameScale = animation.g;
        }
    }
}
