/*
 * Sets up the orion1 character with a short light reach and a long heavy reach. Moves 3, 12, 24
 * and 25 get extra steps after the base update. Moves 24 and 25 store in stickyFlag whether
 * tryAdvanceAnim held their animation while the owner's state is 15.
 */
package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;

public class OrionCharacter extends BaseFighter {

    public OrionCharacter(AssetManager assets, Fighter fighter, DuelWorld duel) {
        super(assets, "orion1", fighter, duel);
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 4, 2, 1, 1, 1};
        superTrigger = 9;
        ultimateTrigger = 14;
        fighter.queuedHit = true;
        fighter.setLightReach(2f);
        fighter.setHeavyReach(5f);
        animations.get(0).setFrameDuration(1 / 10f);
        animations.get(21).setFrameDuration(1 / 25f);
        animations.get(22).setFrameDuration(1 / 25f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 3:
                tryAdvanceAnim(2, 3, 2, true);
                break;
            case 12:
                // Move 12 aims with 2 and then sets the state timer with 5, 13 and 1.
                owner.updateAimTarget(2f);
                setStateTimer(5, 13, 1);
                break;
            case 24:
                updateFlags(21, 8, superTrigger, 15, false);
                stickyFlag = tryAdvanceAnim(9, 13, 21, owner.state == 15);
                // Ground movement at 15 covers frames 9 to 15 of animation 21, which is also the
                // span from updateFlags start 8 up to its end 15.
                setGroundMove(getFrameIndex(21) >= 9 && getFrameIndex(21) <= 15, 15f);
                break;
            case 25:
                setFlagsTimed(22, 12, ultimateTrigger, true, 1f);
                // Frame 18 is one past the 13 to 17 hold range, so the hit tracker goes off only
                // after the hold is released.
                if (getFrameIndex(22) == 18) {
                    owner.hitTracker.active = false;
                }
                stickyFlag = tryAdvanceAnim(13, 17, 22, owner.state == 15);
                break;
        }
    }

}
