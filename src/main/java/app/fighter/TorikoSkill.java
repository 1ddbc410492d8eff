/*
 * Drives a form with one play-once effect, superTrigger 5, light reach 2.5 and a right hitbox. It
 * switches animation 2 to play once and sets animations 21 and 22 to 0.04 s per frame. update runs
 * the base step and then switches on owner.currentMove. The super keeps its advance result in
 * stickyFlag and clears hitTracker.active on frame 8. The ultimate runs its effect over frames 0
 * to 2, spawns the hitbox and queues a ready event. It then holds frame 3 while the hitbox lives.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class TorikoSkill extends BaseFighter {
    public TorikoSkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "toriko1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{1, 1, 1, 2, 3, 2, 1};
        this.superTrigger = 5;
        owner.setLightReach(2.5f);
        owner.createRightHitbox(50.0f * this.scale.x, 120.0f * this.scale.x, 90.0f * this.scale.y, 23, 0);
        // With libGDX NORMAL mode, animation 2 now stops on its last frame instead of repeating.
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        switch (this.owner.currentMove) {
            case 24: {
                this.setFlagsTimed(21, 3, this.superTrigger, true, 1.0f);
                this.stickyFlag = this.tryAdvanceAnim(5, 7, 21, owner.state == 15);
                if (this.getFrameIndex(21) != 8) break;
                // hitTracker.active is cleared on every tick spent on frame 8.
                owner.hitTracker.active = false;
                break;
            }
            case 25: {
                if (this.getFrameIndex(22) >= 0 && this.getFrameIndex(22) <= 2) {
                    this.startAnimation(0, 23, 0.0f, 0.0f);
                    // The hitbox spawns and the ready event is queued only when tryAdvanceAnim
                    // returns false, which needs the effect to be finished.
                    if (!this.tryAdvanceAnim(1, 1, 22, !this.finished)) {
                        owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                        owner.queueReadyEvent();
                    }
                    break;
                }
                // Frames from 3 on hold frame 3 while the right hitbox lives, and then run the
                // done check.
                this.tryAdvanceAnim(3, 3, 22, !owner.rightHitbox.dead);
                this.checkFrameDone(22);
            }
        }
    }

    @Override
    public void playUltimate() {
        // This passes 0 where the other forms pass 2 to drawProjectile.
        this.drawProjectile(owner.rightHitbox, 0);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
