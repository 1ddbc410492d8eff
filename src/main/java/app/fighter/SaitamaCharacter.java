/*
 * Configures a fighter with one appended effect animation and low trigger frames, and adds super
 * and ultimate logic after the base update. The super keeps in stickyFlag the result of
 * tryAdvanceAnim over frames 5–8, passing whether owner.state is 15, and ends the hit window at
 * frame 9. The ultimate sets frame 2 whenever owner.state is 15 and starts an effect from frame 2
 * on.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class SaitamaCharacter extends BaseFighter {

    public SaitamaCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "saitama1", fighter, duelWorld);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[] {3, 1, 2, 1, 1, 2, 1};
        superTrigger = 2;
        ultimateTrigger = 2;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        int cm = owner.currentMove;

        if (cm == 24) {

            setFlagsTimed(21, 1, superTrigger,  true,  1f);

            stickyFlag = tryAdvanceAnim(5, 8, 21,owner.state == 15);

            // Frame 9 lies just past the 5–8 range, so the tracker is cleared after that range.
            if (getFrameIndex(21) == 9) {
                owner.hitTracker.active = false;
            }
        } else if (cm == 25) {

            setFlagsTimed(22, 1, ultimateTrigger, false, 1f);

            if (owner.state == 15) {
                setPhase(22, 2);
            }

            // startAnimation is called on every update from frame 2 on, not only once.
            if (getFrameIndex(22) > 1) {
                startAnimation(2, 23,2f,0f);
            }
        }
    }
}
