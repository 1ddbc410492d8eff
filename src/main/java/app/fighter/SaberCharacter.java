/*
 * Sets up a fighter with swordFighter set, a one-shot effect animation, a right-side projectile
 * hitbox, and lookAhead and reach values. It then runs super and ultimate logic after the base
 * update. The super jumps to frame 9 when owner.state is 15 and otherwise clears stickyFlag and
 * moves on the ground over frames 0–3. The ultimate spawns the hitbox at frame 9, then calls
 * tryAdvanceAnim at 12 while the hitbox is not dead and checks for completion. playUltimate draws
 * the projectile with animation 22.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class SaberCharacter extends BaseFighter {

    public SaberCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "saber1", fighter, duelWorld);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[] {2, 3, 4, 3, 5, 1, 1};
        superTrigger = 10;
        fighter.createRightHitbox(scale.x * 50f, scale.x * 80f, scale.y * 90f, 23, 0);
        fighter.swordFighter = true;
        fighter.lookAhead = 2;
        fighter.reach = 2;
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
        fighter.queuedHit = true;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        int cm = owner.currentMove;

        if (cm == 3) {
            tryAdvanceAnim(2, 5,  2, true);
        } else if (cm == 24) {

            setFlagsTimed(21, 6,  superTrigger, false, 0.5f);

            if (owner.state == 15) {
                // The frame is set to 9 on every update while owner.state is 15, without checking
                // whether it is already past that frame.
                setPhase(21, 9);
            } else {
                stickyFlag = false;
                setGroundMove(getFrameIndex(21) >= 0 && getFrameIndex(21) <= 3, 20f);
            }

        } else if (cm == 25) {

            if (getFrameIndex(22) == 9) {
                // spawn is called on every update that reads frame 9, not just once.
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(22) > 9) {
                tryAdvanceAnim(12 , 12, 22, !owner.rightHitbox.dead);
                // finishIfDone runs on every update after frame 9, including frames 10 and 11,
                // which lie before the range given to tryAdvanceAnim.
                finishIfDone(22);
            }
        }

    }

    @Override
    public void playUltimate() {
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
