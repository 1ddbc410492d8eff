/*
 * Builds a fighter with three appended effect animations and a right-side projectile hitbox that
 * spawns slightly below the body. It also sets adjusted frame timings and a light reach. Each
 * update runs the base update and then branches on owner.currentMove. Move 11 starts an effect at
 * frame 3, the super starts an attack animation from frame 3 on, and the ultimate spawns the
 * hitbox at frame 3 and then checks it while on frames 4–5. playUltimate draws the projectile and
 * animation 22 together.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class EdwardCharacter extends BaseFighter {


    public EdwardCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "edward1", fighter, duelWorld);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[] {2, 2, 3, 5, 10, 2, 1};
        superTrigger = 4;
        fighter.createRightHitbox(1.5f, scale.x * 60f, scale.y * 60f, 25, 1);
        fighter.setLightReach(5f);
        fighter.queuedHit = true;
        animations.get(0).setFrameDuration(0.1f);
        animations.get(13).setFrameDuration(0.03f);
        // Switching to NORMAL makes animation 2 stop on its last frame once it has played through.
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        int cm = owner.currentMove;

        if (cm == 11) {
            if (getFrameIndex(12) == 3) {
                startAnimation(2, 23, 2f, 0f);
            }
        } else if (cm == 24) {

            stickyFlag = tryAdvanceTime(2, 2, 24, owner.state == 15);

            if (owner.state == 15) {
                // The super's frame is forced to superTrigger, which is 4, on every update while
                // owner.state is 15.
                setPhase(21, superTrigger);
            }

            if (getFrameIndex(21) >= 3) {
                startAttackAnim(2, 2f, 0f, 0, 24, 0);
            }

        } else if (cm == 25) {

            if (getFrameIndex(22) == 3) {
                // The 0.2 offset lowers the spawn point below the body's position, and spawn is
                // called on every update that reads frame 3.
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y - 0.2f, owner.facing);
            } else  if (getFrameIndex(22) > 3 && getFrameIndex(22) <= 5) {
                tryAdvanceAnim(4, 4, 22, !owner.rightHitbox.dead);
            }

        }
    }

    @Override
    public void playSuper() {
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        checkFrameDone(22);
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
