/*
 * Builds the "kakashi1" fighter with nine effect animations, a right hitbox for move 25, and owner
 * settings such as light reach, queued hit and a negative walkDistance. After the base update,
 * update adds frame logic for moves 3, 9, 24 and 25. Move 24 holds a segment while state is 15;
 * otherwise, once the attack resolves, it plays effect 31 and ends the hit. Move 25 spawns the
 * right hitbox and waits on it. The attack play overrides hold a final body frame while a trailing
 * effect runs, then queue the next action.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class KakashiFighter extends BaseFighter {

    public KakashiFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "kakashi1", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, sheet.createSprites("effects3"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, sheet.createSprites("effects4"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, sheet.createSprites("effects5"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, sheet.createSprites("effects6"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, sheet.createSprites("effects7"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, sheet.createSprites("effects8"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, sheet.createSprites("effects9"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 3, 2, 7, 6, 2, 3};
        // superTrigger 12 is also the frame that move 24 is pushed to in update when state is 15.
        superTrigger = 12;
        owner.setLightReach(2);
        animations.get(0).setFrameDuration(0.1f);
        owner.createRightHitbox(100 * scale.x, 80 * scale.x, 60 * scale.y, 27, 0);
        owner.queuedHit = true;
        owner.walkDistance = -0.2f;
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        if (owner.currentMove == 3) {
            tryAdvanceAnim(2, 3, 2, true);

        } else if (owner.currentMove == 9) {
            // hitFrames is a field initializer, so it is already assigned by the time update can
            // be called on a constructed object.
            setStateFlags(10, hitFrames);
            // The sword flag stays inverted up to and including the first entry of hitFrames, frame 3,
            // and clears from frame 4.
            owner.swordInverted = getFrameIndex(10) <= hitFrames[0];
        } else if (owner.currentMove == 24) {
            setFlagsTimed(21, 8, superTrigger, true, 1f);
            if (owner.state == 15) {
                if (getFrameIndex(21) < superTrigger) {
                    setPhase(21, superTrigger);
                }
                stickyFlag = tryAdvanceAnim(11, 12, 21, true);
            } else {
                stickyFlag = false;
                tryAdvancePhase(9, 10, 20, 21);
                // The hold, effect 31 and the hit-tracker shutdown apply only on frames 11 to 13
                // and only once owner.attackResolved is set.
                if (getFrameIndex(21) >= 11 && getFrameIndex(21) <= 13 && owner.attackResolved) {
                    tryAdvanceAnim(11, 12, 21, owner.hitTracker.active);
                    startAnimation(2, 31, 1.5f, 0);
                    if (finished) {
                        owner.hitTracker.active = false;
                    }
                }
            }
        } else if (owner.currentMove == 25) {
            if (getFrameIndex(22) == 2) {
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(22) > 2 && getFrameIndex(22) < 5) {
                // When the hold on frame 3 ends (tryAdvanceAnim returns false), the phase is reset
                // and effect 28 starts. From frame 5, once finished is set, an action is queued.
                if (!tryAdvanceAnim(3, 3, 22, !owner.rightHitbox.dead)) {
                    resetPhase();
                    startAnimation(2, 28, 1.8f, 0);
                }
            } else if (getFrameIndex(22) >= 5 && finished) {
                owner.actionQueued = true;
            }
        }
    }

    @Override
    public void playAttack3() {
        updateThresholdFlag(11);

        // hold the last attack frame while the trailing effect plays
        if (getFrameIndex(11) >= 2) {
            // Key frame 3 is the held pose, so animation 11 needs at least four frames.
            placeFrame(1, animations.get(11).getKeyFrames()[3]);
            // Effect 23's clock starts two frame durations of animation 11 into the attack. If
            // each frame lasts 0.05 s and stateTimer is 0.2, the effect is read at 0.1.
            placeFrameAt(1, animations.get(23).getKeyFrame(owner.stateTimer - animations.get(11).getFrameDuration() * 2), 1.3f, 0);
            if (animations.get(23).isAnimationFinished(owner.stateTimer - animations.get(11).getFrameDuration() * 2)) owner.actionQueued = true;
        } else {
            placeFrame(1, animations.get(11).getKeyFrame(owner.stateTimer));
        }
    }

    @Override
    public void playAttack5() {
        updateThresholdFlag(13);
        // Follows the same pattern as playAttack3, with frame 5 as the switch, key frame 6 held
        // (so at least seven frames are needed) and effect 24 offset by five frame durations.
        if (getFrameIndex(13) >= 5) {
            placeFrame(1, animations.get(13).getKeyFrames()[6]);
            placeFrameAt(1, animations.get(24).getKeyFrame(owner.stateTimer - animations.get(13).getFrameDuration() * 5), 1.3f, 0);
            if (animations.get(24).isAnimationFinished(owner.stateTimer - animations.get(13).getFrameDuration() * 5)) owner.actionQueued = true;
        } else {
            placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));
        }
    }

    @Override
    public void playAttack2() {
        // This works on animation 10, the same index move 9 reads in update.
        markThresholdHit(10);
        checkFrameDone(10);
        placeFrame(1, animations.get(10).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        spawnGroundAttackHits(owner.rightHitbox, 2, 1.8f, 26, 25);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    /**
     * Read by move 9 above; the first entry marks the last frame that keeps the sword flag inverted.
     */
    public final int[] hitFrames = {3, 5};

}
