/*
 * Sets up the "deku1" fighter and runs its two projectile moves frame by frame. The constructor
 * adds two looping effect animations, scales the frames, sets the seven per-state thresholds and
 * builds a left and a right hitbox on the owner. Each tick, update reads the owner's shared state:
 * currentMove, frame indices and the hitboxes' dead flags. For move 24 it spawns the left hitbox
 * on the release frame of animation 21, and for move 25 it spawns the right hitbox on the release
 * frame of animation 22. playSuper and playUltimate then draw that hitbox and the current effect
 * frame.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Deku1Fighter extends BaseFighter {

    public Deku1Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "deku1", owner, world);
        // The effect animations are added before scaleFrames, so they are already in the list when
        // the frames are scaled.
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{2, 1, 1, 1, 4, 1, 2};
        // Hitbox sizes are multiplied by scale, so they follow the sprites. At a scale of 0.5, the
        // left box becomes 25, 40 and 45.
        owner.createLeftHitbox(50f * this.scale.x, 80f * this.scale.x, 90f * this.scale.y, 23, 0);
        owner.createRightHitbox(50f * this.scale.x, 100f * this.scale.x, 90f * this.scale.y, 24, 0);
    }

    @Override
    public void playSuper() {
        // playSuper and playUltimate call finishIfDone before drawing, so completion is checked
        // every draw.
        finishIfDone(21);
        // The super draws the left hitbox, which is the one update spawns for move 24.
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
        // For move 3, tryAdvanceAnim works on animation 2 with a constant true condition.
        if (this.owner.currentMove == 3) {
            tryAdvanceAnim(1, 2, 2, true);
        } else if (this.owner.currentMove == 24) {
            // Frame 1 of animation 21 is the release frame. spawn runs on every tick spent on that
            // frame, at the body position and facing.
            if (getFrameIndex(21) == 1) {
                this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
            } else if (getFrameIndex(21) > 1) {
                tryAdvanceAnim(4, 4, 21, !this.owner.leftHitbox.dead);
            }
        } else if (this.owner.currentMove == 25) {
            // The ultimate releases one frame later than the super, on frame 2 of animation 22.
            if (getFrameIndex(22) == 2) {
                this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
            } else if (getFrameIndex(22) > 2) {
                tryAdvanceAnim(5, 5, 22, !this.owner.rightHitbox.dead);
            }
        }
    }
}
