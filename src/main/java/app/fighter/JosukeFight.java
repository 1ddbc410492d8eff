/*
 * Sets up the "josuke1" fighter with two effects animations and custom drawing for both air
 * attacks, ground attacks 4 and 5, and the ultimate. Each play method first runs a hit-flag helper
 * and a completion check, then draws a pose and an effect offset ahead of it. In update, moves 11
 * and 12 re-aim at ranges 2 and 3. The super (move 24) flags the frames in comboFrames. The
 * ultimate (move 25) starts animation 24 and, once past its trigger frame, holds frames 2 to 9 of
 * animation 22 while in state 15.
 */
package app.fighter;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class JosukeFight extends BaseFighter {
    /**
     * Frame indices of animation 21 that update passes to setStateFlags during the super. The last
     * entry, 14, is also the frame from which the hit tracker is switched off.
     */
    public int[] comboFrames = new int[] {5, 9, 10, 11, 12, 13, 14};

    public JosukeFight(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "josuke1", owner, world);

        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), NORMAL));

        scaleFrames(scale);
        stateThresholds = new int[]{1, 3, 1, 2, 3, 1, 1};
        superTrigger = 5;
        ultimateTrigger = 2;

        owner.queuedHit = true;

        animations.get(0).setFrameDuration(0.1f);
        animations.get(2).setPlayMode(NORMAL);
    }

    @Override
    public void playAirAttack1() {
        // Both air attacks draw the airborne pose (animation 6) with their own effect, 14 here and
        // 15 in playAirAttack2, 0.5 ahead of it.
        updateThresholdFlag(14);
        checkFrameDone(14);
        placeFrame(1, animations.get(6).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(14).getKeyFrame(owner.stateTimer), 0.5f, 0);
    }

    @Override
    public void playAirAttack2() {
        updateThresholdFlag(15);
        checkFrameDone(15);
        placeFrame(1, animations.get(6).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(15).getKeyFrame(owner.stateTimer), 0.5f, 0);
    }

    @Override
    public void playAttack4() {
        updateThresholdFlag(12);
        checkFrameDone(12);
        // Ground attacks 4 and 5 draw pose animation 1, then the effect 1.2 ahead; attack 5 uses
        // markThresholdHit rather than updateThresholdFlag.
        placeFrame(1, animations.get(1).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(12).getKeyFrame(owner.stateTimer), 1.2f, 0);
    }

    @Override
    public void playAttack5() {
        markThresholdHit(13);
        checkFrameDone(13);
        placeFrame(1, animations.get(1).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(13).getKeyFrame(owner.stateTimer), 1.2f, 0);
    }

    @Override
    public void playUltimate() {
        // Animation 24, started from update on move 25, is drawn at the fighter with first
        // argument 1. Animation 22 is drawn 1.5 ahead with first argument 2.
        checkFrameDone(22);
        placeFrame(1, animations.get(24).getKeyFrame(owner.stateTimer));
        placeFrameAt(2, animations.get(22).getKeyFrame(owner.stateTimer), 1.5f, 0);
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        switch (owner.currentMove) {
            case 11: {
                owner.updateAimTarget(2);
                break;
            }
            case 12: {
                owner.updateAimTarget(3);
                break;
            }

            case 24: {
                // Animation 21 passes frame 3 and the super trigger (5) to updateFlags with 15 and
                // true. Frames 9 to 14 are then held while in state 15.
                updateFlags(21, 3, superTrigger, 15, true);
                setStateFlags(21, comboFrames);
                if(getFrameIndex(21) >= 14) owner.hitTracker.active = false;
                stickyFlag = tryAdvanceAnim(9, 14, 21, owner.state == 15);
                break;
            }

            case 25: {
                startAnimation(2, 24, 0, 0);
                setFlagsTimed(22, 1, ultimateTrigger, true, 2f);
                // With ultimateTrigger 2, holding begins only from frame 3 of animation 22. Before
                // that the move runs unheld.
                if(getFrameIndex(22) > ultimateTrigger) {
                    stickyFlag = tryAdvanceAnim(2, 9, 22, owner.state == 15);
                }

                // The hit tracker check runs outside the trigger test, so it still switches off
                // once frame 9 is reached.
                if(getFrameIndex(22) >= 9) owner.hitTracker.active = false;
                break;
            }
        }
    }
}
