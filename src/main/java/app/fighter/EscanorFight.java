/*
 * Sets up the "escanor1" fighter, which has two effects animations, frames scaled by 1.8 and a
 * right-side projectile hitbox. The super (move 24) holds frames 3 to 4 of animation 21 while in
 * state 15. The ultimate (move 25) runs in three stages. In frames 0 to 3 of animation 22 it
 * starts effect animation 23 and holds frames 0 to 2 until finished is set. Frame 6 spawns the
 * hitbox. After that, frame 7 is held while the projectile lives. playUltimate draws the matching
 * effect, the projectile and the pose.
 */
package app.fighter;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP;
import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class EscanorFight extends BaseFighter {
    public EscanorFight(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "escanor1", owner, world);

        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), LOOP));

        scaleFramesBy(scale, 1.8f);
        stateThresholds = new int[]{2, 2, 3, 4, 3, 2, 1};
        owner.queuedHit = true;
        superTrigger = 3;
        ultimateTrigger = 1;

        owner.setHeavyReach(2.5f);

        animations.get(0).setFrameDuration(0.1f);
        animations.get(2).setPlayMode(NORMAL);

        owner.lookAhead = 2f;
        owner.reach = 2f;

        // The hitbox sizes are multiplied by scale.x and scale.y so they track the sprite scale.
        // It is created once here and spawned each time the ultimate reaches frame 6.
        owner.createRightHitbox(100 * scale.x, 110 * scale.x, 110 * scale.y, 24, 1);
    }

    @Override
    public void playUltimate() {
        // The extra animation 24 is drawn only while animation 22 is on frames 2 through 6, offset
        // by -0.33 and 2.5. The projectile and pose 22 are drawn on every call.
        if(getFrameIndex(22) >= 2 && getFrameIndex(22) <= 6) placeFrameAt(1, animations.get(24).getKeyFrame(owner.stateTimer), -0.33f, 2.5f);
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        switch (owner.currentMove) {
            case 24: {
                updateFlags(21, 2, superTrigger, 5, false);
                stickyFlag = tryAdvanceAnim(3, 4, 21, owner.state == 15);
                break;
            }

            case 25: {
                if(getFrameIndex(22) >= 0 && getFrameIndex(22) <= 3) {
                    // startAnimation is called on each update while animation 22 is on frames 0 to
                    // 3. The arguments put effect 23 at -0.33, 2.5, the same offset used for
                    // animation 24 in playUltimate.
                    startAnimation(2, 23, -0.33f, 2.5f);
                    tryAdvanceAnim(0, 2, 22, !finished);
                }
                else {
                    // The spawn uses the body position and facing read at frame 6. After that
                    // frame, frame 7 is held until the hitbox reports dead, and only then can
                    // finishIfDone end the move.
                    if(getFrameIndex(22) == 6) owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                    else if(getFrameIndex(22) > 6) {
                        tryAdvanceAnim(7, 7, 22, !owner.rightHitbox.dead);
                        finishIfDone(22);
                    }
                }
                break;
            }
        }
    }
}
