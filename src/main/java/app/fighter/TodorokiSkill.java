/*
 * Drives a form with two play-once effects, superTrigger 3, a right hitbox and light reach 5.0.
 * update runs the base step and then switches on owner.currentMove. Moves 9, 11 and 12 share an
 * aim of 4.0. The super advances by time, pins its phase while owner.state is 15, and starts an
 * attack animation from frame 1. The ultimate spawns the right hitbox on frame 4, 0.2 below the
 * body, and holds frame 7 while that hitbox lives.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class TodorokiSkill extends BaseFighter {
    public TodorokiSkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "todoroki1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{1, 1, 2, 2, 2, 2, 1};
        this.superTrigger = 3;
        owner.createRightHitbox(1.5f, 160.0f * this.scale.x, 60.0f * this.scale.y, 24, 1);
        owner.setLightReach(5.0f);
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        switch (this.owner.currentMove) {
            case 9: 
            case 11: 
            case 12: {
                owner.updateAimTarget(4.0f);
                break;
            }
            case 24: {
                // stickyFlag takes the timed-advance result on every tick of the super, before the
                // phase is pinned.
                this.stickyFlag = this.tryAdvanceTime(0, 2, 23, owner.state == 15);
                if (owner.state == 15) {
                    this.setPhase(21, this.superTrigger);
                }
                // From frame 1 on, startAttackAnim runs on every tick of the super.
                if (this.getFrameIndex(21) >= 1) {
                    this.startAttackAnim(2, 2.0f, 0.0f, 0, 23, 0);
                    break;
                }
                break;
            }
            case 25: {
                if (this.getFrameIndex(22) == 4) {
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y - 0.2f, owner.facing);
                    break;
                }
                if (this.getFrameIndex(22) <= 4) break;
                // This last case has no break and simply runs off the end of the switch.
                this.tryAdvanceAnim(7, 7, 22, !owner.rightHitbox.dead);
            }
        }
    }

    @Override
    public void playSuper() {
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        // The done check on animation 22 runs before the projectile and key frame are drawn.
        this.checkFrameDone(22);
        this.drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
