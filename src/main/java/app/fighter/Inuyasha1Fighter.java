/*
 * Sets up the "inuyasha1" sword fighter. Its super is a timed melee move that starts an attack
 * animation from frame 3 of animation 21. Its ultimate throws a projectile from the right hitbox.
 * The constructor slows animation 0 sharply, sets superTrigger to 4, and gives the owner lookAhead
 * and reach of 1.8. update writes stickyFlag and may reset the super phase while the owner is in
 * state 15. playUltimate checks completion, then draws the projectile and the effect frame.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Inuyasha1Fighter extends BaseFighter {

    public Inuyasha1Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "inuyasha1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{2, 1, 1, 1, 1, 1, 1};
        this.superTrigger = 4;
        owner.createRightHitbox(1.5f, 60f * this.scale.x, 60f * this.scale.y, 24, 0);
        owner.setLightReach(7f);
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.spawnsEffects = false;
        // At 0.4 s per frame, animation 0 runs ten times slower than the 0.04 s default.
        this.animations.get(0).setFrameDuration(0.4f);
        this.animations.get(21).setFrameDuration(0.08f);
        owner.lookAhead = 1.8f;
        owner.reach = 1.8f;
    }

    @Override
    public void playSuper() {
        // The super only draws its frame. The super's progress is driven entirely from update.
        placeFrame(1, this.animations.get(21).getKeyFrame(this.owner.stateTimer));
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
            // stickyFlag is overwritten on every tick of move 24 with the result of
            // tryAdvanceTime.
            this.stickyFlag = tryAdvanceTime(0, 3, 23, this.owner.state == 15);
            if (this.owner.state == 15) {
                setPhase(21, this.superTrigger);
            }
            // From frame 3 of animation 21 onward, startAttackAnim is called on every tick.
            if (getFrameIndex(21) >= 3) {
                startAttackAnim(2, 2f, 0f, 0, 23, 0);
            }
        } else if (this.owner.currentMove == 25) {
            if (getFrameIndex(22) == 2) {
                // The projectile starts 0.18 above the body.
                this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y + 0.18f, this.owner.facing);
            } else if (getFrameIndex(22) > 2 && getFrameIndex(22) <= 5) {
                tryAdvanceAnim(4, 4, 22, !this.owner.rightHitbox.dead);
            }
        }
    }
}
