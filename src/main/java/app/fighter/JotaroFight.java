/*
 * Sets up the "jotaro1" fighter with three effects animations and thresholds of 2 for every state
 * except the sixth, which is 3. The air attacks and ground attacks 3 to 5 each draw a pose with an
 * effect placed ahead, after a hit-flag helper and a completion check. The super draws effect 24
 * over pose 23. The ultimate draws only pose 23, and update starts its effect, animation 25, once
 * animation 22 passes frame 2. Moves 10, 11 and 12 re-aim at range 3, and move 12 also adjusts the
 * state timer.
 */
package app.fighter;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class JotaroFight extends BaseFighter {

    public JotaroFight(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "jotaro1", owner, world);

        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"), NORMAL));

        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 2, 2, 2, 3, 2};
        superTrigger = 4;
        ultimateTrigger = 2;

        owner.queuedHit = true;

        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playAirAttack1() {
        // The two air attacks differ only in the effect animation, 14 or 15. Each is drawn 0.5
        // ahead of airborne pose 6.
        updateThresholdFlag(14);
        checkFrameDone(14);
        placeFrame(1, animations.get(6).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(14).getKeyFrame(owner.stateTimer), 0.5f, 0);
    }

    @Override
    public void playAirAttack2() {
        updateThresholdFlag(15);
        checkFrameDone(15);
        placeFrame(1, animations.get(6).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(15).getKeyFrame(owner.stateTimer), 0.5f, 0);
    }

    @Override
    public void playAttack3() {
        // Ground attacks 3, 4 and 5 all use pose animation 1 with effects 11, 12 and 13 at 1.2
        // ahead. Attack 5 uses markThresholdHit where the others use updateThresholdFlag.
        updateThresholdFlag(11);
        checkFrameDone(11);
        placeFrame(1, animations.get(1).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(11).getKeyFrame(owner.stateTimer), 1.2f, 0);
    }

    @Override
    public void playAttack4() {
        updateThresholdFlag(12);
        checkFrameDone(12);
        placeFrame(1, animations.get(1).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(12).getKeyFrame(owner.stateTimer), 1.2f, 0);
    }

    @Override
    public void playAttack5() {
        markThresholdHit(13);
        checkFrameDone(13);
        placeFrame(1, animations.get(1).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(13).getKeyFrame(owner.stateTimer), 1.2f, 0);
    }

    @Override
    public void playSuper() {
        // Completion here is checked on effect 24 rather than on pose 23.
        checkFrameDone(24);
        placeFrameAt(1, animations.get(24).getKeyFrame(owner.stateTimer), 1.5f, 0);
        placeFrame(1, animations.get(23).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        // No effect is drawn here. Animation 25 is started from update once the ultimate passes
        // its trigger frame.
        placeFrame(1, animations.get(23).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        switch (owner.currentMove) {
            case 12: {
                owner.updateAimTarget(3f);
                // Move 12 re-aims at 3 and then calls setStateTimer with 7, 13 and 2.
                setStateTimer(7, 13, 2);
                break;
            }

            case 24: {
                // The super passes frame 2 and superTrigger 4 to setFlagsTimed with false and 1
                // second.
                setFlagsTimed(21, 2, superTrigger, false, 1f);

                // Frames 0–2 are held only up to superTrigger (4), so the trigger comes after the
                // hold.
                if(getFrameIndex(21) <= superTrigger) stickyFlag = tryAdvanceAnim(0, 2, 21, owner.state == 15);
                break;
            }

            case 25: {
                setFlagsTimed(22, 1, ultimateTrigger, true, 2f);

                if(getFrameIndex(22) > ultimateTrigger) {
                    // Effect 25 is started 1.5 ahead, and its frames 1 to 10 are held by time
                    // while the owner is in state 15.
                    startAnimation(2, 25, 1.5f, 0);
                    stickyFlag = tryAdvanceTime(1, 10, 25, owner.state == 15);

                    // When animation 25's index at the current state time reaches 11, hits stop
                    // and the next action is queued.
                    if(getIndexAtStateTime(25) == 11) {
                        owner.hitTracker.active = false;
                        owner.actionQueued = true;
                    }
                }
                break;
            }

            // Moves 10 and 11 share the range-3 aim that move 12 also uses.
            case 10:
            case 11: {
                owner.updateAimTarget(3f);
                break;
            }
        }
    }
}
