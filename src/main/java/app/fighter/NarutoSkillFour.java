/*
 * Drives a sword-using form with three extra effects and two hitboxes. The left hitbox is fired by
 * the super and the right one by the ultimate. update runs the base step and then switches on
 * owner.currentMove. Frame indices pick each step: frame 9 of the super spawns the left hitbox,
 * and frame 12 holds while it lives. On the ultimate, frame 4 is held until its effect finishes,
 * and frame 5 is held while the right hitbox lives. playUltimate chooses between drawing the
 * projectile and a fixed last frame, by distance. createFor returns a NarutoThreeFighter.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class NarutoSkillFour extends BaseFighter {
    public NarutoSkillFour(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "naruto4", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{1, 2, 4, 4, 2, 1, 2};
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.createLeftHitbox(50.0f * this.scale.x, 50.0f * this.scale.x, 60.0f * this.scale.y, 23, 1);
        owner.createRightHitbox(50.0f * this.scale.x, 120.0f * this.scale.x, 120.0f * this.scale.y, 24, 1);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        switch (this.owner.currentMove) {
            case 3: {
                // For move 3 the advance call passes 1 and 8 where the other forms pass smaller
                // ranges.
                this.tryAdvanceAnim(1, 8, 2, true);
                break;
            }
            case 11: {
                owner.updateAimTarget(2.5f);
                break;
            }
            case 12: {
                owner.updateAimTarget(2.2f);
                this.setStateTimer(5, 13, 2);
                // On each tick of move 12, the state timer is set before the phase step.
                this.tryAdvancePhase(2, 3, 15.0f, 21);
                break;
            }
            case 24: {
                if (this.getFrameIndex(21) == 9) {
                    owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                    break;
                }
                // Frames 0 to 8 do nothing here. From frame 10 on, frame 12 is held while the left
                // hitbox lives.
                if (this.getFrameIndex(21) <= 9) break;
                this.tryAdvanceAnim(12, 12, 21, !owner.leftHitbox.dead);
                this.finishIfDone(21);
                break;
            }
            case 25: {
                if (this.getFrameIndex(22) == 4) {
                    this.startAnimation(2, 24, 4.0f, 0.0f);
                    if (!this.finished) {
                        // Until the effect finishes, animation 22 is pinned back to frame 4 on
                        // every tick.
                        this.setPhase(22, 4);
                        break;
                    }
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                    // The hitbox timer is set to one full pass of animation 24, frame duration
                    // times frame count. For example, 10 frames at 0.04 s give 0.4.
                    owner.rightHitbox.stateTime = animations.get(24).getFrameDuration() * animations.get(24).getKeyFrames().length;
                    break;
                }
                if (this.getFrameIndex(22) == 5) {
                    // Frame 5 is re-pinned on every tick until the right hitbox is dead.
                    if (owner.rightHitbox.dead) break;
                    this.setPhase(22, 5);
                    break;
                }
                if (this.getFrameIndex(22) <= 5) break;
                owner.actionQueued = true;
                break;
            }
        }
    }

    @Override
    public void playAttack5() {
        markThresholdHit(13);
        checkFrameDone(13);
        placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper() {
        this.drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        // On frames 2 to 6, the first key frame of animation 25 is drawn on layer 0.
        if (this.getFrameIndex(22) >= 2 && this.getFrameIndex(22) <= 6) {
            placeFrame(0, animations.get(25).getKeyFrames()[0]);
        }
        if (owner.rightHitbox.state >= 0) {
            // the projectile is more than 4 units ahead of the fighter
            if ((owner.body.getPosition().x + owner.facing * 4) * owner.facing < owner.rightHitbox.body.getPosition().x * owner.facing) {
                this.drawProjectile(owner.rightHitbox, 2);
            } else {
                // The 4.0 passed here matches the distance used in the test above.
                this.placeFrameAt(2, animations.get(24).getKeyFrames()[animations.get(24).getKeyFrames().length - 1], 4.0f, 0.0f);
            }
        }
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        return new NarutoThreeFighter(assets, this.owner, this.world);
    }
}
