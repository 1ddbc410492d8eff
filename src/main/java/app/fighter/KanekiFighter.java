/*
 * Sets up the "kaneki1" fighter with reach, look-ahead and trigger values on the owner. After the
 * base update, update moves the aim target for move 8 (1.5) and move 12 (3), holds frames 2 to 4
 * of animation 2 for move 3, and drives animations 21 and 22 for moves 24 and 25. Move 25 sets
 * stickyFlag from a hold on frames 5 to 7 while state is 15, and switches the hit tracker off at
 * frame 8.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;

public class KanekiFighter extends BaseFighter {

    public KanekiFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "kaneki1", owner, world);
        scaleFrames(scale);
        stateThresholds = new int[]{2, 1, 1, 3, 3, 1, 3};
        superTrigger = 4;
        ultimateTrigger = 3;
        this.owner.setLightReach(5);
        this.owner.setHeavyReach(4);
        owner.queuedHit = true;
        this.owner.spawnsEffects = false;
        animations.get(0).setFrameDuration(0.12f);
        owner.lookAhead = 2.5f;
        owner.reach = 2.5f;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (owner.currentMove == 8) {
            owner.updateAimTarget(1.5f);
        } else if (owner.currentMove == 12) {
            owner.updateAimTarget(3);
        } else if (owner.currentMove == 3) {
            tryAdvanceAnim(2, 4, 2, true);

        } else if (owner.currentMove == 24) {
            updateFlags(21, 2, superTrigger, 5, false);
            if (owner.state == 15) {
                // superTrigger 4 is also the frame that move 24 is set to in state 15.
                setPhase(21, superTrigger);
            }

        } else if (owner.currentMove == 25) {
            setFlagsTimed(22, 1, ultimateTrigger, true, 1f);
            stickyFlag = tryAdvanceAnim(5, 7, 22, owner.state == 15);
            if (getFrameIndex(22) == 8) {
                owner.hitTracker.active = false;
            }
        }
    }

}
