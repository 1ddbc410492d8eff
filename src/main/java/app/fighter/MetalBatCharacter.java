/*
 * Configures a fighter drawn with an extra 1.6 scale factor and given light and heavy reaches and
 * frame timings, then runs super and ultimate logic after the base update. The super keeps in
 * stickyFlag the result of tryAdvanceAnim over frames 4–8, passing whether owner.state is 15. When
 * owner.state is 15, the ultimate jumps forward to frame 10 and calls tryAdvanceAnim over 10–15.
 * Otherwise it clears stickyFlag, ends the hit window at frame 16 and moves on the ground over
 * frames 10–15.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;

public class MetalBatCharacter extends BaseFighter {


    public MetalBatCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "metalbat1", fighter, duelWorld);
        scaleFramesBy(scale, 1.6f);
        stateThresholds = new int[] {4, 2, 3, 6, 3, 3, 1};
        superTrigger = 6;
        ultimateTrigger = 11;
        fighter.queuedHit = true;
        fighter.setLightReach(2f);
        fighter.setHeavyReach(3f);
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        int cm = owner.currentMove;

        if (cm == 3) {
            tryAdvanceAnim(1, 4, 2, true);
        } else if (cm == 24) {

            setFlagsTimed(21, 3, superTrigger,false, 1f);

            stickyFlag = tryAdvanceAnim(4, 8, 21, owner.state == 15 );

        } else if (cm == 25) {

            setFlagsTimed(22, 5, ultimateTrigger, true, 0.5f);

            if (owner.state == 15) {
                // This only jumps forward, so a frame already past 10 is left where it is.
                if (getFrameIndex(22) < 10) {
                    setPhase(22, 10);
                }
                stickyFlag = tryAdvanceAnim(10, 15, 22, true);
            } else {
                stickyFlag = false;
                if (getFrameIndex(22) == 16) {
                    owner.hitTracker.active = false;
                }
                // Ground movement covers the same 10–15 range as the branch above, but only while
                // owner.state is not 15.
                setGroundMove(getFrameIndex(22) >= 10 && getFrameIndex(22) <= 15, 10f);
            }
        }
    }

}
