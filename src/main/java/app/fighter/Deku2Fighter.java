/*
 * Sets up the "deku2" fighter, which has the same two looping effect animations as Deku1Fighter
 * but different thresholds, release frames and hitbox width. update branches on the owner's
 * currentMove each tick. Move 11 hands off to move 12. Move 24 spawns the left hitbox on frame 3
 * of animation 21, moves the body for two frames, then halts it. Move 25 spawns the right hitbox
 * on frame 4 of animation 22. playSuper and playUltimate check completion, then draw the hitbox
 * and the effect frame. cloneFor builds a new instance for the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Deku2Fighter extends BaseFighter {

    public Deku2Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "deku2", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.scaleFrames(this.scale);
        // The second threshold is 3 here, against 1 in Deku1Fighter.
        this.stateThresholds = new int[]{2, 3, 2, 1, 1, 1, 2};
        owner.createLeftHitbox(50f * this.scale.x, 80f * this.scale.x, 90f * this.scale.y, 23, 0);
        // The right hitbox is 120 × scale.x in its second dimension, wider than Deku1's 100.
        owner.createRightHitbox(50f * this.scale.x, 120f * this.scale.x, 90f * this.scale.y, 24, 0);
    }

    @Override
    public void playSuper() {
        finishIfDone(21);
        drawProjectile(this.owner.leftHitbox, 2);
        placeFrame(1, this.animations.get(21).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        finishIfDone(22);
        drawProjectile(this.owner.rightHitbox, 2);
        placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 11) {
            // Move 11 chains into move 12 through tryAdvancePhase with a value of 10.
            this.tryAdvancePhase(1, 3, 10f, 12);
        } else if (this.owner.currentMove == 24) {
            // The super releases on frame 3, so the post-release branch covers frame 4 onward.
            if (getFrameIndex(21) == 3) {
                this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
            } else if (getFrameIndex(21) > 3) {
                // Keep pushing forward for the first frames after the release, then stop
                if (getFrameIndex(21) < 6) {
                    // With the release on frame 3, frames 4 and 5 take this branch, and
                    // stopHorizontal runs from frame 6 on.
                    this.owner.clampToBounds(10f);
                } else {
                    this.owner.stopHorizontal();
                }
                // This runs on every tick after the release, whichever movement branch ran above.
                tryAdvanceAnim(6, 6, 21, !this.owner.leftHitbox.dead);
            }
        } else if (this.owner.currentMove == 25) {
            if (getFrameIndex(22) == 4) {
                // The right hitbox is spawned on frame 4 and tracked from frame 5 on.
                this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
            } else if (getFrameIndex(22) > 4) {
                tryAdvanceAnim(5, 5, 22, !this.owner.rightHitbox.dead);
            }
        }
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        // Only the assets are new. The owner and world passed along are the ones this instance
        // holds.
        return new DekuCharacter(assets, this.owner, this.world);
    }
}
