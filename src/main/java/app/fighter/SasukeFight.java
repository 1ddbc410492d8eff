/*
 * Sets up the "sasuke2" sword fighter with one effects animation, frames scaled by 1.45, a 15
 * downward offset and light and heavy reach of 6. Attack 2 draws animation 10 alone. Move 9
 * adjusts the state timer. The super holds frames 8 to 13 of animation 21 and stops hits at frame
 * 13. The ultimate coordinates animation 22 with effect animation 23, which starts from frame 11
 * and ends hits once finished.
 */
package app.fighter;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class SasukeFight extends BaseFighter {
    public SasukeFight(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "sasuke2", owner, world);

        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), NORMAL));

        scaleFramesBy(scale, 1.45f);
        yOffset = -15;
        stateThresholds = new int[]{2, 1, 2, 1, 1, 1, 1};
        superTrigger = 9;
        ultimateTrigger = 11;

        owner.lookAhead = 2.5f;
        owner.reach = 2.5f;
        owner.setLightReach(6f);
        owner.setHeavyReach(6f);
        owner.queuedHit = true;

        owner.swordFighter = true;

        animations.get(0).setFrameDuration(0.1f);
        animations.get(2).setPlayMode(NORMAL);
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        switch (owner.currentMove) {
            case 9: {
                // Move 9 calls setStateTimer with 4, 10 and 1.
                setStateTimer(4, 10, 1);
                break;
            }

            case 24: {
                owner.swordInverted = true;
                setFlagsTimed(21, 6, superTrigger, true, 0.5f);
                if(getFrameIndex(21) == 13)
                    owner.hitTracker.active = false;
                stickyFlag = tryAdvanceAnim(8, 13, 21, owner.state == 15);
                break;
            }

            case 25: {
                owner.swordInverted = true;
                setFlagsTimed(22, 9, ultimateTrigger, true, 0.5f);
                // Frames 13 to 14 of animation 22 are held in state 15 or while animation 23's
                // state-time index is at most 8. Animation 23's frames 3 to 8 are held by time
                // only in state 15.
                tryAdvanceAnim(13, 14, 22, owner.state == 15 || getIndexAtStateTime(23) <= 8);
                stickyFlag = tryAdvanceTime(3, 8, 23, owner.state == 15);
                if(getFrameIndex(22) >= 11) {
                    // From frame 11 the effect is started 4 ahead and 1 up. The hit tracker goes
                    // off only after finished is set.
                    startAnimation(2, 23, 4f, 1);
                    if(finished) owner.hitTracker.active = false;
                }
                break;
            }
        }
    }

    @Override
    public void playAttack2() {
        markThresholdHit(10);
        checkFrameDone(10);
        placeFrame(1, animations.get(10).getKeyFrame(owner.stateTimer));
    }
}
