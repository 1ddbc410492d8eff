/*
 * Sets up the "shiryu1" fighter with one effect animation and a wide right hitbox that serves as
 * move 25's projectile, then adds frame logic after the base update. Move 11 turns a ground move
 * on for frames 3 to 5 of animation 12. Move 24 holds frames 10 to 14 of animation 21 once past
 * superTrigger and clears the hit tracker beyond frame 14. Move 25 spawns the right hitbox on
 * frame 17 and holds frame 19 while it is alive. The play overrides draw key frames of the
 * matching animation from owner.stateTimer.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class ShiryuFighter extends BaseFighter {

    public ShiryuFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "shiryu1", owner, world);
        animations.add(new Animation(0.1f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 4, 4, 4, 1, 3};
        owner.createRightHitbox(50 * scale.x, 270 * scale.x, 40 * scale.y, 23, 0);
        owner.spawnsEffects = false;
        superTrigger = 10;
        animations.get(0).setFrameDuration(0.1f);
        animations.get(22).setFrameDuration(0.03f);
        owner.queuedHit = true;
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        if (owner.currentMove == 11) {
            setGroundMove(getFrameIndex(12) >= 3 && getFrameIndex(12) <= 5, 10);

        } else if (owner.currentMove == 3) {
            tryAdvanceAnim(2, 4, 2, true);

        } else if (owner.currentMove == 24) {
            setFlagsTimed(21, 9, superTrigger, true, 1f);
            // The hold runs only once the frame passes superTrigger 10, that is from frame 11;
            // before that, stickyFlag is not assigned here.
            if (getFrameIndex(21) > superTrigger) {
                stickyFlag = tryAdvanceAnim(10, 14, 21, owner.state == 15);
            }
            if (getFrameIndex(21) > 14) {
                owner.hitTracker.active = false;
            }

        } else if (owner.currentMove == 25) {
            if (getFrameIndex(22) == 17) {
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(22) > 17) {
                tryAdvanceAnim(19, 19, 22, !owner.rightHitbox.dead);
                finishIfDone(22);
            }
        }
    }

    @Override
    public void playAttack4() {
        updateThresholdFlag(12);
        checkFrameDone(12);
        placeFrame(1, animations.get(12).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper() {
        checkFrameDone(21);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

}
