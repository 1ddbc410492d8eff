/*
 * Sets up one fighter's sprite set, a looping effect animation, frame timings and a left-side
 * projectile hitbox, then adds move-specific frame logic on top of the base fighter. Each update
 * runs the base update first and then branches on owner.currentMove, so the per-move steps see
 * state the base has already advanced. The super spawns the hitbox at one frame and then runs its
 * frames only while the hitbox is not dead. playSuper draws that projectile together with
 * animation 21.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class DekuCharacter extends BaseFighter {

    public DekuCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "deku3", fighter, duelWorld);
        // The effect is appended after the animations the base constructor loaded, so it sits at
        // the end of the list.
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        ultimateTrigger = 14;
        stateThresholds = new int[] {2, 3, 2, 1, 1, 1, 2};
        fighter.createLeftHitbox(scale.x * 50f, scale.x * 110f, scale.y * 60f, 23, 0);
        // At 0.1s per frame, animation 0 shows 10 frames a second, compared with 25 at the 0.04s
        // used for the effect.
        animations.get(0).setFrameDuration(0.1f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        int cm = owner.currentMove;

        if (cm == 3) {
            tryAdvanceAnim(1, 4,  2, true);
        } else if (cm == 12) {
            tryAdvancePhase(0, 1, 15f, 13);
        } else if (cm == 24) {
            // spawn is called on every update that reads frame 4, not just once; later frames go
            // to tryAdvanceAnim only while the hitbox is not dead.
            if (getFrameIndex(21) == 4) {
                owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(21) > 4) {
                tryAdvanceAnim(5 , 5, 21, !owner.leftHitbox.dead);
            }
        } else if (cm == 25) {

            setFlagsTimed(22, 12,  ultimateTrigger, true, 1f);

            if (owner.state == 15) {
                // This only jumps forward, so the 14–26 range starts at its beginning whenever
                // owner.state is 15, and a later frame is left where it is.
                if (getFrameIndex(22) < 14) {
                    setPhase(22, 14);
                }
                stickyFlag = tryAdvanceAnim(14 , 26, 22, true);
            } else {
                stickyFlag = false;
                if (getFrameIndex(22) == 27) {
                    owner.hitTracker.active = false;
                }
                // Ground movement is requested only on frames 10 and 11, with 30f as the amount.
                setGroundMove(getFrameIndex(22) >= 10 && getFrameIndex(22) <= 11,30f);
            }
        }
    }

    @Override
    public void playSuper() {
        finishIfDone(21);
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        // Swaps in a different fighter object sharing the same owner and world.
        return new Deku2Fighter(assets, owner, world);
    }

}
