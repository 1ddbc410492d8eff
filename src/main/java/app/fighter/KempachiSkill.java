/*
 * Sets up a sword-using fighter form that adds no effect animations and relies on the sheet's own.
 * It fixes super and ultimate triggers at 1 and 5, equal light and heavy reach of 2.5, and a
 * slower first animation. update runs the base step and then switches on owner.currentMove. It
 * times moves 10 and 14, aims and phases move 11, and pins the super and ultimate phases to their
 * triggers while owner.state is 15. playAttack3 and playAirAttack2 check and draw animations 11
 * and 15.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class KempachiSkill extends BaseFighter {
    public KempachiSkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "kempachi1", owner, world);
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{2, 2, 1, 7, 4, 2, 1};
        this.superTrigger = 1;
        this.ultimateTrigger = 5;
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.spawnsEffects = false;
        // Animation 0 is slowed to 0.1 s per frame.
        animations.get(0).setFrameDuration(0.1f);
        owner.setLightReach(2.5f);
        owner.setHeavyReach(2.5f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        switch (owner.currentMove) {
            case 3: {
                this.tryAdvanceAnim(4, 5, 2, true);
                break;
            }
            case 10: {
                this.setStateTimer(4, 11, 2);
                break;
            }
            case 11: {
                // The aim is refreshed with 2.0 before the phase step, on every tick of move 11.
                owner.updateAimTarget(2.0f);
                this.tryAdvancePhase(4, 7, 20.0f, 12);
                break;
            }
            case 14: {
                this.setStateTimer(4, 15, 2);
                break;
            }
            case 24: {
                // For the super, updateFlags gets animation 21, 0, the trigger and 3. The ultimate
                // below uses 22, 3, its trigger and 8.
                this.updateFlags(21, 0, this.superTrigger, 3, false);
                if (owner.state == 15) {
                    this.setPhase(21, this.superTrigger);
                    break;
                }
                // return and break end update the same way here, since nothing follows the switch.
                return;
            }
            case 25: {
                this.updateFlags(22, 3, this.ultimateTrigger, 8, false);
                if (owner.state == 15) {
                    this.setPhase(22, this.ultimateTrigger);
                    break;
                }
                return;
            }
        }
    }

    @Override
    public void playAttack3() {
        markThresholdHit(11);
        checkFrameDone(11);
        placeFrame(1, animations.get(11).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playAirAttack2() {
        markThresholdHit(15);
        checkFrameDone(15);
        placeFrame(1, animations.get(15).getKeyFrame(owner.stateTimer));
    }
}
