/*
 * Defines the Vegeta fighter with four play-once effect animations and a left hitbox for the
 * super. Move 9 sets a timer toward 10, and move 10 turns ground movement on during early frames
 * of animation 11. The super spawns its hitbox on frame 3. On frames 4 to 5 it either holds the
 * frame or resets and starts animation 1, and after frame 5 it queues an action once finished.
 * createFor builds a Vegeta5Character on the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class VegetaFighter extends BaseFighter {
    public VegetaFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "vegeta6", owner, world);
        // All four effect sheets use NORMAL, so each plays once and holds its last frame.
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects4"), Animation.PlayMode.NORMAL));

        scaleFrames(scale);
        this.stateThresholds = new int[]{2, 1, 3, 3, 2, 1, 1};

        owner.createLeftHitbox(scale.x * 50, scale.x * 100, scale.y * 60, 25, 1);
        owner.spawnsEffects = false;
        owner.queuedHit = true;
        this.animations.get(0).setFrameDuration(0.1f);
        this.ultimateTrigger = 6;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (this.owner.currentMove) {
            case 3:
                this.tryAdvanceAnim(2, 5, 2, true);
                break;
            case 9:
                this.setStateTimer(7, 10, 2);
                break;
            case 10:
                // The condition is true only while frame index 11 is at most 4. Frame 4 gives true
                // and frame 5 gives false, which sets ground movement at speed 5.
                this.setGroundMove(getFrameIndex(11) > 4 || getFrameIndex(11) > 5 ? false : true, 5);
                break;
            case 24:
                if (this.getFrameIndex(21) == 3) {
                    this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
                } else if (this.getFrameIndex(21) >= 4 && this.getFrameIndex(21) <= 5) {
                    // When tryAdvanceAnim returns false, the phase is reset and animation 1 is
                    // started with 26, 2.0 and 0. Otherwise frame 4 is held.
                    if (!this.tryAdvanceAnim(4, 4, 21, !this.owner.leftHitbox.dead)) {
                        this.resetPhase();
                        this.startAnimation(1, 26, 2.0f, 0);
                    }
                } else if (this.getFrameIndex(21) > 5) {
                    // After frame 5 nothing is advanced here. actionQueued is raised on the owner
                    // once finished is true.
                    if (this.finished) {
                        this.owner.actionQueued = true;
                    }
                }
                break;
            case 25:
                // The ultimate passes 5, ultimateTrigger (6), 8 and false to updateFlags, then
                // keeps the advance over frames 6 to 7 in stickyFlag.
                this.updateFlags(22, 5, this.ultimateTrigger, 8, false);
                this.stickyFlag = this.tryAdvanceAnim(6, 7, 22, this.owner.state == 15);
                break;
        }
    }

    @Override
    public void playAttack2() {
        // Attack 2 draws animation 10. It is the only play method here for a basic attack.
        this.markThresholdHit(10);
        this.checkFrameDone(10);
        this.placeFrame(1, this.animations.get(10).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper() {
        // This is the same call as the Boros ultimates, but here it uses the left hitbox with 2.2
        // and 1.2.
        this.spawnAirAttackHits(owner.leftHitbox, 2, 2.2f, 1.2f, 24, 23);
        this.placeFrame(1, this.animations.get(21).getKeyFrame(owner.stateTimer));
    }

    /**
     * Transforms into Vegeta5Character sharing this owner and world.
     */
    @Override
    public BaseFighter createFor(AssetManager assets) {
        return new Vegeta5Character(assets, this.owner, this.world);
    }
}
