/*
 * Configures a fighter with three appended effect animations and longer reaches, then adds move
 * logic whose branches return early while a step is not yet due. Each update runs the base update
 * and then branches on owner.currentMove. Move 11 arms the hit tracker on its first frame and
 * later keeps pulling itself back to frame 5 until finished is set. The super and the ultimate
 * both switch the tracker off once their end conditions are met. The draw overrides mark or check
 * frames before placing them, and attack 5 also draws early frames of animation 24 in step with
 * its own.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class ItachiCharacter extends BaseFighter {


    public ItachiCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "itachi1", fighter, duelWorld);
        animations.add(new Animation(0.06f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.08f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[] {1, 2, 1, 5, 1, 2, 2};
        fighter.queuedHit = true;
        superTrigger = 4;
        ultimateTrigger = 23;
        owner.setLightReach(6f);
        owner.setHeavyReach(8f);
        animations.get(0).setFrameDuration(0.1f);
        animations.get(1).setFrameDuration(0.1f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        int cm = owner.currentMove;

        if (cm == 3) {
            tryAdvanceAnim(3, 4, 2, true);
        } else if (cm == 11) {

            if (getFrameIndex(12) == 0) {
                owner.hitTracker.active = true;
                // start is called on every update while the frame index is still 0. It uses
                // animation 12's own frame duration.
                owner.hitTracker.start(0.5f, animations.get(12).getFrameDuration());
                setStateTimer(4, 13, 1);
                owner.updateAimTarget(2.5f);
                return;
            }

            // Frames 1–4 pass with no further work, and only from frame 5 on is the effect
            // started.
            if (getFrameIndex(12) <= 4) {
                return;
            }

            startAnimation(2, 23, 1.5f, 0f);

            // While finished is false the animation is set back to frame 5, so the move stays
            // there until the flag changes. Only then is the tracker cleared.
            if (!finished) {
                setPhase(12, 5);
                return;
            }

            owner.hitTracker.active = false;
        } else if (cm == 12) {
            setStateTimer(4, 13, 1);
            owner.updateAimTarget(3f);
        } else if (cm == 24) {

            setFlagsTimed(21,  3, superTrigger, true,  0.5f);

            // The condition also holds while finished is false and animation 25's time-based index
            // is 7 or lower, not only when owner.state is 15.
            tryAdvanceAnim(3, 9, 21, owner.state == 15 || (!finished && getIndexAtStateTime(25) <= 7));

            stickyFlag = tryAdvanceTime(2, 4,  25, owner.state == 15);

            // Below frame 3 the method returns before the effect starts, and stickyFlag has
            // already been set for this update.
            if (getFrameIndex(21) < 3) {
                return;
            }

            startAnimation(2, 25, 3.3f,  0.3f);

            if (!finished) {
                return;
            }

            owner.hitTracker.active = false;
        } else if (cm == 25) {

            setFlagsTimed(22, 10,  ultimateTrigger, true,  0.5f);

            stickyFlag = tryAdvanceAnim(23 , 27, 22, owner.state == 15);

            // The tracker is cleared only from frame 32 of animation 22 on.
            if (getFrameIndex(22) < 32) {
                return;
            }

            owner.hitTracker.active = false;
        }
    }

    @Override
    public void playAttack4() {
        markThresholdHit(12);
        checkFrameDone(12);
        placeFrame(1, animations.get(12).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playAttack5() {
        markThresholdHit(13);
        checkFrameDone(13);
        if (getFrameIndex(13) >= 1 && getFrameIndex(13) <= 4) {
            // Frame indices 1–4 map to key frames 0–3 of animation 24; for example, index 3 draws
            // key frame 2. Animation 24 must hold at least four frames, or this array read fails.
            placeFrameAt(2, animations.get(24).getKeyFrames()[getFrameIndex(13) - 1], 2f, 0f);
        }

        placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper() {
        checkFrameDone(21);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        checkFrameDone(22);
        placeFrameAt(1, animations.get(22).getKeyFrame(owner.stateTimer), 0f, 1.5f);
    }

}
