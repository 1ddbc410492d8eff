/*
 * Configures a fighter from the "roy1" assets. It adds three effect animations, two played once
 * and one looped, and a left hitbox whose size derives from scale. update runs super.update and
 * then branches on owner.currentMove. Move 12 starts animation 23 on frame 3 of animation 13. Move
 * 24 spawns the left hitbox on frame 5 of animation 21 and advances through frames 6 and 7 with
 * it. Move 25 drives animation 22 and starts an attack animation from its frame 3. playSuper draws
 * that same hitbox as a projectile over animation 21.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.graphics.g2d.Animation;

public class RoyFighter extends BaseFighter {


    @Override
    public void playSuper() {
        checkFrameDone(21);
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    public RoyFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "roy1", owner, world);
        // These three animations are appended before scaleFrames(scale) runs in the next lines.
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[]{3, 5, 2, 1, 5, 1, 1};
        ultimateTrigger = 4;
        // Hitbox size derives from scale, e.g. scale.x of 1.0 gives a width of 100.
        owner.createLeftHitbox(1.5f, scale.x * 100, scale.y * 60, 24, 1);
        owner.setHeavyReach(5f);
        owner.queuedHit = true;
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
    }

    @Override
    public void playUltimate() {
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 12:
                if (getFrameIndex(13) == 3) {
                    startAnimation(2, 23, 2.0f, 0f);
                }
                break;
            case 24:
                // on frame 5 the hitbox is placed just below the body's position
                if (getFrameIndex(21) == 5) {
                    owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y - 0.2f, owner.facing);
                } else if (getFrameIndex(21) > 5 && getFrameIndex(21) <= 7) {
                    // The condition passed in is true only while the spawned left hitbox is not
                    // dead.
                    tryAdvanceAnim(6, 6, 21, !owner.leftHitbox.dead);
                }
                break;
            case 25:
                // stickyFlag is overwritten on every update of move 25. The same owner.state == 15
                // test decides setPhase a few lines below.
                stickyFlag = tryAdvanceTime(0, 1, 25, owner.state == 15);
                tryAdvanceAnim(4, 4, 22, !finished);
                if (owner.state == 15) {
                    setPhase(22, ultimateTrigger);
                }
                // From frame 3 of animation 22 onward, this call repeats on every update for as
                // long as move 25 lasts.
                if (getFrameIndex(22) >= 3) {
                    startAttackAnim(2, 3.0f, 0f, 0, 25, 0);
                }
                break;
        }
    }

}
