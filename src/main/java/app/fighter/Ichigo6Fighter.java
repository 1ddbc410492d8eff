/*
 * Sets up the "ichigo6" sword fighter, with roles swapped compared with Ichigo5Fighter. Here the
 * super fires a projectile from a left hitbox, and the ultimate is the phased move keyed on
 * ultimateTrigger 14. update spawns the left hitbox on frame 4 of animation 21 and then advances
 * animation 21 only while that hitbox lives. playSuper draws the hitbox and the effect frame. Move
 * 12 sets a timer for animation 13, which playAttack5 draws.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Ichigo6Fighter extends BaseFighter {

    public Ichigo6Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "ichigo6", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        // The first threshold is 4, against 2 for Ichigo5Fighter.
        this.stateThresholds = new int[]{4, 1, 1, 4, 1, 2, 1};
        owner.createLeftHitbox(1.5f, 60f * this.scale.x, 60f * this.scale.y, 23, 0);
        owner.spawnsEffects = false;
        owner.queuedHit = true;
        owner.swordFighter = true;
        // The ultimate trigger is passed to both updateFlags and setPhase for move 25.
        this.ultimateTrigger = 14;
        owner.setHeavyReach(3f);
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void playAttack5() {
        updateThresholdFlag(13);
        checkFrameDone(13);
        placeFrame(1, this.animations.get(13).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void playSuper() {
        // No completion check here; finishIfDone(21) runs in update after the release.
        drawProjectile(this.owner.leftHitbox, 2);
        placeFrame(1, this.animations.get(21).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 12) {
            // Same call shape as Ichigo5Fighter, but with a first value of 5 instead of 4.
            setStateTimer(5, 13, 2);
        } else if (this.owner.currentMove == 3) {
            tryAdvanceAnim(1, 4, 2, true);
        } else if (this.owner.currentMove == 24) {
            if (getFrameIndex(21) == 4) {
                // The projectile starts 0.11 above the body.
                this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y + 0.11f, this.owner.facing);
            } else if (getFrameIndex(21) > 4) {
                tryAdvanceAnim(7, 7, 21, !this.owner.leftHitbox.dead);
                finishIfDone(21);
            }
        } else if (this.owner.currentMove == 25) {
            updateFlags(22, 11, this.ultimateTrigger, 17, false);
            // When the owner is in state 15, the ultimate's phase is set to 14.
            if (this.owner.state == 15) {
                setPhase(22, this.ultimateTrigger);
            }
        }
    }
}
