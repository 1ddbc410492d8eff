/*
 * Sets up the "madara1" fighter, with one looping effect animation and frames scaled by an extra
 * 1.8. Moves 11 and 12 only aim, at 2.8 and 2.2. The super runs timed flags with trigger 16, and
 * cuts the hit tracker on frame 24. The ultimate spawns the right hitbox on frame 14 of animation
 * 22 and advances only while that hitbox lives. playUltimate draws the projectile and the effect
 * frame.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Madara1Fighter extends BaseFighter {

    public Madara1Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "madara1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.scaleFramesBy(this.scale, 1.8f);
        this.stateThresholds = new int[]{2, 2, 2, 2, 6, 1, 4};
        // The right hitbox takes 1 as its last argument, where most of these fighters pass 0.
        owner.createRightHitbox(100f * this.scale.x, 110f * this.scale.x, 60f * this.scale.y, 23, 1);
        this.superTrigger = 16;
        owner.setLightReach(5.5f);
        // Animation 2 is switched to play once.
        this.animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void playUltimate() {
        // No completion check here; finishIfDone(22) is called in update.
        drawProjectile(this.owner.rightHitbox, 2);
        placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 11) {
            this.owner.updateAimTarget(2.8f);
        } else if (this.owner.currentMove == 12) {
            this.owner.updateAimTarget(2.2f);
        } else if (this.owner.currentMove == 24) {
            // The super's time argument is 0.5, shorter than the 1 to 2 used by other fighters.
            this.setFlagsTimed(21, 11, this.superTrigger, true, 0.5f);
            // The hit tracker is cut before tryAdvanceAnim runs on the same tick.
            if (getFrameIndex(21) == 24) {
                this.owner.hitTracker.active = false;
            }
            this.stickyFlag = tryAdvanceAnim(19, 22, 21, this.owner.state == 15);
        } else if (this.owner.currentMove == 25) {
            // Frame 14 is the release frame.
            if (getFrameIndex(22) == 14) {
                this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
            } else if (getFrameIndex(22) > 14) {
                tryAdvanceAnim(16, 17, 22, !this.owner.rightHitbox.dead);
                // Completion is checked after each advance once the projectile has been released.
                finishIfDone(22);
            }
        }
    }
}
