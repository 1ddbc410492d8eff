/*
 * Sets up the "yuno2" fighter, which has a one-shot effect animation, a looping second one, and a
 * wide right hitbox. The super runs updateFlags with trigger 5. In state 15 it advances animation
 * 21; otherwise it moves along the ground on frames 1 to 3. The ultimate runs in two stages. On
 * frames 1 to 3 it plays an effect animation, and once that effect finishes it spawns the right
 * hitbox and jumps the phase to 4. From frame 4 on, it advances while the hitbox lives. createFor
 * builds a YunoFighter for the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Yuno2Fighter extends BaseFighter {

    public Yuno2Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "yuno2", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        // The second effect runs at 0.06 s per frame and loops.
        this.animations.add(new Animation(0.06f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.scaleFrames(this.scale);
        owner.queuedHit = true;
        this.stateThresholds = new int[]{1, 1, 1, 1, 1, 1, 2};
        // Animations 0 and 1 both run at 0.1 s per frame.
        this.animations.get(1).setFrameDuration(0.1f);
        // The second dimension is 120 × scale.x, twice the 60 used by other fighters.
        owner.createRightHitbox(1.5f, 120f * this.scale.x, 60f * this.scale.y, 24, 0);
        owner.setLightReach(5f);
        this.superTrigger = 5;
        this.animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playSuper() {
        checkFrameDone(21);
        // The super's frame is placed with 2 as its first argument, where the other play methods
        // pass 1.
        placeFrame(2, this.animations.get(21).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        drawProjectile(this.owner.rightHitbox, 2);
        placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        return new YunoFighter(assets, this.owner, this.world);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 24) {
            // The super covers frames 3 to 9, with trigger 5.
            updateFlags(21, 3, this.superTrigger, 9, false);
            if (this.owner.state == 15) {
                this.stickyFlag = tryAdvanceAnim(3, 7, 21, true);
            } else {
                // Outside state 15, ground movement at 15 is on only for frames 1 to 3.
                this.setGroundMove(getFrameIndex(21) >= 1 && getFrameIndex(21) <= 3, 15f);
            }
        } else if (this.owner.currentMove == 25) {
            if (getFrameIndex(22) >= 1 && getFrameIndex(22) <= 3) {
                // startAnimation is called every tick on frames 1 to 3, offset -0.5 and 1.
                // Animation 22 advances only while that effect is unfinished.
                startAnimation(2, 23, -0.5f, 1f);
                tryAdvanceAnim(1, 2, 22, !this.finished);
                if (this.finished) {
                    this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y + 0.2f, this.owner.facing);
                    // The projectile starts 0.2 above the body, and the phase is set to 4 so that
                    // later ticks take the tracking branch.
                    setPhase(22, 4);
                }
            } else if (getFrameIndex(22) >= 4) {
                tryAdvanceAnim(6, 6, 22, !this.owner.rightHitbox.dead);
                // Completion is checked after each advance while the projectile is tracked.
                finishIfDone(22);
            }
        }
    }
}
