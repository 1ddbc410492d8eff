package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * Fighter bound to "kakashi1". The nine effect animations are appended in order after the base
 * set, so effects1 through effects9 take the indices that follow it; the code below refers to them
 * by number.
 */
public class KakashiFighter extends BaseFighter {

    public KakashiFighter(AssetManager ctx, Fighter owner, DuelWorld stage) {
        super(ctx, "kakashi1", owner, stage);
        animations.add(new Animation(0.04f, Assets.x("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, Assets.x("effects2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, Assets.x("effects3"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, Assets.x("effects4"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, Assets.x("effects5"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, Assets.x("effects6"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, Assets.x("effects7"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, Assets.x("effects8"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, Assets.x("effects9"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 3, 2, 7, 6, 2, 3};
        superTrigger = 12;
        owner.setLightReach(2);
        animations.get(0).d(0.1f);
        owner.createRightHitbox(100 * scale.a, 80 * scale.a, 60 * scale.b, 27, 0);
        owner.queuedHit = true;
        owner.walkDistance = -0.2f;
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        if (owner.currentMove == 3) {
            tryAdvanceAnim(2, 3, 2, true);

        } else if (owner.currentMove == 9) {
            setStateFlags(10, hitFrames);
            // The flip stays inverted up to and including the first entry of hitFrames, frame 3,
            // and clears from frame 4.
            owner.invertedFlip = getFrameIndex(10) <= hitFrames[0];
        } else if (owner.currentMove == 24) {
            setFlagsTimed(21, 8, superTrigger, true, 1f);
            if (owner.state == 15) {
                // Charge entry clamps the frame up to superTrigger, 12, so a hold never starts
                // early in the animation.
                if (getFrameIndex(21) < superTrigger) {
                    setPhase(21, superTrigger);
                }
                stickyFlag = tryAdvanceAnim(11, 12, 21, true);
            } else {
                stickyFlag = false;
                spawnHitFrames(9, 10, 20, 21);
                // The rebound loop runs only on frames 11 to 13 and only after the owner reports
                // the attack as resolved.
                if (getFrameIndex(21) >= 11 && getFrameIndex(21) <= 13 && owner.attackResolved) {
                    tryAdvanceAnim(11, 12, 21, owner.hitTracker.b);
                    startAnimation(2, 31, 1.5f, 0);
                    if (finished) {
                        // Hit tracking is dropped only once the started effect animation has
                        // finished.
                        owner.hitTracker.b = false;
                    }
                }
            }
        } else if (owner.currentMove == 25) {
            if (getFrameIndex(22) == 2) {
                owner.rightHitbox.spawn(owner.body.g().a, owner.body.g().b, owner.facing);
            } else if (getFrameIndex(22) > 2 && getFrameIndex(22) < 5) {
                // While the projectile lives, frame 3 is held; once it dies, the phase is reset
                // and the effect is started.
                if (!tryAdvanceAnim(3, 3, 22, !owner.rightHitbox.dead)) {
                    resetPhase();
                    startAnimation(2, 28, 1.8f, 0);
                }
            } else if (getFrameIndex(22) >= 5 && finished) {
                // From frame 5 the next action is queued only after the effect has finished.
                owner.actionQueued = true;
            }
        }
    }

    @Override
    public void playAttack3() {
        updateThresholdFlag(11);

        // hold the last attack frame while the trailing effect plays
        if (getFrameIndex(11) >= 2) {
            placeFrame(1, animations.get(11).a[3]);
            // The effect clock starts two frame durations into the attack, matching the switch to
            // frame index 2. For example, with a frame time of 0.1 the effect starts at 0.2.
            placeFrameAt(1, animations.get(23).a(owner.stateTimer - animations.get(11).b * 2), 1.3f, 0);
            if (animations.get(23).c(owner.stateTimer - animations.get(11).b * 2)) owner.actionQueued = true;
        } else {
            placeFrame(1, animations.get(11).a(owner.stateTimer));
        }
    }

    @Override
    public void playAttack5() {
        updateThresholdFlag(13);
        if (getFrameIndex(13) >= 5) {
            // Frame 6 is held from frame index 5 on while effect 24 plays, offset by five frame
            // durations.
            placeFrame(1, animations.get(13).a[6]);
            placeFrameAt(1, animations.get(24).a(owner.stateTimer - animations.get(13).b * 5), 1.3f, 0);
            if (animations.get(24).c(owner.stateTimer - animations.get(13).b * 5)) owner.actionQueued = true;
        } else {
            placeFrame(1, animations.get(13).a(owner.stateTimer));
        }
    }

    @Override
    public void playAttack2() {
        checkThresholdFlag(10);
        checkFrameDone(10);
        placeFrame(1, animations.get(10).a(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        spawnGroundAttackHits(owner.rightHitbox, 2, 1.8f, 26, 25);
        placeFrame(1, animations.get(22).a(owner.stateTimer));
    }

    /**
     * Read by move 9 above; the first entry marks the last frame that keeps the flip inverted.
     */
    public final int[] hitFrames = {3, 5};

}
