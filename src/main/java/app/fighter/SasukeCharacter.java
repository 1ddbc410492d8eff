/*
 * Configures a fighter with three appended effect animations, reaches and frame flags, then runs
 * its move logic after the base update. Move 9 flags hitFrames on animation 10, which playAttack2
 * marks and draws, and moves 10 and 11 set owner.swordInverted. When owner.state is 15, the super
 * jumps to superTrigger, calls tryAdvanceAnim at frame 8 and calls reset. Otherwise it runs
 * tryAdvancePhase and, on frames 8–9 once owner.attackResolved is set, plays a counted effect. The
 * ultimate keeps frame 4 until finished is set, then clears the tracker and queues an action.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class SasukeCharacter extends BaseFighter {


    /**
     * These frames of animation 10 are flagged while move 9 runs. The field is final, but the
     * array elements can still be changed.
     */
    public final int[] hitFrames = new int[] {2, 5};

    public SasukeCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "sasuke1", fighter, duelWorld);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        fighter.queuedHit = true;
        stateThresholds = new int[] {3, 2, 4, 4, 4, 3, 1};
        superTrigger = 8;
        ultimateTrigger = 4;
        fighter.setLightReach(2f);
        fighter.setHeavyReach(2.5f);
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);


        int cm = owner.currentMove;

        if (cm == 3) {
            tryAdvanceAnim(2, 3, 2, true);
        } else if (cm == 9) {
            setStateFlags(10, hitFrames);
        } else if (cm == 10 || cm == 11) {
            owner.swordInverted = true;
        } else if (cm == 24) {

            setFlagsTimed(21, 6, superTrigger, true, 1f);

            if (owner.state == 15) {

                // superTrigger is 8, so this only moves the frame forward to 8 and never back.
                if (getFrameIndex(21) < superTrigger) {
                    setPhase(21, superTrigger);
                }

                stickyFlag = tryAdvanceAnim(8, 8, 21, true);
                // reset runs on every update while owner.state is 15, after stickyFlag has been
                // set.
                reset();
            } else {
                stickyFlag = false;
                tryAdvancePhase(5, 7, 15f, 21);

                // All three conditions must hold: frame 8 or 9, and owner.attackResolved set.
                if (getFrameIndex(21) >= 8 && getFrameIndex(21) <= 9 && owner.attackResolved) {
                    tryAdvanceAnim(8, 8, 21, owner.hitTracker.active);
                    startAnimationCounted(2, 24, 1.5f, 0f, 4);
                    // A false result from tickRebound clears the tracker, and a true result leaves
                    // it unchanged.
                    if (!tickRebound(0, 2f, 24)) {
                        owner.hitTracker.active = false;
                    }
                }
            }
        } else if (cm == 25) {


            setFlagsTimed(22, 3, ultimateTrigger, true, 1f);

            if (getFrameIndex(22) > ultimateTrigger) {
                startAnimation(2, 25, 2f, 0f);
                stickyFlag = tryAdvanceTime(0, 2, 25, owner.state == 15);
                if (!finished) {
                    // Until finished is set, the frame is pulled back to 4, which equals
                    // ultimateTrigger.
                    setPhase(22, 4);
                } else {
                    owner.hitTracker.active = false;
                    owner.actionQueued = true;
                }
            }
        }
    }

    @Override
    public void playAttack2() {
        markThresholdHit(10);
        checkFrameDone(10);
        placeFrame(1, animations.get(10).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playAttack5() {

        // This uses updateThresholdFlag, whereas playAttack2 uses markThresholdHit.
        updateThresholdFlag(13);
        checkFrameDone(13);
        placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));

        if (getFrameIndex(13) >= 5 && getFrameIndex(13) <= 6) {
            // The effect's clock is shifted back by five of animation 13's frame durations, so it
            // starts near its first frame at index 5. It is drawn in slot 0 only for indices 5 and
            // 6.
            placeFrameAt(0, animations.get(23).getKeyFrame(owner.stateTimer - animations.get(13).getFrameDuration() * 5), 0f, 0f);
        }


    }

    @Override
    public void playUltimate() {
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
