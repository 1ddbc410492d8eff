/*
 * Drives a form with three extra effects, a right hitbox, superTrigger 5 and light reach 3.3.
 * update runs the base step and then switches on owner.currentMove. It aims moves 11 and 12 at
 * different ranges. It steps the super through frames 6 to 8 of animation 21 using
 * owner.attackResolved and owner.hitTracker. It spawns the ultimate's right hitbox on frames 2 and
 * 3 and holds frame 6 while that hitbox lives. playUltimate draws the projectile under the key
 * frame, and playSuper draws the frame alone.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class NarutoSkillFive extends BaseFighter {
    public NarutoSkillFive(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "naruto5", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{1, 2, 3, 2, 1, 1, 2};
        owner.createRightHitbox(100.0f * this.scale.x, 110.0f * this.scale.x, 60.0f * this.scale.y, 24, 1);
        this.superTrigger = 5;
        owner.queuedHit = true;
        owner.setLightReach(3.3f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        switch (this.owner.currentMove) {
            case 11: {
                owner.updateAimTarget(2.8f);
                break;
            }
            case 12: {
                owner.updateAimTarget(2.2f);
                this.setStateTimer(4, 13, 1);
                break;
            }
            case 3: {
                this.tryAdvanceAnim(2, 3, 2, true);
                break;
            }
            case 24: {
                // The timed flags for animation 21 are set on every tick before the state-15
                // check.
                this.setFlagsTimed(21, 3, this.superTrigger, true, 1.0f);
                if (owner.state == 15) {
                    // reset runs before tryAdvanceAnim, so the advance on a state-15 tick sees the
                    // reset state.
                    this.reset();
                }
                this.stickyFlag = this.tryAdvanceAnim(5, 5, 21, owner.state == 15);
                // Frames outside 6 to 7 end here, and frame 8 also queues an action. For example,
                // frame 5 breaks with nothing queued.
                if (this.getFrameIndex(21) < 6 || this.getFrameIndex(21) > 7) {
                    if (this.getFrameIndex(21) != 8) break;
                    owner.actionQueued = true;
                    break;
                }
                // On frames 6 and 7, an unresolved attack queues the next action and skips the
                // rebound steps.
                if (!owner.attackResolved) {
                    owner.actionQueued = true;
                    break;
                }
                this.tryAdvanceAnim(6, 6, 21, owner.hitTracker.active);
                this.startAnimationCounted(2, 25, 3.5f, 0.25f, 2);
                // Only a false result from tickRebound clears hitTracker.active, and that also
                // releases the frame-6 hold on later ticks.
                if (this.tickRebound(1, 4.0f, 25)) break;
                owner.hitTracker.active = false;
                break;
            }
            case 25: {
                if (this.getFrameIndex(22) >= 2 && this.getFrameIndex(22) <= 3) {
                    this.startAnimation(2, 23, -0.33f, 1.1f);
                    // The right hitbox spawns at the body centre only once tryAdvanceAnim returns
                    // false. That happens after the effect is finished, since the hold flag is
                    // !finished.
                    if (this.tryAdvanceAnim(2, 2, 22, !this.finished)) break;
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                    break;
                }
                // Frames 0 and 1 fall through to here and do nothing.
                if (this.getFrameIndex(22) <= 3) break;
                this.tryAdvanceAnim(6, 6, 22, !owner.rightHitbox.dead);
                this.finishIfDone(22);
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
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        this.drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
