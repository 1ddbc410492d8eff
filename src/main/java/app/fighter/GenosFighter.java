/*
 * Builds the "genos1" fighter with four extra effect animations and two owner hitboxes: the left
 * hitbox serves move 24 and the right hitbox serves move 25. In update, move 24 stays on its
 * charge frame until effect 23 finishes, then spawns the left hitbox and holds frame 2 while that
 * hitbox is alive. Move 25 spawns the right hitbox on frame 4 and then waits on it. The play
 * overrides draw the body key frame from owner.stateTimer, adding the projectile for playSuper and
 * ground hits for playUltimate.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class GenosFighter extends BaseFighter {

    public GenosFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "genos1", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects4"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 1, 2, 1, 3, 1, 1};
        owner.createLeftHitbox(50 * scale.x, 40 * scale.x, 40 * scale.y, 24, 1);
        owner.createRightHitbox(50 * scale.x, 20 * scale.x, 40 * scale.y, 26, 0);
        owner.spawnsEffects = false;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (owner.currentMove == 12) {
            setStateTimer(7, 13, 2);
        }
        if (owner.currentMove == 24) {
            if (getFrameIndex(21) == 1) {
                // stay on the charge frame until its effect has finished
                startAnimation(2, 23, 1, 0.3f);
                if (!finished) {
                    setPhase(21, 1);
                    return;
                } else {
                    owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y + 0.3f, owner.facing);
                }

            } else if (getFrameIndex(21) >= 3 && !owner.leftHitbox.dead) {
                setPhase(21, 2);
                return;

            } else if (getFrameIndex(21) >= 3) owner.actionQueued = true;

        } else if (owner.currentMove == 25) {
            // The right hitbox is spawned at the body position on frame 4. On later frames the
            // move holds frames 5 to 6 while that hitbox is alive, then calls finishIfDone(22).
            if (getFrameIndex(22) == 4) {
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(22) > 4) {
                tryAdvanceAnim(5, 6, 22, !owner.rightHitbox.dead);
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
    public void playSuper() {
        // Multiplying both sides by facing lets one test cover both directions. With facing 1 and
        // body x 2 the projectile is drawn once past x 3; with facing -1 and body x 2 it must be
        // below x 1.
        if (owner.leftHitbox.state >= 0) {
            // draw the projectile only once it is ahead of the body
            if ((owner.body.getPosition().x + owner.facing * 1) * owner.facing < owner.leftHitbox.body.getPosition().x * owner.facing) {
                drawProjectile(owner.leftHitbox, 2);
            } else {
                // Until then, the last key frame of animation 23, the charge effect started in
                // update, is placed instead.
                placeFrameAt(2, animations.get(23).getKeyFrames()[animations.get(23).getKeyFrames().length - 1], 1, 0.3f);
            }
        }
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        spawnGroundAttackHits(owner.rightHitbox, 2, 1.7f, 26, 25);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

}
