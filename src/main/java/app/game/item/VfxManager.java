/*
 * Plays short sprite animations for combat events stored in a duel world. The constructor builds a
 * fixed, index-ordered list of 28 animations from a texture atlas and resizes their frames once by
 * the screen resolution. On each update call, every pending event has its elapsed time advanced
 * and picks an animation from its kind and variant. queueSprite then positions a copy of the
 * current frame and appends it to one of the world's sprite layers. Events flagged as finished are
 * dropped on the next pass, so finishing and removal happen in separate calls.
 */
package app.game.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import app.fighter2.DuelWorld;

import java.util.ArrayList;

/**
 * Keeps no timing of its own: each event's elapsed time lives on the event, so one manager can
 * drive any number of overlapping effects that share the same animations.
 */
public class VfxManager
{
    /**
     * Supplies pendingEvents, which update reads and prunes, and spriteLayers, which queueSprite
     * fills. Both must be set up on the world before update runs.
     */
    public DuelWorld world;
    /**
     * Supplies every frame region; the constructor calls createSprites on it once for each of the
     * 28 region names.
     */
    public TextureAtlas atlas;
    /**
     * Animations are addressed purely by position: update maps event kinds and variants to fixed
     * indexes 0 to 27, so inserting, removing or reordering an entry shifts which effect every
     * later kind draws.
     */
    public ArrayList<Animation<Sprite>> effects;

    /**
     * screenResolution is used as a per-axis multiplier on each frame's atlas size, not as a pixel
     * count, and the vector is read only here during construction.
     */
    public VfxManager(DuelWorld world, TextureAtlas atlas, Vector2 screenResolution)
    {
        this.world = world;
        this.atlas = atlas;

        effects = new ArrayList<>();
        // The first Animation argument is the time per frame, so one pass lasts the frame count
        // times that value; for example a ten-frame hit effect at 0.03 takes 0.3 of accumulated
        // delta.
        effects.add(new Animation<>(0.04f, this.atlas.createSprites("vfx_ground_hit"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.04f, this.atlas.createSprites("vfx_land"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.04f, this.atlas.createSprites("vfx_dust"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.04f, this.atlas.createSprites("vfx_dash"), Animation.PlayMode.NORMAL));
        // Entries built with LOOP are the ones that cases 7, 15, 16 and 18 sample without checking
        // for an end. Entries built with NORMAL are the ones checked with isAnimationFinished() before drawing.
        effects.add(new Animation<>(0.04f, this.atlas.createSprites("transform_effect"), Animation.PlayMode.LOOP));
        // The two teleport effects use 0.1 per frame, so each of their frames stays up two and a
        // half times as long as a 0.04 frame.
        effects.add(new Animation<>(0.1f, this.atlas.createSprites("teleport_ground"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.1f, this.atlas.createSprites("teleport_stand"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.07f, this.atlas.createSprites("vfx_charging"), Animation.PlayMode.LOOP));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfx_windbreak"), Animation.PlayMode.LOOP));
        effects.add(new Animation<>(0.06f, this.atlas.createSprites("vfx_wind_ground_white"), Animation.PlayMode.LOOP));
        effects.add(new Animation<>(0.08f, this.atlas.createSprites("vfx_ground_wind_white"), Animation.PlayMode.LOOP));
        effects.add(new Animation<>(0.06f, this.atlas.createSprites("vfx_jump"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.08f, this.atlas.createSprites("shield"), Animation.PlayMode.LOOP));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxpunch1"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxpunch2"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxpunch3"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxsword1"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxsword2"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxsword3"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxsword4"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxguardhit1"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxguardhit2"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.04f, this.atlas.createSprites("vfxexplosion1"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxexplosion2s"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxsuperhit"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxsuperpunch1"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxsuperpunch2"), Animation.PlayMode.NORMAL));
        effects.add(new Animation<>(0.03f, this.atlas.createSprites("vfxsuperpunch3"), Animation.PlayMode.NORMAL));

        // The first 13 effects are drawn at twice the scale of the hit effects that follow
        final int maxEventSpecific = 13;
        int current;
        Vector2 aspectRatio = screenResolution;
        // Worked example for indexes 0 to 12: a 64 by 32 frame with a resolution factor of (0.5,
        // 0.5) becomes 64 * 0.5 * 2 = 64 wide and 32 * 0.5 * 2 = 32 high.
        for (current = 0; current < maxEventSpecific; current++)
        {
            // getKeyFrames hands back the sprites the animation itself holds, so setSize changes
            // the very frames that getKeyFrame returns later. The resizing happens only here, once
            // per manager.
            for (int i = 0; i < effects.get(current).getKeyFrames().length; i++)
            {
                float newWidth = effects.get(current).getKeyFrames()[i].getWidth() * aspectRatio.x * 2.0f;
                float newHeight = effects.get(current).getKeyFrames()[i].getHeight() * aspectRatio.y * 2.0f;
                effects.get(current).getKeyFrames()[i].setSize(newWidth, newHeight);
            }
        }
        // The bound 27 is the last index of the 28 entries added above, so an effect appended
        // without raising it keeps its atlas size. At a factor of 0.5 the same 64 by 32 frame
        // becomes 32 by 16 here.
        for (current = maxEventSpecific; current <= 27; current++)
        {
            for (int i = 0; i < effects.get(current).getKeyFrames().length; i++)
            {
                float newWidth = effects.get(current).getKeyFrames()[i].getWidth() * aspectRatio.x * 1.0f;
                float newHeight = effects.get(current).getKeyFrames()[i].getHeight() * aspectRatio.y * 1.0f;
                effects.get(current).getKeyFrames()[i].setSize(newWidth, newHeight);
            }
        }
    }

    /**
     * Centres the sprite on position and mirrors it when direction is negative. For a value of 40
     * from getWidth() and a height of 20 at (100, 50): with direction 1, the x origin is 80, the width is
     * 40 and the y origin is 40. With direction -1, the x origin is 120 and the width is -40, so
     * the sprite still covers 80 to 120 but is flipped.
     */
    public void queueSprite(Sprite sprite, int layer, Vector2 position, int direction)
    {
        // Math.abs is needed because the frame passed in is the animation's own keyframe, and an
        // earlier call with direction -1 left its width negative. Taking the magnitude keeps the
        // size stable across calls. Direction multiplies the width, so 0 collapses the sprite and
        // a magnitude above 1 stretches it. The layer receives a copy because later events in the
        // same pass rebound that keyframe, and the queued entry must keep the bounds and tint it
        // has now.
        sprite.setBounds(position.x - Math.abs(sprite.getWidth()) * direction / 2f, position.y - sprite.getHeight() / 2f, Math.abs(sprite.getWidth()) * direction, sprite.getHeight());
        // The layer index picks which list in world.spriteLayers.layers receives the sprite. Layer 0 is
        // used only by cases 1, 15 and 16, and every other effect goes to layer 2.
        world.spriteLayers.layers.get(layer).add(new Sprite(sprite));
    }

    /**
     * Advances every pending event by delta and queues at most one frame per event per call.
     * Finite kinds set finished once isAnimationFinished reports that stateTime has passed one
     * full run. In libGDX that test depends only on frame count and frame duration, not on play
     * mode. Kinds 7, 15, 16 and 18 never run the test, so this method keeps drawing them for as
     * long as they stay in the list.
     */
    public void update(float delta)
    {
        // One scratch reference reused by every case; it only ever points at an animation
        // keyframe, never at a queued copy.
        Sprite sprite = null;
        if (world.pendingEvents.size() > 0)
        {
            // The index is walked by hand so a removal can step it back. With [A finished, B], A
            // is removed, i drops to -1, the loop raises it to 0, and B is still handled in the
            // same call instead of being skipped.
            for (int i = 0; i < world.pendingEvents.size(); i++)
            {
                // Time is added before the finished test, so the first frame is sampled at the
                // event's starting time plus delta. An event about to be removed also gets one
                // last increment that nothing reads.
                world.pendingEvents.get(i).stateTime += delta;
                // An event marked finished in an earlier call is removed here without being drawn,
                // so an effect that ends during a call is not drawn in that call and leaves the
                // list on the next one.
                if (world.pendingEvents.get(i).finished)
                    world.pendingEvents.remove(i--);
                else
                {
                    // Kinds 0 to 7 use the effect with the same index. Kinds 8 to 13 choose among
                    // the hit effects at 13 to 27 by variant, and kinds 14 to 18 use indexes 8 to
                    // 12.
                    switch (world.pendingEvents.get(i).kind)
                    {
                        // Kinds 0 to 6 share one pattern: finish once the run is over, otherwise
                        // queue the current frame on layer 2. For effect 0 with n frames at 0.04,
                        // the event is marked finished in the first call where stateTime reaches n
                        // * 0.04.
                        case 0:
                            if (effects.get(0).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                world.pendingEvents.get(i).finished = true;
                            else
                            {
                                sprite = effects.get(0).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            }
                            break;
                        // Same pattern as kind 0, except that the frame goes to layer 0 instead of
                        // layer 2.
                        case 1:
                            if (effects.get(1).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                world.pendingEvents.get(i).finished = true;
                            else
                            {
                                sprite = effects.get(1).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                queueSprite(sprite, 0, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            }
                            break;
                        case 2:
                            if (effects.get(2).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                world.pendingEvents.get(i).finished = true;
                            else
                            {
                                sprite = effects.get(2).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            }
                            break;
                        case 3:
                            if (effects.get(3).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                world.pendingEvents.get(i).finished = true;
                            else
                            {
                                sprite = effects.get(3).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            }
                            break;
                        // Effect 4 is built with LOOP, but the finish test still ends this kind
                        // after one pass, because that test counts frames only.
                        case 4:
                            if (effects.get(4).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                world.pendingEvents.get(i).finished = true;
                            else
                            {
                                sprite = effects.get(4).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            }
                            break;
                        case 5:
                            if (effects.get(5).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                world.pendingEvents.get(i).finished = true;
                            else
                            {
                                sprite = effects.get(5).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            }
                            break;
                        case 6:
                            if (effects.get(6).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                world.pendingEvents.get(i).finished = true;
                            else
                            {
                                sprite = effects.get(6).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            }
                            break;
                        // No finish test here: the looping frame keeps cycling every frame count
                        // times 0.07, and this method never sets finished for kind 7.
                        case 7:
                            sprite = effects.get(7).getKeyFrame(world.pendingEvents.get(i).stateTime);
                            queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            break;
                        // Kinds 8 to 13 read variant to choose among related hit effects, and here
                        // variants 0 to 2 select effects 13 to 15. Any other variant matches no
                        // branch, so the event is neither drawn nor marked finished by this
                        // method.
                        case 8:
                            if (world.pendingEvents.get(i).variant == 0)
                            {
                                if (effects.get(13).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(13).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            else if (world.pendingEvents.get(i).variant == 1)
                            {
                                if (effects.get(14).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(14).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            else if (world.pendingEvents.get(i).variant == 2)
                            {
                                if (effects.get(15).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(15).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            break;
                        case 9:
                            // Variants 0 to 3 select effects 16 to 19; variant 2, for instance,
                            // maps to index 16 + 2 = 18.
                            if (world.pendingEvents.get(i).variant == 0)
                            {
                                if (effects.get(16).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(16).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            else if (world.pendingEvents.get(i).variant == 1)
                            {
                                if (effects.get(17).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(17).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            else if (world.pendingEvents.get(i).variant == 2)
                            {
                                if (effects.get(18).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(18).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            else if (world.pendingEvents.get(i).variant == 3)
                            {
                                if (effects.get(19).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(19).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            break;
                        case 10:
                            // Variants 0 and 1 select effects 20 and 21. Other variants are
                            // neither drawn nor finished.
                            if (world.pendingEvents.get(i).variant == 0)
                            {
                                if (effects.get(20).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(20).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            else if (world.pendingEvents.get(i).variant == 1)
                            {
                                if (effects.get(21).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(21).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            break;
                        case 11:
                            // Variants 0 and 1 select effects 22 and 23. Other variants are
                            // neither drawn nor finished.
                            if (world.pendingEvents.get(i).variant == 0)
                            {
                                if (effects.get(22).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(22).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            else if (world.pendingEvents.get(i).variant == 1)
                            {
                                if (effects.get(23).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(23).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            break;
                        // Kind 12 ignores variant and always uses effect 24.
                        case 12:
                            if (effects.get(24).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                world.pendingEvents.get(i).finished = true;
                            else
                            {
                                sprite = effects.get(24).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            }
                            break;
                        case 13:
                            // Variants 0 to 2 select effects 25 to 27, the last entries in the
                            // list.
                            if (world.pendingEvents.get(i).variant == 0)
                            {
                                if (effects.get(25).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(25).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            else if (world.pendingEvents.get(i).variant == 1)
                            {
                                if (effects.get(26).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(26).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            else if (world.pendingEvents.get(i).variant == 2)
                            {
                                if (effects.get(27).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                    world.pendingEvents.get(i).finished = true;
                                else
                                {
                                    sprite = effects.get(27).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                    queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                                }
                            }
                            break;
                        // Effect 8 is a LOOP animation, yet this kind still ends after one pass
                        // because the finish test ignores play mode.
                        case 14:
                            if (effects.get(8).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                world.pendingEvents.get(i).finished = true;
                            else
                            {
                                sprite = effects.get(8).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            }
                            break;
                        // Kinds 15 and 16 draw effects 9 and 10 on layer 0 without a finish test,
                        // so this method keeps them cycling for as long as they stay in the list.
                        case 15:
                            sprite = effects.get(9).getKeyFrame(world.pendingEvents.get(i).stateTime);
                            queueSprite(sprite, 0, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            break;
                        case 16:
                            sprite = effects.get(10).getKeyFrame(world.pendingEvents.get(i).stateTime);
                            queueSprite(sprite, 0, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            break;
                        // Kind 17 follows the same finish-or-draw pattern as kinds 0 to 6, using
                        // effect 11 on layer 2.
                        case 17:
                            if (effects.get(11).isAnimationFinished(world.pendingEvents.get(i).stateTime))
                                world.pendingEvents.get(i).finished = true;
                            else
                            {
                                sprite = effects.get(11).getKeyFrame(world.pendingEvents.get(i).stateTime);
                                queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            }
                            break;
                        // The tint follows the event's counter, which this method never changes,
                        // while the frame itself still advances with stateTime.
                        case 18:
                            // Blends the shield tint through three colours over a 150 unit cycle
                            float fraction = world.pendingEvents.get(i).counter / 150.0f;
                            // dt keeps the undoubled fraction so the half-cycle test below
                            // compares against 0.5. At the ends, a counter of 0 gives RED. A
                            // counter of 150 gives a fraction of 1, doubled to 2, minus 1 to 1,
                            // which gives GREEN.
                            float dt = fraction;
                            // Doubling maps each half of the cycle onto 0 to 1. For a counter
                            // of 30, the fraction is 0.2, the blend amount is 0.4, and the colour
                            // is 40% of the way from E to A.
                            fraction = fraction / 0.5f;
                            Color fromColor;
                            Color toColor;
                            // At exactly 0.5 the first pair is used with a blend amount of 1,
                            // which gives A. The second half then starts from A, so the colour
                            // does not jump at the midpoint. For a counter of 112.5, the
                            // fraction is 0.75, the blend amount becomes 1.5 - 1 = 0.5, and the
                            // colour is halfway from A to s.
                            if (dt > 0.5f)
                            {
                                fraction -= 1f;
                                fromColor = Color.ORANGE;
                                toColor = Color.GREEN;
                            }
                            else
                            {
                                fromColor = Color.RED;
                                toColor = Color.ORANGE;
                            }
                            // The blend is linear and is not clamped. A counter outside 0 to
                            // 150 gives a blend amount outside 0 to 1, which pushes the channels
                            // past the end colours.
                            float red = fromColor.r + (fraction * (toColor.r - fromColor.r));
                            float green = fromColor.g + (fraction * (toColor.g - fromColor.g));
                            float blue = fromColor.b + (fraction * (toColor.b - fromColor.b));

                            // Every frame of effect 12 is tinted, not only the one sampled next,
                            // because getKeyFrame can return any of them. The tint stays on those
                            // shared frames until the next kind 18 event rewrites it.
                            for (int k = 0; k < effects.get(12).getKeyFrames().length; k++)
                            {
                                // Alpha is always set to 1 here, whatever alpha the frames had
                                // before.
                                effects.get(12).getKeyFrames()[k].setColor(red, green, blue, 1f);
                            }
                            // Several shield events in one call each overwrite the shared tint.
                            // Because queueSprite copies the frame, every queued copy keeps the
                            // colour computed for its own event.
                            sprite = effects.get(12).getKeyFrame(world.pendingEvents.get(i).stateTime);
                            queueSprite(sprite, 2, world.pendingEvents.get(i).position, world.pendingEvents.get(i).direction);
                            break;
                        // Unknown kinds are ignored: no frame is queued and finished is never set,
                        // so such an event stays in the list while only its stateTime grows.
                        default:
                            break;
                    }
                }
            }
        }
    }
}
