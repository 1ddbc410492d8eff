/*
 * Fetches a fighter's sprite-sheet animations into a fixed, index-ordered list and turns the
 * owning Fighter's stateTimer into sprites placed around its physics body, setting the owner's
 * attack and hit flags as chosen key frames come up. Each play method picks one animation index,
 * may update flags or queue the next action, then positions the current frame and pushes it onto a
 * world sprite layer. A separate overlay animation, with its own stateTime, phase and offset, is
 * started by the startAnimation variants and then advanced and drawn by update on each tick; a
 * change of the owner's currentMove cancels it. Projectile and trail methods draw Walker objects
 * from the same list, and the movement helpers push or stop the owner or its opponent.
 */
package app.fighter;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.fighter2.Walker;
import app.game.Game;

public class BaseFighter
{
    /**
     * The constructor registers this instance as the owner's animator, so the two hold references
     * to each other.
     */
    public Fighter owner;
    public DuelWorld world;
    /**
     * World unit scale; multiplies pixel region widths into world units and scales the vertical
     * lift in the placeFrame methods.
     */
    public Vector2 scale;
    public TextureAtlas sheet;

    /**
     * Frame index of the super animation at which playSuper sets hitConfirmed; with the default 0
     * it fires on the first frame.
     */
    public int superTrigger = 0;
    public int ultimateTrigger = 0;

    /**
     * Move seen on the previous update; compared with owner.currentMove to detect a move change.
     */
    public int lastMove = 0;
    /**
     * When set, the overlay's time keeps advancing even while the owner has an action pending.
     */
    public boolean stickyFlag = false;

    /**
     * Added to the frame's height before the vertical lift in the placeFrame methods; both
     * scaleFrames methods overwrite it.
     */
    public float yOffset = 2;
    public boolean useAlternate = false;
    public int alternateAnim = 0;
    /**
     * Overlay lifecycle read by update: 0 idle, 1 just started, 2 running, 3 drawn without
     * advancing time, 4 finished and cleared on the next tick.
     */
    public int phase = 0;
    public int layer;
    /**
     * Animation played by the overlay; startAnimation refuses to restart the index stored here.
     */
    public int animIndex = 0;
    public Vector2 offset = new Vector2();
    public boolean ownerRelative = true;
    /**
     * The overlay's own clock, separate from owner.stateTimer, which drives the play methods.
     */
    public float stateTime = 0;
    public boolean finished = false;
    public int reboundsLeft = 0;
    /**
     * Makes handleDashInput act once per pass through the dash frame; reset when frame 0 comes
     * round again.
     */
    public int dashCount = 0;
    public ArrayList<Animation<Sprite>> animations;
    /**
     * Indexed by animation index minus 9, so entry 0 belongs to attack1 (index 9); must be
     * assigned before any playAttack or threshold method runs.
     */
    public int[] stateThresholds;

    public BaseFighter(AssetManager assets, String path, Fighter player, DuelWorld world)
    {
        // The atlas "<path>.txt" must already be loaded in the AssetManager, since get does not
        // load it.
        sheet = assets.get(path + ".txt", TextureAtlas.class);
        this.world = world;
        scale = world.unitScale;
        owner = player;
        owner.animator = this;
        // Clears both hitboxes so none from an earlier animator carry over.
        owner.rightHitbox = null;
        owner.leftHitbox = null;
        animations = new ArrayList<Animation<Sprite>>();

        // Both play modes are assigned inline in the first two add calls and then reused.
        Animation.PlayMode normal, loop;
        // The order of these adds fixes every index used below: 0 intro, 1 idle, 2 charge, 3
        // moveright, 4 dash, 5 jump, 6 fall, 7 land, 8 guard, 9 to 13 attack1 to attack5, 14 and
        // 15 air attacks, 16 hit, 17 hit_fly, 18 hit_fall, 19 hit_ground, 20 rebound, 21 super, 22
        // ultimate.
        animations.add(new Animation<Sprite>(0.06f, sheet.createSprites("intro"), normal = Animation.PlayMode.NORMAL));
        animations.add(new Animation<Sprite>(0.1f, sheet.createSprites("idle"), loop = Animation.PlayMode.LOOP));
        animations.add(new Animation<Sprite>(0.08f, sheet.createSprites("charge"), loop));
        animations.add(new Animation<Sprite>(0.10f, sheet.createSprites("moveright"), loop));
        animations.add(new Animation<Sprite>(0.10f, sheet.createSprites("dash"), loop));
        animations.add(new Animation<Sprite>(0.10f, sheet.createSprites("jump"), normal));
        animations.add(new Animation<Sprite>(0.10f, sheet.createSprites("fall"), loop));
        animations.add(new Animation<Sprite>(0.06f, sheet.createSprites("land"), normal));
        animations.add(new Animation<Sprite>(0.06f, sheet.createSprites("guard"), normal));
        animations.add(new Animation<Sprite>(0.04f, sheet.createSprites("attack1"), normal));
        animations.add(new Animation<Sprite>(0.04f, sheet.createSprites("attack2"), normal));
        animations.add(new Animation<Sprite>(0.04f, sheet.createSprites("attack3"), normal));
        animations.add(new Animation<Sprite>(0.04f, sheet.createSprites("attack4"), normal));
        animations.add(new Animation<Sprite>(0.04f, sheet.createSprites("attack5"), normal));
        animations.add(new Animation<Sprite>(0.04f, sheet.createSprites("air_attack1"), normal));
        animations.add(new Animation<Sprite>(0.04f, sheet.createSprites("air_attack2"), normal));
        animations.add(new Animation<Sprite>(0.06f, sheet.createSprites("hit"), normal));
        animations.add(new Animation<Sprite>(0.06f, sheet.createSprites("hit_fly"), normal));
        animations.add(new Animation<Sprite>(0.06f, sheet.createSprites("hit_fall"), normal));
        animations.add(new Animation<Sprite>(0.06f, sheet.createSprites("hit_ground"), normal));
        animations.add(new Animation<Sprite>(0.10f, sheet.createSprites("rebound"), normal));
        animations.add(new Animation<Sprite>(0.06f, sheet.createSprites("super"), normal));
        animations.add(new Animation<Sprite>(0.06f, sheet.createSprites("ultimate"), normal));
    }

    /**
     * The tracker stays active while the current frame is before the last entry of frames, so
     * frames must not be empty; the current frame becomes the key and the whole array the
     * sequence.
     */
    public void setStateFlags(int index, int[] frames)
    {
        owner.hitTracker.active = getFrameIndex(index) < frames[frames.length - 1];
        owner.hitTracker.started = false;
        owner.hitTracker.key = getFrameIndex(index);
        owner.hitTracker.sequence = frames;
    }

    public void setStateTimer(int end, int index, int extra)
    {
        // Active through frame end inclusive; the timer is started with the extra value and this
        // animation's frame duration.
        owner.hitTracker.active = getFrameIndex(index) < end + 1;
        owner.hitTracker.start(extra, animations.get(index).getFrameDuration());
    }

    /**
     * Because of the else-if, a frame equal to both skill and hurt only sets attackActive. Through
     * frame hurt the tracker takes track, is marked started and gets the frame duration divided by
     * speed, e.g. 0.04 / 2 = 0.02.
     */
    public void setFlagsTimed(int index, int skill, int hurt, boolean track, float speed)
    {
        if (getFrameIndex(index) == skill)
            owner.attackActive = true;
        else if (getFrameIndex(index) == hurt)
            owner.hitConfirmed = true;

        if (getFrameIndex(index) <= hurt) {
            owner.hitTracker.active = track;
            owner.hitTracker.started = true;
            owner.hitTracker.duration = animations.get(index).getFrameDuration() / speed;
        }
    }

    /**
     * Sets attackActive at skill, hitConfirmed at hurt, and clears both from frame end onward; an
     * end equal to skill or hurt does not clear on that frame because the earlier branch wins.
     */
    public void updateFlags(int index, int skill, int hurt, int end, boolean track)
    {
        if (getFrameIndex(index) == skill)
            owner.attackActive = true;
        else if (getFrameIndex(index) == hurt)
            owner.hitConfirmed = true;
        else if (getFrameIndex(index) >= end) {
            owner.attackActive = false;
            owner.hitConfirmed = false;
        }

        if (getFrameIndex(index) <= hurt)
            owner.hitTracker.active = track;
    }

    /**
     * Besides queueing the next action, resetting animIndex to 0 lets the overlay start that
     * animation again.
     */
    public void finishIfDone(int index)
    {
        if (animations.get(index).isAnimationFinished(owner.stateTimer)) {
            owner.actionQueued = true;
            animIndex = 0;
        }
    }

    /**
     * With a threshold of 3, frame 3 sets hitConfirmed, frames 4 and later clear it, and frames 0
     * to 2 leave it unchanged.
     */
    public void updateThresholdFlag(int index)
    {
        if (getFrameIndex(index) == stateThresholds[index - 9])
            owner.hitConfirmed = true;
        else if (getFrameIndex(index) >= stateThresholds[index - 9] + 1) {
            // the hit flag stays set while the combo window is still active
            if (!owner.hitTracker.active)
                owner.hitConfirmed = false;
        }
    }

    /**
     * Only ever sets hitConfirmed; clearing it is left to other code.
     */
    public void markThresholdHit(int index)
    {
        if (getFrameIndex(index) == stateThresholds[index - 9])
            owner.hitConfirmed = true;
    }

    /**
     * Draws only once the projectile has turned around, using the projectile's own clock,
     * animation and direction centred on its body.
     */
    public void drawProjectile(Walker projectile, int layer)
    {
        if (projectile.turnedAround) {
            addToLayer(layer, getPositionedFrame(projectile.body.getPosition().x, projectile.body.getPosition().y,
                projectile.spawnKind, projectile.stateTime, projectile.direction));
        }
    }

    /**
     * Resizes every key frame in place to twice the scale; the change is permanent, so a second
     * call compounds it.
     */
    public void scaleFrames(Vector2 s)
    {
        for (int i = 0; i < animations.size(); i++)
        {
            for (int k = 0; k < animations.get(i).getKeyFrames().length; k++)
            {
                animations.get(i).getKeyFrames()[k].setSize(
                    animations.get(i).getKeyFrames()[k].getWidth() * s.x * 2,
                    animations.get(i).getKeyFrames()[k].getHeight() * s.y * 2);
            }
        }

        yOffset = 25;
    }

    /**
     * The yOffset formula gives 2.5 for f = 1 and 25 for f = 2, matching scaleFrames; the exact
     * literal 1.45 is overridden, since the formula would give 0.25.
     */
    public void scaleFramesBy(Vector2 s, float f)
    {
        for (int i = 0; i < animations.size(); i++)
        {
            for (int k = 0; k < animations.get(i).getKeyFrames().length; k++)
            {
                animations.get(i).getKeyFrames()[k].setSize(
                    animations.get(i).getKeyFrames()[k].getWidth() * s.x * f,
                    animations.get(i).getKeyFrames()[k].getHeight() * s.y * f);
            }
        }

        yOffset = (f*f*50)-(f*127.5f)+80;
        if (f == 1.45f)
            yOffset = -18;
    }

    /**
     * Always shows the first intro frame, independent of any timer.
     */
    public void showIntro()
    {
        placeFrame(1, animations.get(0).getKeyFrames()[0]);
    }

    /**
     * Each playAttack method runs the same three steps for its index: threshold flag, queue the
     * next action when finished, then draw the current frame; the draw still happens on the
     * finishing tick.
     */
    public void playAttack1()
    {
        updateThresholdFlag(9);
        checkFrameDone(9);
        placeFrame(1, animations.get(9).getKeyFrame(owner.stateTimer));
    }

    public void playAttack2()
    {
        updateThresholdFlag(10);
        checkFrameDone(10);
        placeFrame(1, animations.get(10).getKeyFrame(owner.stateTimer));
    }

    public void playAttack3()
    {
        updateThresholdFlag(11);
        checkFrameDone(11);
        placeFrame(1, animations.get(11).getKeyFrame(owner.stateTimer));
    }

    public void playAttack4()
    {
        updateThresholdFlag(12);
        checkFrameDone(12);
        placeFrame(1, animations.get(12).getKeyFrame(owner.stateTimer));
    }

    public void playAttack5()
    {
        updateThresholdFlag(13);
        checkFrameDone(13);
        placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));
    }

    public void playAirAttack1()
    {
        updateThresholdFlag(14);
        checkFrameDone(14);
        placeFrame(1, animations.get(14).getKeyFrame(owner.stateTimer));
    }

    public void playAirAttack2()
    {
        updateThresholdFlag(15);
        checkFrameDone(15);
        placeFrame(1, animations.get(15).getKeyFrame(owner.stateTimer));
    }

    /**
     * The trail starts startX ahead in the facing direction with a fixed stepSize spacing. Each
     * trail sprite is copied because getPositionedFrame returns the shared key frame, which the
     * next call would move again.
     */
    public void spawnFixedHits(Walker projectile, int layer, float startX, int index,
                               float stepSize)
    {
        if (projectile.turnedAround)
        {
            projectile.buildTrail(projectile.body.getPosition().x + startX * owner.facing,
                stepSize);
            for (int i = 0; i < projectile.trail.size(); i++)
            {
                addToLayer(layer, new Sprite(
                    getPositionedFrame(projectile.trail.get(i).x, projectile.trail.get(i).y,
                        index, projectile.stateTime, projectile.direction)));
            }
            // The head is drawn last, on the body, and not copied, so it keeps the bounds set
            // here.
            addToLayer(layer, getPositionedFrame(projectile.body.getPosition().x, projectile.body.getPosition().y,
                projectile.spawnKind, projectile.stateTime, projectile.direction));
        }
    }

    public void spawnAirAttackHits(Walker projectile, int layer, float startX, float trailOffset,
                                   int trailIndex, int hit)
    {
        if (projectile.turnedAround)
        {
            // The trail's origin is pushed forward by trailOffset plus startX in the facing
            // direction, and its spacing is the width of the trailIndex frame at the projectile's
            // time, in world units.
            projectile.buildTrail(projectile.body.getPosition().x + (trailOffset + startX) * owner.facing,
                animations.get(trailIndex).getKeyFrame(projectile.stateTime).getRegionWidth() * scale.x);

            for (int i = 0; i < projectile.trail.size(); i++)
            {
                addToLayer(layer, new Sprite(
                    getPositionedFrame(projectile.trail.get(i).x, projectile.trail.get(i).y, 
                    trailIndex, projectile.stateTime, projectile.direction)));
            }
            // The hit sprite sits startX ahead of the body, without trailOffset, so it lies behind
            // the trail's origin.
            addToLayer(layer, getPositionedFrame(projectile.body.getPosition().x + startX * owner.facing, projectile.body.getPosition().y, 
                hit, projectile.stateTime, projectile.direction));
            addToLayer(layer, getPositionedFrame(projectile.body.getPosition().x, projectile.body.getPosition().y,
                projectile.spawnKind, projectile.stateTime, projectile.direction));
        }
    }

    /**
     * Like spawnAirAttackHits with no hit sprite; the trail origin is gap ahead and its spacing is
     * one trail frame's width.
     */
    public void spawnHitsWithFrames(Walker projectile, int layer, float gap,
                                    int trailIndex)
    {
        if (projectile.turnedAround)
        {
            projectile.buildTrail(projectile.body.getPosition().x + gap * owner.facing,
                animations.get(trailIndex).getKeyFrame(projectile.stateTime).getRegionWidth() * scale.x);

            for (int i = 0; i < projectile.trail.size(); i++)
            {
                addToLayer(layer, new Sprite(
                    getPositionedFrame(projectile.trail.get(i).x, projectile.trail.get(i).y,
                        trailIndex, projectile.stateTime, projectile.direction)));
            }
            addToLayer(layer, getPositionedFrame(projectile.body.getPosition().x, projectile.body.getPosition().y,
                projectile.spawnKind, projectile.stateTime, projectile.direction));
        }
    }

    public void spawnGroundAttackHits(Walker projectile, int layer, float gap,
                                      int trailIndex, int hit)
    {
        if (projectile.turnedAround)
        {
            projectile.buildTrail(projectile.body.getPosition().x + gap * owner.facing,
                animations.get(trailIndex).getKeyFrame(projectile.stateTime).getRegionWidth() * scale.x);

            for (int i = 0; i < projectile.trail.size(); i++)
            {
                addToLayer(layer, new Sprite(
                    getPositionedFrame(projectile.trail.get(i).x, projectile.trail.get(i).y, 
                    trailIndex, projectile.stateTime, projectile.direction)));
            }

            // The hit sprite sits at the trail's origin, gap ahead of the body.
            addToLayer(layer, getPositionedFrame(projectile.body.getPosition().x + gap * owner.facing, projectile.body.getPosition().y, 
                hit, projectile.stateTime, projectile.direction));
            addToLayer(layer, getPositionedFrame(projectile.body.getPosition().x, projectile.body.getPosition().y,
                projectile.spawnKind, projectile.stateTime, projectile.direction));
        }
    }

    public void playHit1()
    {
        // playHit1 to playHit3 pick fixed frames 0 to 2 of the hit animation, which therefore
        // needs at least three frames.
        placeFrame(1, animations.get(16).getKeyFrames()[0]);
    }

    public void playHit2()
    {
        placeFrame(1, animations.get(16).getKeyFrames()[1]);
    }

    public void playHit3()
    {
        placeFrame(1, animations.get(16).getKeyFrames()[2]);
    }

    /**
     * Unlike the hit frames above, these follow the owner's timer.
     */
    public void playHitFall()
    {
        placeFrame(1, animations.get(18).getKeyFrame(owner.stateTimer));
    }

    public void playHitGround()
    {
        placeFrame(1, animations.get(19).getKeyFrame(owner.stateTimer));
    }

    public void playHitFly()
    {
        placeFrame(1, animations.get(17).getKeyFrame(owner.stateTimer));
    }

    public void playGuard()
    {
        placeFrame(1, animations.get(8).getKeyFrame(owner.stateTimer));
    }

    public void playFall()
    {
        placeFrame(1, animations.get(6).getKeyFrame(owner.stateTimer));
    }

    public void playLand()
    {
        checkFrameDone(7);
        placeFrame(1, animations.get(7).getKeyFrame(owner.stateTimer));
    }

    public void playRebound()
    {
        checkFrameDone(20);
        placeFrame(1, animations.get(20).getKeyFrame(owner.stateTimer));
    }

    public void playJump()
    {
        placeFrame(1, animations.get(5).getKeyFrame(owner.stateTimer));
    }

    public void playIdle()
    {
        placeFrame(1, animations.get(1).getKeyFrame(owner.stateTimer));
    }

    /**
     * The direction is fixed, ignoring owner.facing; -1 gives a negative width, which mirrors the
     * sprite.
     */
    public void playDashLeft()
    {
        placeFrameMirrored(1, animations.get(4).getKeyFrame(owner.stateTimer), -1);
    }

    public void playDashRight()
    {
        placeFrameMirrored(1, animations.get(4).getKeyFrame(owner.stateTimer), 1);
    }

    public void playCharge()
    {
        placeFrame(1, animations.get(2).getKeyFrame(owner.stateTimer));
    }

    /**
     * Both move directions share the moveright animation and differ only in the mirroring sign.
     */
    public void playMoveRight()
    {
        placeFrameMirrored(1, animations.get(3).getKeyFrame(owner.stateTimer), 1);
    }

    public void playMoveLeft()
    {
        placeFrameMirrored(1, animations.get(3).getKeyFrame(owner.stateTimer), -1);
    }

    /**
     * Sets hitConfirmed on every tick spent on ultimateTrigger's frame, not just once.
     */
    public void playUltimate()
    {
        if (getFrameIndex(22) == ultimateTrigger)
            owner.hitConfirmed = true;
        checkFrameDone(22);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    public void playSuper()
    {
        if (getFrameIndex(21) == superTrigger)
            owner.hitConfirmed = true;
        checkFrameDone(21);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    /**
     * Plays the intro (index 0) unless useAlternate selects alternateAnim; on finishing, both
     * paths set introDone and queue the next action.
     */
    public void playSelectedAttack()
    {
        int index = 0;
        if (useAlternate)
        {
            index = alternateAnim;
            if (animations.get(alternateAnim).isAnimationFinished(owner.stateTimer)) {
                owner.introDone = true;
                owner.actionQueued = true;
            }
        }
        else if (animations.get(index).isAnimationFinished(owner.stateTimer)) {
            owner.introDone = true;
            owner.actionQueued = true;
        }

        // index stays 0 unless useAlternate is set, so the drawn frame matches the finish check
        // above.
        placeFrame(1, animations.get(index).getKeyFrame(owner.stateTimer));
    }

    /**
     * Acts on the opponent, not the owner, and returns moving unchanged so callers can chain it.
     */
    public boolean setDashMove(boolean moving, float speed)
    {
        if (moving) {
            owner.getOpponent(owner).clampToBounds(speed);
            return true;
        }
        else {
            owner.getOpponent(owner).stopHorizontal();
            return false;
        }
    }

    public boolean setHorizontalMove(boolean moving, float speed)
    {
        if (moving) {
            owner.getOpponent(owner).canMoveTo(speed, false);
            return true;
        }
        else {
            owner.getOpponent(owner).stopHorizontal();
            return false;
        }
    }

    /**
     * The only helper here that moves the owner itself.
     */
    public boolean setGroundMove(boolean moving, float speed)
    {
        if (moving) {
            owner.canMoveTo(speed, false);
            return true;
        }
        else {
            owner.stopHorizontal();
            return false;
        }
    }

    public void stopMove()
    {
        owner.getOpponent(owner).stopHorizontal();
    }

    /**
     * While rebounds remain, once the local time passes loopEnd frames it jumps back to frame
     * loopStart and uses up one rebound. Returns true whenever rebounds remain, whether or not it
     * jumped.
     */
    public boolean tickRebound(int loopStart, float loopEnd, int index)
    {
        if (reboundsLeft > 0) {
            // With a frame duration of 0.1, loopEnd 4.5 and stateTime 0.46, the ratio 4.6 exceeds
            // 4.5, so time rewinds to loopStart * 0.1.
            if (stateTime / animations.get(index).getFrameDuration() > loopEnd) {
                stateTime = loopStart * animations.get(index).getFrameDuration();
                reboundsLeft--;
            }
            return true;
        }
        return false;
    }

    public boolean tryAdvanceAnim(int loopStart, int loopEnd, int index, boolean flag)
    {
        if (flag) {
            // Loops the owner's timer back to frame loopStart once it has passed frame loopEnd,
            // e.g. loopEnd 5 and loopStart 2 restart at frame 2 when frame 6 begins.
            if (owner.stateTimer / animations.get(index).getFrameDuration() >= loopEnd + 1)
                owner.stateTimer = loopStart * animations.get(index).getFrameDuration();
            return true;
        }
        return false;
    }

    public boolean tryAdvanceTime(int loopStart, int loopEnd, int index, boolean flag)
    {
        if (flag) {
            // Unlike tryAdvanceAnim, this compares against loopEnd itself, not loopEnd + 1, and
            // rewinds the overlay's stateTime.
            if (stateTime / animations.get(index).getFrameDuration() >= loopEnd)
                stateTime = loopStart * animations.get(index).getFrameDuration();
            return true;
        }
        return false;
    }

    /**
     * Uses the projectile's clock and its spawnKind animation instead of the owner's or the
     * overlay's.
     */
    public boolean tryAdvanceAttack(int loopStart, float loopEnd, boolean flag, Walker projectile)
    {
        if (flag) {
            if (projectile.stateTime / animations.get(projectile.spawnKind).getFrameDuration() >= loopEnd)
                projectile.stateTime = loopStart * animations.get(projectile.spawnKind).getFrameDuration();
            return true;
        }
        return false;
    }

    public boolean tryAdvancePhase(int start, int end, float offsetX, int index)
    {
        // Within frames [start, end) the owner is pushed by offsetX; when the move is blocked, the
        // timer skips to frame end so the movement window closes at once.
        if (getFrameIndex(index) >= start && getFrameIndex(index) < end) {
            if (!owner.canMoveTo(offsetX, false))
                setPhase(index, end);
            return true;
        }
        else
            owner.stopHorizontal();
        return false;
    }

    public void handleDashInput(int index, int frame, boolean instant)
    {
        float ox, oy, nx;
        boolean outOfBounds;
        // Returning to frame 0 rearms the dash for the next pass.
        if (getFrameIndex(index) == 0) {
            if (dashCount > 0)
                dashCount = 0;
        }
        else if (getFrameIndex(index) == frame) {
            if (dashCount == 0) {
                dashCount++;
                owner.bumped = true;

                // When the opponent is in reach, the owner separates from it and either flips
                // facing at once or aims back by reach; the facing is then refreshed for the
                // arena.
                if (owner.arena.canHitOpponent(owner.reach)) {
                    Game.playSound(Game.sfxTeleport);
                    owner.separateFrom(owner.getOpponent(owner));

                    if (instant)
                        owner.setFacing(-owner.facing);
                    else
                        owner.updateAimTarget(-owner.reach);

                    owner.body.setLinearVelocity(0, 0);
                    owner.arena.updateFacing();
                }
                else {
                    Game.playSound(Game.sfxTeleport);
                    // Otherwise it teleports reach ahead in world x, not multiplied by facing,
                    // then back by the full width: x 3, reach 2, halfWidth 0.5 gives ox 5 and nx
                    // 4.
                    ox = owner.body.getPosition().x + owner.reach;
                    oy = owner.body.getPosition().y;
                    nx = ox - (owner.halfWidth * 2);

                    // If nx reaches either edge, the owner lands at ox instead.
                    outOfBounds = nx >= DuelWorld.rightEdge || nx <= DuelWorld.leftEdge;

                    if (!outOfBounds)
                        owner.body.setTransform(nx, oy, owner.body.getAngle());
                    else
                        owner.body.setTransform(ox, oy, owner.body.getAngle());

                    owner.body.setLinearVelocity(0, 0);
                }
            }
        }
    }

    /**
     * The aim target is updated on every call, and canMoveTo gets true here, unlike
     * tryAdvancePhase.
     */
    public void handleJumpPhase(int start, int end, float offsetX, float shift, int index)
    {
        owner.updateAimTarget(-shift);
        if (getFrameIndex(index) >= start && getFrameIndex(index) < end) {
            if (!owner.canMoveTo(offsetX, true))
                setPhase(index, end);
        }
        else
            owner.stopHorizontal();
    }

    public void startAnimation(int layer, int index, float ox, float oy)
    {
        // Ignored while an overlay is running or when index equals animIndex; because animIndex
        // rests at 0, a request for index 0 is ignored.
        if (phase != 0 || animIndex == index) return;

        this.layer = layer;
        this.animIndex = index;
        this.phase = 1;
        this.offset.x = ox;
        this.offset.y = oy;
        this.finished = false;
        this.stateTime = 0;
        ownerRelative = true;
    }

    /**
     * Leaves ownerRelative as it was, so it keeps the mode of the previous start.
     */
    public void startAnimationCounted(int layer, int index, float ox, float oy,
                                      int rebounds)
    {
        if (phase != 0 || animIndex == index) return;

        this.layer = layer;
        this.animIndex = index;
        this.phase = 1;
        this.offset.x = ox;
        this.offset.y = oy;
        this.finished = false;
        this.stateTime = 0;
        this.reboundsLeft = rebounds;
    }

    /**
     * The offset becomes a world position that does not follow the owner's body.
     */
    public void startAnimationAbsolute(int layer, int index, float ox, float oy)
    {
        if (phase != 0 || animIndex == index) return;

        this.layer = layer;
        this.animIndex = index;
        this.phase = 1;
        this.offset.x = ox;
        this.offset.y = oy;
        this.finished = false;
        this.stateTime = 0;
        ownerRelative = false;
    }

    public int getIndexAtStateTime(int index)
    {
        // Reads the overlay's stateTime, whereas getFrameIndex reads the owner's timer.
        return animations.get(index).getKeyFrameIndex(stateTime);
    }

    /**
     * The start may be ignored by startAnimation's guard; the flags then follow whatever overlay
     * is running. hitConfirmed is set only past frame hit, not on it.
     */
    public void startAttackAnim(int layer, float ox, float oy, int skill, int anim, int hit)
    {
        startAnimation(layer, anim, ox, oy);
        if (animations.get(anim).getKeyFrameIndex(stateTime) == skill)
            owner.attackActive = true;
        else if (animations.get(anim).getKeyFrameIndex(stateTime) > hit)
            owner.hitConfirmed = true;

        // finished becomes true only through update's phase 4 step or resetPhase.
        if (finished) {
            owner.actionQueued = true;
            animIndex = 0;
        }
    }

    public void setPhase(int index, int end)
    {
        // Moves the owner's timer to the start of frame end, e.g. end 4 with 0.05 s frames gives
        // 0.2.
        owner.stateTimer = animations.get(index).getFrameDuration() * end;
    }

    public void enterFallState()
    {
        owner.state = 1;
        owner.setMove(23);
        owner.interruptPending = true;
    }

    /**
     * The layer index must exist in world.spriteLayers.layers.
     */
    public void addToLayer(int layer, Sprite sprite)
    {
        world.spriteLayers.layers.get(layer).add(sprite);
    }

    /**
     * Reads the owner's stateTimer, so it follows the main animation rather than the overlay.
     */
    public int getFrameIndex(int index) { return animations.get(index).getKeyFrameIndex(owner.stateTimer); }

    /**
     * finished becomes true so startAttackAnim can queue the next action.
     */
    public void resetPhase()
    {
        phase = 0;
        finished = true;
        animIndex = 0;
    }

    /**
     * Unlike finishIfDone, this leaves animIndex alone.
     */
    public void checkFrameDone(int index)
    {
        if (animations.get(index).isAnimationFinished(owner.stateTimer))
            owner.actionQueued = true;
    }

    public void placeFrameMirrored(int layer, Sprite frame, int direction)
    {
        // A body x of 5, width 2 and direction -1 gives a left edge of 6 and width -2, so the
        // sprite spans 6 to 4, mirrored and centred. Vertically it is centred and then lifted by
        // (bounding height + yOffset) * scale.y / 2.
        frame.setBounds(owner.body.getPosition().x
                - (Math.abs(frame.getWidth()) * direction) / 2,
            owner.body.getPosition().y - (frame.getHeight() / 2)
                + (frame.getBoundingRectangle().height + yOffset) * scale.y / 2,
            Math.abs(frame.getWidth()) * direction,
            frame.getHeight());

        addToLayer(layer, frame);
    }

    public void placeFrame(int layer, Sprite frame)
    {
        frame.setBounds(owner.body.getPosition().x
                - (Math.abs(frame.getWidth())
                * owner.facing)
                / 2,
            owner.body.getPosition().y
                - (frame.getHeight() / 2)
                + (frame.getBoundingRectangle().height + yOffset) * scale.y / 2,
            Math.abs(frame.getWidth()) * owner.facing,
            frame.getHeight());
        // Adds directly to the layer, with the same effect as addToLayer.
        world.spriteLayers.layers.get(layer).add(frame);
    }

    public void placeFrameAt(int layer, Sprite frame, float offsetX, float offsetY)
    {
        // offsetX is mirrored with facing; offsetY is not.
        frame.setBounds(owner.body.getPosition().x
                + offsetX * owner.facing
                - (Math.abs(frame.getWidth()) * owner.facing)
                / 2,
            owner.body.getPosition().y
                + offsetY
                - (frame.getHeight() / 2)
                + (frame.getBoundingRectangle().height + yOffset) * scale.y / 2,
            Math.abs(frame.getWidth()) * owner.facing,
            frame.getHeight());
        addToLayer(layer, frame);
    }

    public void placeFrameWorld(int layer, Sprite frame, float posX, float posY)
    {
        // Uses the given world point in place of the body, with the same facing, mirroring and
        // lift.
        frame.setBounds(posX
                - (Math.abs(frame.getWidth())
                * owner.facing)
                / 2,
            posY
                - (frame.getHeight() / 2)
                + (frame.getBoundingRectangle().height + yOffset) * scale.y / 2,
            Math.abs(frame.getWidth()) * owner.facing,
            frame.getHeight());
        addToLayer(layer, frame);
    }

    public Sprite getPositionedFrame(float posX, float posY, int index, float time, float direction)
    {
        // Returns the animation's shared key frame sprite, so a later call for the same frame
        // moves the same object. This placement is centred only, without the yOffset lift.
        Animation<Sprite> instance = animations.get(index);
        int frameIndex = instance.getKeyFrameIndex(time);
        Sprite frame = instance.getKeyFrames()[frameIndex];
        frame.setBounds(posX
                - Math.abs(frame.getWidth())
                / 2
                * direction,
            posY - (frame.getHeight() / 2),
            Math.abs(frame.getWidth()) * direction,
            frame.getHeight());
        return frame;
    }

    public void update(float delta)
    {
        float ox, oy, sign, time;

        // In phase 2, time advances only when no owner action is pending, unless stickyFlag is
        // set.
        if (phase == 2) {
            if (!owner.actionPending || stickyFlag)
                stateTime += delta;
        }
        else if (phase == 4) {
            phase = 0;
            finished = true;
        }

        if (phase >= 1 && phase < 4) {
            int drawIndex = animIndex;

            // Phase 1 becomes 2 here, so time starts advancing on the next tick; phase 3 is kept
            // and drawn with frozen time.
            if (animations.get(drawIndex).isAnimationFinished(stateTime))
                phase = 4;
            else if (phase != 3)
                phase = 2;

            if (ownerRelative) {
                ox = owner.body.getPosition().x + offset.x * owner.facing;
                oy = owner.body.getPosition().y + offset.y;
                sign = owner.facing;
                time = stateTime;
            }
            else {
                // Absolute mode takes offset.x as a world x.
                ox = offset.x;
                sign = owner.facing;
                oy = offset.y;
                time = stateTime;
            }

            addToLayer(layer, getPositionedFrame(ox, oy, drawIndex, time, sign));
        }

        // a move change cancels the running overlay animation
        if (owner.currentMove != lastMove)
            resetPhase();
        // Recorded every tick, so only an actual change resets the overlay.
        lastMove = owner.currentMove;
    }

    /**
     * Leaves finished and reboundsLeft unchanged.
     */
    public void reset()
    {
        stateTime = 0;
        animIndex = 0;
        phase = 0;
    }

    /**
     * Returns null here; nothing is created at this level.
     */
    public BaseFighter createFor(AssetManager assets) { return null; }

    public BaseFighter cloneFor(AssetManager assets) { return null; }
}
