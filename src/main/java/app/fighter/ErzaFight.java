/*
 * Sets up a sword fighter from the "erza1" sheet and adds per-move logic after the base update
 * each frame. The constructor appends one effects animation, scales the frames and sets state
 * thresholds, reaches and the super and ultimate trigger frames. It then retunes the frame
 * durations of animations 0, 21 and 22. In update, move 12 re-aims at range 4. Moves 24 and 25
 * step animations 21 and 22 past their trigger frames and hold or release frames depending on
 * whether the owner is in state 15.
 */
package app.fighter;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class ErzaFight extends BaseFighter {

    public ErzaFight(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "erza1", owner, world);

        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), NORMAL));

        scaleFrames(scale);
        stateThresholds = new int[]{1, 1, 1, 6, 7, 1, 1};
        owner.swordFighter = true;

        superTrigger = 6;
        ultimateTrigger = 4;

        owner.queuedHit = true;
        owner.setLightReach(3.5f);
        owner.setHeavyReach(3.5f);

        animations.get(0).setFrameDuration(0.1f);
        // Animations 21 and 22 are the ones update reads frame indices from for moves 24 and 25,
        // so these durations set when those frame checks fire.
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        switch (owner.currentMove) {
            case 12: {
                owner.updateAimTarget(4f);
                break;
            }

            case 24: {
                setFlagsTimed(21, 4, superTrigger, true, 0.5f);
                if(owner.state == 15) {
                    // In state 15, animation 21 is jumped forward to frame 6 so the held range 6
                    // to 11 starts at once instead of replaying earlier frames.
                    if(getFrameIndex(21) < 6) setPhase(21, 6);
                    stickyFlag = tryAdvanceAnim(6, 11, 21, true);
                }
                else {
                    stickyFlag = false;
                    // Outside state 15 the hold is dropped: frame 12 turns the hit tracker off,
                    // and frames 5 through 13 inclusive pass true to setGroundMove with 10.
                    if(getFrameIndex(21) == 12) owner.hitTracker.active = false;
                    setGroundMove(getFrameIndex(21) >= 5 && getFrameIndex(21) <= 13, 10);
                }
                break;
            }

            case 25: {
                setFlagsTimed(22, 3, ultimateTrigger, true, 1f);
                // Frame 9 of animation 22 ends hits for the ultimate, while frames 5 to 8 are held
                // only as long as the owner stays in state 15.
                if(getFrameIndex(22) == 9) owner.hitTracker.active = false;
                stickyFlag = tryAdvanceAnim(5, 8, 22, owner.state == 15);
                break;
            }
        }

    }
}
