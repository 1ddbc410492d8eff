/*
 * Sets up the "sasuke3" sword fighter without an added effects animation. Its frames are scaled by
 * 1.45 and shifted 15 down. Attack 2 is drawn from animation 10 alone. During the super the light
 * reach steps up frame by frame before hits stop. In the ultimate the sword is inverted, and the
 * owner either runs tryAdvancePhase or, in state 15, jumps to frame 15 and holds it.
 */
package app.fighter;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;

public class Sasuke3Fight extends BaseFighter {
    public Sasuke3Fight(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "sasuke3", owner, world);

        scaleFramesBy(scale, 1.45f);
        yOffset = -15;
        stateThresholds = new int[]{5, 3, 2, 4, 2, 3, 1};
        superTrigger = 4;
        ultimateTrigger = 11;

        owner.lookAhead = 2.5f;
        owner.reach = 2.5f;
        owner.setHeavyReach(1.5f);

        owner.swordFighter = true;

        animations.get(0).setFrameDuration(0.1f);
        animations.get(2).setPlayMode(NORMAL);
    }

    @Override
    public void playAttack2() {
        markThresholdHit(10);
        checkFrameDone(10);
        // Animation 10 is drawn with no separate pose.
        placeFrame(1, animations.get(10).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        switch (owner.currentMove) {
            case 24: {
                setFlagsTimed(21, 2, superTrigger, true, 0.5f);
                // Frames 3, 4, 5, 6 and 7 of animation 21 set the light reach to 2, 3, 4, 5 and 7.
                // Past frame 7 the hit tracker is off, and frame 7 is held only while in state 15.
                if(getFrameIndex(21) ==  3) owner.setLightReach(2);
                else if(getFrameIndex(21) ==  4) owner.setLightReach(3);
                else if(getFrameIndex(21) ==  5) owner.setLightReach(4);
                else if(getFrameIndex(21) ==  6) owner.setLightReach(5);
                else if(getFrameIndex(21) ==  7) owner.setLightReach(7);
                else if(getFrameIndex(21) >   7) owner.hitTracker.active = false;
                stickyFlag = tryAdvanceAnim(7, 7, 21, owner.state == 15);

                break;
            }

            case 25: {
                owner.swordInverted = true;
                // The ultimate passes frame 8 and ultimateTrigger 11 to setFlagsTimed with false
                // and 1 second.
                setFlagsTimed(22, 8, ultimateTrigger, false, 1f);

                if(owner.state != 15) {
                    stickyFlag = false;
                    tryAdvancePhase(13, 15, 20, 22);
                }
                else {
                    // Frame 15 is the hold point: state 15 skips ahead to it if needed and holds
                    // it.
                    if(getFrameIndex(22) < 15) setPhase(22, 15);
                    stickyFlag = tryAdvanceAnim(15, 15, 22, true);
                }
                break;
            }
        }
    }
}
