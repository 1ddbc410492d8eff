/*
 * Sets up the ban1 character with short reach, then adds move-specific steps after the base
 * update. Move 24 drives animation 21. Move 25 drives animation 22, applying frameSteps through
 * setStateFlags and switching off the hit tracker on the last frame.
 */
package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;

public class BanCharacter extends BaseFighter {
    /**
     * Frame indices of animation 22 that move 25 passes to setStateFlags on each update.
     */
    public int[] frameSteps = {2, 5, 9};

    public BanCharacter(AssetManager assets, Fighter fighter, DuelWorld duel) {
        super(assets, "ban1", fighter, duel);
        scaleFrames(scale);
        stateThresholds = new int[]{1, 1, 1, 2, 2, 2, 2};
        superTrigger = 2;
        ultimateTrigger = 1;
        fighter.setHeavyReach(2.5f);
        animations.get(0).setFrameDuration(1 / 10f);
        // lookAhead and reach are both 1.5 for this fighter.
        fighter.lookAhead = 1.5f;
        fighter.reach = 1.5f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 3:
                tryAdvanceAnim(1, 4, 2, true);
                break;
            case 24:
                updateFlags(21, 1, superTrigger, 4, false);
                stickyFlag = tryAdvanceAnim(2, 4, 21, owner.state == 15);
                break;
            case 25:
                updateFlags(22, 1, ultimateTrigger, 10, true);
                setStateFlags(22, frameSteps);
                // Frame 10 is also the end value given to updateFlags above, and reaching it
                // switches off the hit tracker for the rest of the move.
                if (getFrameIndex(22) == 10) {
                    owner.hitTracker.active = false;
                }
                // Holding state 15 keeps the ultimate looping between frames 1 and 10.
                stickyFlag = tryAdvanceAnim(1, 10, 22, owner.state == 15);
                break;
        }
    }

}
