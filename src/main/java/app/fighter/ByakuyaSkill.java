/*
 * Configures the byakuya1 sprite set for a sword fighter and adds move-specific frame logic after
 * the base update each tick. The constructor appends one looping effect animation, scales the
 * frames and writes reach, hitbox and flag settings onto the owning Fighter. update branches on
 * owner.currentMove and reads the current frames of animations 21 and 22. Move 25 spawns the right
 * hitbox when animation 22 reaches frame 8, and playUltimate passes that same hitbox to
 * drawProjectile.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class ByakuyaSkill extends BaseFighter {
    public ByakuyaSkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "byakuya1", owner, world);
        // Appended to the end of animations, so its index comes after whatever the base
        // constructor added.
        animations.add(new Animation(0.06f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 2, 1, 2, 2, 1};
        superTrigger = 4;
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.spawnsEffects = false;
        owner.setLightReach(4f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(0).setFrameDuration(0.08f);
        // All three size arguments are multiples of the sprite scale, so the hit area grows with
        // the drawn size.
        owner.createRightHitbox(50 * scale.x, 60 * scale.x, 60 * scale.y, 23, 1);
        // Chained assignment: reach is set to 2, and lookAhead takes the same value.
        owner.lookAhead = owner.reach = 2f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        int curMove = owner.currentMove;
        if (curMove == 3) { tryAdvanceAnim(2, 5, 2, true); }
        else if (curMove == 12) { setStateTimer(7, 13, 3); }
        else if (curMove == 24) {
            stickyFlag = tryAdvanceAnim(2, 5, 21, owner.state==15);
            // From frame 6 of animation 21 on, every tick of move 24 switches the hit tracker off.
            if (getFrameIndex(21) == 6) owner.hitTracker.active = false;
        } else if (curMove == 25) {
            // Frame 8 spawns the right hitbox at the body position. Later frames pass the hitbox's
            // liveness to tryAdvanceAnim for frames 11 to 13, then to tryAdvanceAttack, before the
            // completion check.
            if (getFrameIndex(22) == 8) {
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(22) > 8) {
                tryAdvanceAnim(11, 13, 22, !owner.rightHitbox.dead);
                tryAdvanceAttack(2, 5, true, owner.rightHitbox);
                finishIfDone(22);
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
    public void playUltimate() {
        // The projectile is drawn first, then the fighter frame of animation 22 at the owner's
        // state timer.
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
