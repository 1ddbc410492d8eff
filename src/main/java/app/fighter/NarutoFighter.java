/*
 * Builds the "naruto2" fighter with three looping effects and a right hitbox, and runs extra frame
 * logic for moves 3, 24 and 25 after the base update. While state is 15, move 24 holds frame 13.
 * Otherwise, once the attack resolves on frames 14 to 17, it plays counted effect 24 and ends the
 * hit when tickRebound returns false. Move 25 spawns the right hitbox on frame 11 and resets
 * elapsed. While that hitbox is in Walker.STATE_SPOT, effect 25 follows it and elapsed grows.
 * createFor hands back a NarutoCharacter.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.fighter2.Walker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class NarutoFighter extends BaseFighter {

    public NarutoFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "naruto2", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, sheet.createSprites("effects3"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 3, 4, 3, 3, 3};
        superTrigger = 12;
        owner.setLightReach(2);
        owner.createRightHitbox(50 * scale.x, 40 * scale.x, 40 * scale.y, 23, 1);
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
        owner.queuedHit = true;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (owner.currentMove == 3) {
            tryAdvanceAnim(2, 3, 2, true);

        } else if (owner.currentMove == 24) {
            setFlagsTimed(21, 7, superTrigger, true, 1f);
            if (owner.state == 15) {
                if (getFrameIndex(21) < superTrigger) {
                    setPhase(21, superTrigger);
                }
                stickyFlag = tryAdvanceAnim(13, 13, 21, true);
                reset();
            } else {
                stickyFlag = false;
                tryAdvancePhase(8, 11, 10, 21);
                if (getFrameIndex(21) >= 14 && getFrameIndex(21) <= 17 && owner.attackResolved) {
                    tryAdvanceAnim(14, 15, 21, owner.hitTracker.active);
                    startAnimationCounted(2, 24, 1.5f, 0, 4);
                    // Only a false result has an effect: it switches the hit tracker off, so the
                    // hit stays active while tickRebound returns true.
                    if (tickRebound(3, 6f, 24)) {

                    } else owner.hitTracker.active = false;
                }
            }

        } else if (owner.currentMove == 25) {
            if (getFrameIndex(22) == 11) {
                // elapsed is zeroed on every tick spent on the spawn frame, so later it counts
                // only the time the hitbox spends in STATE_SPOT after frame 11.
                elapsed = 0;
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(22) > 11) {
                tryAdvanceAnim(14, 14, 22, !owner.rightHitbox.dead);
                tryAdvanceTime(2, 4, 25, owner.rightHitbox.state == Walker.STATE_SPOT);
                // while the projectile is in state 3 the effect follows it
                if (owner.rightHitbox.state == Walker.STATE_SPOT) {
                    elapsed += dt;
                    // The effect sits half a unit behind the projectile: with facing 1 and
                    // projectile x 4, it is placed at x 3.5.
                    startAnimationAbsolute(2, 25, owner.rightHitbox.body.getPosition().x - owner.facing * 0.5f, owner.rightHitbox.body.getPosition().y);
                }
                finishIfDone(22);
            }
        }
    }

    @Override
    public void playUltimate() {
        drawProjectile(owner.rightHitbox, 1);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        // Returns a different character type for the new context, built from the same owner and
        // world.
        return new NarutoCharacter(assets, owner, world);
    }

    /**
     * Zeroed on frame 11 of move 25 and increased by dt on each tick while the right hitbox is in
     * STATE_SPOT.
     */
    public float elapsed = 0;

}
