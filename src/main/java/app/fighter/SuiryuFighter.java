/*
 * Configures the "suiryu1" fighter in the same way as the Garou one: frames enlarged by 1.6,
 * animations 21 and 22 at 0.04 s, and both triggers at 2. After the base update, move 12 calls
 * setStateTimer with animation 13. Move 24 holds frames 2 to 9 of animation 21 while state is 15
 * and clears the hit tracker at frame 10. Move 25 does the same for animation 22, but in state 15
 * it first jumps to frame 2, and otherwise it runs a ground move on frames 2 to 9.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;

public class SuiryuFighter extends BaseFighter {

    public SuiryuFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "suiryu1", owner, world);
        scaleFramesBy(scale, 1.6f);
        stateThresholds = new int[]{1, 1, 2, 2, 1, 3, 1};
        superTrigger = 2;
        ultimateTrigger = 2;
        owner.queuedHit = true;
        owner.setLightReach(2);
        owner.setHeavyReach(2);
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        if (owner.currentMove == 12) {
            setStateTimer(4, 13, 1);

        } else if (owner.currentMove == 24) {
            setFlagsTimed(21, 1, superTrigger, true, 1f);
            stickyFlag = tryAdvanceAnim(2, 9, 21, owner.state == 15);
            if (getFrameIndex(21) == 10) {
                owner.hitTracker.active = false;
            }

        } else if (owner.currentMove == 25) {
            // Move 25 passes 0.5 as the last argument, where move 24 passes 1.
            setFlagsTimed(22, 1, ultimateTrigger, true, 0.5f);
            if (owner.state == 15) {
                if (getFrameIndex(22) < 2) {
                    setPhase(22, 2);
                }
                stickyFlag = tryAdvanceAnim(2, 9, 22, true);
            } else {
                stickyFlag = false;
                if (getFrameIndex(22) == 10) {
                    owner.hitTracker.active = false;
                }
                setGroundMove(getFrameIndex(22) >= 2 && getFrameIndex(22) <= 9, 10);
            }
        }
    }

    @Override
    public void playAttack5() {
        markThresholdHit(13);
        checkFrameDone(13);
        placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));
    }

}
