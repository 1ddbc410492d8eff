/*
 * Defines the Leo fighter. It has a left hitbox for the super, which spawns on frame 5 of
 * animation 21 and holds frame 7 while alive. Its ultimate, move 25, is time-driven: from frame 9
 * of animation 22 it starts an attack animation and can reset the phase to ultimateTrigger.
 * Effects are turned off on the owner and the light reach is set to 4. No transformation method is
 * overridden.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class LeoFighter extends BaseFighter {
    public LeoFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "leo1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        // The second effect sheet plays once and holds its last frame, while the first loops.
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));

        scaleFrames(scale);
        this.stateThresholds = new int[]{2, 2, 3, 3, 6, 1, 3};
        // A single left hitbox, 100 scaled units wide and 40 high, is created. There is no right
        // one, so playUltimate draws no projectile.
        owner.createLeftHitbox(scale.x * 50, scale.x * 100, scale.y * 40, 23, 0);
        this.animations.get(0).setFrameDuration(0.1f);
        this.ultimateTrigger = 10;
        owner.spawnsEffects = false;
        owner.setLightReach(4f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (this.owner.currentMove) {
            case 3:
                this.tryAdvanceAnim(4, 5, 2, true);
                break;
            case 24:
                if (this.getFrameIndex(21) == 5) {
                    this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
                } else if (this.getFrameIndex(21) > 5) {
                    this.tryAdvanceAnim(7, 7, 21, !this.owner.leftHitbox.dead);
                    this.finishIfDone(21);
                }
                break;
            case 25:
                // stickyFlag comes from tryAdvanceTime over 0 to 3 on animation 24. This differs
                // from the frame-based tryAdvanceAnim used elsewhere.
                this.stickyFlag = this.tryAdvanceTime(0, 3, 24, this.owner.state == 15);
                if (this.getFrameIndex(22) >= 9) {
                    // From frame 9 of animation 22, startAttackAnim is called on every update.
                    this.startAttackAnim(2, 2.6f, 0.15f, 0, 24, 0);
                    if (this.owner.state == 15 || !this.finished) {
                        // The phase of animation 22 is set back to ultimateTrigger, which is 10,
                        // while the owner is in state 15 or finished is still false.
                        this.setPhase(22, ultimateTrigger);
                    }
                }
                break;
        }
    }

    @Override
    public void playSuper() {
        this.drawProjectile(owner.leftHitbox, 2);
        this.placeFrame(1, this.animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        this.placeFrame(1, this.animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
