/*
 * Sets up the "meliodas1" sword fighter, with aim-driven melee moves and two flag-driven specials.
 * Move 11 aims and sets a timer for animation 12, which playAttack4 draws. Move 12 aims and, from
 * frame 3 of animation 13 on, places an effect in front of the body. When that effect finishes, it
 * queues the owner's next action. The super and ultimate run updateFlags with triggers 4 and 6.
 * The super also moves the fighter along the ground on frames 4 to 11.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Meliodas1Fighter extends BaseFighter {

    public Meliodas1Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "meliodas1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        // The last three thresholds are 2, and the rest are 1.
        this.stateThresholds = new int[]{1, 1, 1, 1, 2, 2, 2};
        owner.swordFighter = true;
        this.superTrigger = 4;
        this.ultimateTrigger = 6;
        owner.queuedHit = true;
        owner.setLightReach(2f);
        owner.setHeavyReach(5f);
        this.animations.get(0).setFrameDuration(0.1f);
        this.animations.get(21).setFrameDuration(0.06f);
        this.animations.get(22).setFrameDuration(0.06f);
    }

    @Override
    public void playAttack4() {
        // playAttack4 uses animation 12, the one move 11 sets a timer for.
        updateThresholdFlag(12);
        checkFrameDone(12);
        placeFrame(1, this.animations.get(12).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 11) {
            this.owner.updateAimTarget(2f);
            setStateTimer(4, 12, 1);
        } else if (this.owner.currentMove == 12) {
            this.owner.updateAimTarget(2f);
            // Move 12 checks animation 13's frame, not animation 12's.
            if (getFrameIndex(13) >= 3) {
                // Effect is placed 1.8 units in front of the fighter
                startAnimationAbsolute(
                        2, 23,
                        this.owner.body.getPosition().x + this.owner.facing * 1.8f,
                        this.owner.body.getPosition().y);
                if (this.finished) {
                    // actionQueued is set only once startAnimationAbsolute has marked the effect
                    // finished.
                    this.owner.actionQueued = true;
                }
            }
        } else if (this.owner.currentMove == 8 || this.owner.currentMove == 9) {
            // Moves 8 and 9 hit with the sword flag inverted.
            this.owner.swordInverted = true;
        } else if (this.owner.currentMove == 24) {
            // The super spans frames 3 to 11 of animation 21, with a trigger of 4.
            this.updateFlags(21, 3, this.superTrigger, 11, false);
            this.stickyFlag = tryAdvanceAnim(4, 11, 21, this.owner.state == 15);
            // Ground movement at 12 is on only for frames 4 to 11, the same range tryAdvanceAnim
            // uses.
            this.setGroundMove(getFrameIndex(21) >= 4 && getFrameIndex(21) <= 11, 12f);
        } else if (this.owner.currentMove == 25) {
            this.updateFlags(22, 4, this.ultimateTrigger, 7, false);
            // The ultimate advances only at frame 6 while the owner is in state 15.
            this.stickyFlag = tryAdvanceAnim(6, 6, 22, this.owner.state == 15);
        }
    }
}
