/*
 * Configures the rin1 sprite set with four appended effect animations and drives a sword fighter
 * whose super and ultimate each launch a hitbox. update sets swordInverted for moves 8 to 10, and
 * in move 12 starts animation 23 at a point ahead of the body. For the ultimate, it plays effect
 * 25 before spawning the right hitbox 2 units ahead. playUltimate draws the projectile only once
 * it is more than 4 units ahead along the facing direction. Until then it places the last frame of
 * animation 25.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class RinSkill extends BaseFighter {
    public RinSkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "rin1", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects4"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 3, 3, 3, 2, 2};
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.spawnsEffects = false;
        // The left hitbox (animation 24) serves the super, and the right hitbox (animation 26) the
        // ultimate. The right one is wider and taller (110 by 110 scaled, against 40 by 90).
        owner.createLeftHitbox(50*scale.x, 40*scale.x, 90*scale.y, 24, 0);
        owner.createRightHitbox(50*scale.x, 110*scale.x, 110*scale.y, 26, 0);
        owner.lookAhead = owner.reach = 2.2f;
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playAttack5() {
        updateThresholdFlag(13);
        placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper() {
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        Vector2 pos = owner.body.getPosition();
        float xStart = pos.x, dir = owner.facing;
        // When the right hitbox state is negative, neither the projectile nor the placeholder
        // frame is drawn; only animation 22 is placed.
        boolean projectileInactive = owner.rightHitbox.state<0;
        if (!projectileInactive) {
            Vector2 projectilePos = owner.rightHitbox.body.getPosition();
            float xProjectile = projectilePos.x;
            // Multiplying by dir compares the positions along the facing direction. Example: with
            // x=0 facing left (-1), the left side gives 4 < -xProjectile, so the test passes only for
            // xProjectile < -4.
            boolean projectileAhead = (xStart+dir*4)*dir < xProjectile*owner.facing;
            if (projectileAhead) {
                drawProjectile(owner.rightHitbox, 2);
            } else {
                // Until the projectile passes the 4-unit mark, the final frame of animation 25 is
                // held on layer 2 at (1.8, 0).
                placeFrameAt(2, animations.get(25).getKeyFrames()[animations.get(25).getKeyFrames().length-1], 1.8f, 0);
            }
        }
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        int curMove = owner.currentMove;
        // Each tick of moves 8, 9 or 10 sets swordInverted to true.
        if (curMove == 8 || curMove == 9 || curMove == 10) {
            owner.swordInverted = true;
        } else if (curMove == 12) {
            // Move 12 advances phases with animations 10 and 13. From frame 3 of animation 13 it
            // starts animation 23 on layer 2, 1.8 units ahead of the body. Example: body x 5
            // facing -1 gives x 3.2.
            tryAdvancePhase(1, 3, 10, 13);
            if (getFrameIndex(13) >= 3) {
                float xStart = owner.body.getPosition().x;
                startAnimationAbsolute(2, 23, xStart+owner.facing*1.8f, owner.body.getPosition().y);
                if (finished) owner.actionQueued = true;
            }
        } else if (curMove == 24) {
            // Frame 3 of animation 21 spawns the left hitbox. Later frames pass its liveness to
            // tryAdvanceAnim for frame 5 and then check completion.
            if (getFrameIndex(21) == 3) {
                owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(21) > 3) {
                tryAdvanceAnim(5, 5, 21, !owner.leftHitbox.dead);
                finishIfDone(21);
            }
        } else if (curMove == 25) {
            // On frames 0 to 2, effect 25 is started on layer 2 at (1, 0). While tryAdvanceAnim
            // returns true for frames 0 to 1 with !finished, update returns early, so the spawn
            // below is skipped.
            if (getFrameIndex(22) >= 0 && getFrameIndex(22) < 3) {
                startAnimation(2, 25, 1, 0);
                if (tryAdvanceAnim(0, 1, 22, !finished)) return;

                // The spawn runs on every tick in which the loop does not hold, 2 ahead; it does
                // nothing while the projectile is live.
                owner.rightHitbox.spawn(owner.body.getPosition().x + owner.facing * 2, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(22) >= 3) {
                // From frame 3, advancing depends on the right hitbox being alive, and
                // finishIfDone checks animation 22.
                tryAdvanceAnim(3, 5, 22, !owner.rightHitbox.dead);
                finishIfDone(22);
            }
        }
    }
}
