/*
 * Sets up the "ryuuzaki1" fighter, with one effect animation and a right hitbox. The super runs
 * timed flags with trigger 3 and cuts the hit tracker on frame 7 of animation 21. The ultimate
 * spawns the right hitbox on frame 1 of animation 22 and advances through frame 7 while it lives.
 * playUltimate checks frame completion, then draws the projectile and the effect frame.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Ryuuzaki1Fighter extends BaseFighter {

    public Ryuuzaki1Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "ryuuzaki1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{1, 1, 2, 3, 2, 2, 2};
        this.superTrigger = 3;
        // The right hitbox's last argument is 1, as in Madara1Fighter.
        owner.createRightHitbox(1.5f, 60f * this.scale.x, 60f * this.scale.y, 23, 1);
        owner.queuedHit = true;
        this.animations.get(0).setFrameDuration(0.1f);
        this.animations.get(21).setFrameDuration(0.04f);
    }

    @Override
    public void playUltimate() {
        checkFrameDone(22);
        drawProjectile(this.owner.rightHitbox, 2);
        placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 24) {
            // The flags start at 2, with trigger 3 and time 1.
            this.setFlagsTimed(21, 2, this.superTrigger, true, 1f);
            if (getFrameIndex(21) == 7) {
                // The hit tracker is cut on frame 7, one frame past the advance range of 3 to 6.
                this.owner.hitTracker.active = false;
            }
            this.stickyFlag = tryAdvanceAnim(3, 6, 21, this.owner.state == 15);
        } else if (this.owner.currentMove == 25) {
            // The projectile is released as early as frame 1.
            if (getFrameIndex(22) == 1) {
                this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
            } else if (getFrameIndex(22) > 1 && getFrameIndex(22) <= 7) {
                tryAdvanceAnim(5, 5, 22, !this.owner.rightHitbox.dead);
            }
        }
    }
}
