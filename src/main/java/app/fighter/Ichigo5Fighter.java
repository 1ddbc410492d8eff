/*
 * Sets up the "ichigo5" sword fighter, whose ultimate fires a projectile and whose super runs as a
 * phased melee move. The constructor creates only a right hitbox. It turns off effect spawning,
 * enables queuedHit and sets superTrigger to 14, which both updateFlags and setPhase receive for
 * move 24. update handles several moves: move 12 sets a state timer tied to animation 13, which
 * playAttack5 draws. Move 25 spawns the right hitbox on frame 17 of animation 22 and checks
 * completion inside update.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Ichigo5Fighter extends BaseFighter {

    public Ichigo5Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "ichigo5", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{2, 2, 2, 6, 1, 2, 1};
        // No left hitbox is created, and nothing in this class reads leftHitbox.
        owner.createRightHitbox(1.5f, 60f * this.scale.x, 60f * this.scale.y, 24, 0);
        owner.spawnsEffects = false;
        owner.queuedHit = true;
        owner.swordFighter = true;
        this.superTrigger = 14;
        owner.setLightReach(3f);
        // These frame durations override the 0.04 s default for animation 0 and animation 22.
        // Animation 21 is set to 0.04 s again.
        this.animations.get(0).setFrameDuration(0.05f);
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(22).setFrameDuration(0.03f);
    }

    @Override
    public void playAttack5() {
        // The order is threshold flag, then completion check, then drawing.
        updateThresholdFlag(13);
        checkFrameDone(13);
        placeFrame(1, this.animations.get(13).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        // The ultimate spawns hits with the right hitbox instead of calling drawProjectile, before
        // drawing animation 22.
        spawnHitsWithFrames(this.owner.rightHitbox, 0, 3.7f, 23);
        placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 12) {
            setStateTimer(4, 13, 2);
        } else if (this.owner.currentMove == 3) {
            tryAdvanceAnim(3, 6, 2, true);
        } else if (this.owner.currentMove == 24) {
            updateFlags(21, 11, this.superTrigger, 17, false);
            // When the owner is in state 15, setPhase receives the same trigger value (14) that
            // updateFlags just used.
            if (this.owner.state == 15) {
                setPhase(21, this.superTrigger);
            }
        } else if (this.owner.currentMove == 25) {
            // Release the projectile on frame 17, then track it until it is gone
            if (getFrameIndex(22) == 17) {
                // The projectile starts 0.11 above the body's centre.
                this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y + 0.11f, this.owner.facing);
            } else if (getFrameIndex(22) > 17) {
                tryAdvanceAnim(18, 21, 22, !this.owner.rightHitbox.dead);
                // Completion for the ultimate is checked here after advancing, since playUltimate
                // does not call finishIfDone.
                finishIfDone(22);
            }
        }
    }
}
