/*
 * Sets up a fighter with no appended effects, then adds move logic after the base update. Moves 11
 * to 14 set owner.swordInverted on each update. The super flags the frames listed in hitFrames and
 * ends the hit window from frame 7. The ultimate jumps forward to frame 11 when owner.state is 15
 * and otherwise calls tryAdvancePhase with 8 and 10.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;

public class JonathanCharacter extends BaseFighter {


    /**
     * These are frame indices passed to setStateFlags during the super. The array is public and
     * mutable, so any change to it alters that move.
     */
    public int[] hitFrames = new int[] {1, 4, 5, 8};

    public JonathanCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "jonathan1", fighter, duelWorld);
        scaleFrames(scale);
        stateThresholds = new int[] {1, 1, 1, 2, 2, 1, 1};
        superTrigger = 1;
        ultimateTrigger = 7;
        fighter.spawnsEffects = false;
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        int cm = owner.currentMove;

        if (cm == 3) {
            tryAdvanceAnim(1, 3,  2, true);
        } else if (cm == 11 || cm == 14 || cm == 13 || cm == 12) {
            // This is set on each update of moves 11–14, and nothing in this method sets it back.
            owner.swordInverted = true;
        } else if (cm == 24) {

            updateFlags(21,  1, superTrigger, 8,true);
            setStateFlags(21, hitFrames);

            if (getFrameIndex(21) >= 7) {
                owner.hitTracker.active = false;
            }

            stickyFlag = tryAdvanceAnim(5, 7, 21, owner.state == 15);
        } else if (cm == 25) {

            updateFlags(22, 5, ultimateTrigger, 12, false);

            if (owner.state == 15) {

                if (getFrameIndex(22) < 11) {
                    // This only jumps forward, so a frame already past 11 is never pulled back.
                    setPhase(22, 11);
                }

                stickyFlag = tryAdvanceAnim(11, 11, 22, true);
            } else {
                stickyFlag = false;
                tryAdvancePhase(8, 10, 10f, 22);
            }

        }
    }
}
