/*
 * Sets up the pegasus1 character, whose super and ultimate follow the same pattern. Flags are set
 * over time, nothing more happens until the move's animation passes frame 3, then animation 23 is
 * started and advanced by time. The move's own animation is held until finished is set, at which
 * point the hit tracker is switched off. playSuper and playUltimate only run the done check and
 * place the frame; neither draws a hitbox.
 */
package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

public class PegasusCharacter extends BaseFighter {

    public PegasusCharacter(AssetManager assets, Fighter fighter, DuelWorld duel) {
        super(assets, "pegasus1", fighter, duel);
        // One effect animation is appended before scaleFrames; it plays once.
        animations.add(new Animation(1 / 25f, sheet.createSprites("effects1"), PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 3, 2, 5, 1, 3};
        superTrigger = 4;
        ultimateTrigger = 5;
        fighter.spawnsEffects = false;
        animations.get(0).setFrameDuration(1 / 10f);
        fighter.setLightReach(4);
        fighter.setHeavyReach(4.2f);
    }


    @Override
    public void playSuper() {
        // The done check on animation 21 runs before its current frame is placed.
        checkFrameDone(21);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        checkFrameDone(22);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 3:
                tryAdvanceAnim(7, 9, 2, true);
                break;
            case 24:
                setFlagsTimed(21, 2, superTrigger, true, 1f);
                // For frames 0 to 3 the method returns, so animation 23 is not started and nothing
                // is held until animation 21 reaches frame 4.
                if (getFrameIndex(21) <= 3) {
                    return;
                }
                // Starts animation 23 with the values 2, 2.2 and 0.25.
                startAnimation(2, 23, 2.2f, 0.25f);
                // Advancing uses elapsed time rather than frame index for animation 23, held while
                // state is 15.
                stickyFlag = tryAdvanceTime(1, 6, 23, owner.state == 15);
                // Frames 4 to 5 of animation 21 are held until finished is set. The check just
                // below then switches off the hit tracker.
                tryAdvanceAnim(4, 5, 21, !finished);
                if (finished) {
                    owner.hitTracker.active = false;
                }
                break;
            case 25:
                // Matches move 24 except for a flag start of 3, the ultimate trigger, and holding
                // only frame 5 of animation 22.
                setFlagsTimed(22, 3, ultimateTrigger, true, 1f);
                if (getFrameIndex(22) <= 3) {
                    return;
                }
                startAnimation(2, 23, 2.2f, 0.25f);
                stickyFlag = tryAdvanceTime(1, 6, 23, owner.state == 15);
                tryAdvanceAnim(5, 5, 22, !finished);
                if (finished) {
                    owner.hitTracker.active = false;
                }
                break;
        }
    }

}
