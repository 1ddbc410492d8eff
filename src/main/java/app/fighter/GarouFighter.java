/*
 * Sets up the "garou1" fighter and adds frame-driven logic for moves 24 and 25, which runs after
 * the base update each tick. The constructor enlarges the frames by 1.6, sets the thresholds and
 * triggers, and writes the reach and queued-hit settings onto the owner. Both moves read the
 * current frame index of animation 21 or 22 to set stickyFlag and to switch owner.hitTracker off
 * at one end frame.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;

public class GarouFighter extends BaseFighter {

    public GarouFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "garou1", owner, world);
        scaleFramesBy(scale, 1.6f);
        stateThresholds = new int[]{1, 1, 1, 5, 7, 3, 2};
        superTrigger = 5;
        ultimateTrigger = 4;
        owner.queuedHit = true;
        owner.setLightReach(2);
        owner.setHeavyReach(2);
        // Animation 0 runs at 0.1 s per frame, while 21 and 22, read by moves 24 and 25, run
        // faster at 0.04 s.
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (owner.currentMove == 24) {
            setFlagsTimed(21, 3, superTrigger, true, 1f);
            if (owner.state == 15) {
                if (getFrameIndex(21) < 5) {
                    setPhase(21, 5);
                }
                stickyFlag = tryAdvanceAnim(5, 7, 21, true);
            } else {
                stickyFlag = false;
                if (getFrameIndex(21) == 8) {
                    owner.hitTracker.active = false;
                }
                setGroundMove(getFrameIndex(21) >= 3 && getFrameIndex(21) <= 7, 10);
            }

        } else if (owner.currentMove == 25) {
            setFlagsTimed(22, 1, ultimateTrigger, true, 1f);
            stickyFlag = tryAdvanceAnim(4, 12, 22, owner.state == 15);
            if (getFrameIndex(22) == 14) {
                owner.hitTracker.active = false;
            }
        }
    }
}
