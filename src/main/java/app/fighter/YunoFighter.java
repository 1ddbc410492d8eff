/*
 * Configures a fighter from the "yuno1" assets, with two effect animations, a right hitbox sized
 * from scale, light reach and a super trigger of 5. update runs super.update and then branches on
 * owner.currentMove. Move 24 calls updateFlags, then advances animation 21 when owner.state is 15,
 * and otherwise sets ground movement on frames 1 to 3. Move 25 starts animation 23 during frames 1
 * and 2 of animation 22 and, once finished is true, spawns the right hitbox. From frame 3 it
 * advances while that hitbox lives. playUltimate draws the hitbox as a projectile. cloneFor builds
 * a Yuno2Fighter.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.graphics.g2d.Animation;

public class YunoFighter extends BaseFighter {

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        return new Yuno2Fighter(assets, owner, world);
    }

    @Override
    public void playSuper() {
        checkFrameDone(21);
        placeFrame(2, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    public YunoFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "yuno1", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{1, 1, 1, 1, 1, 1, 2};
        // The size follows scale; for example, a scale of 1.0 by 1.0 gives 120 by 60.
        owner.createRightHitbox(1.5f, scale.x * 120, scale.y * 60, 24, 0);
        owner.setLightReach(5f);
        superTrigger = 5;
    }

    @Override
    public void playUltimate() {
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 24:
                updateFlags(21, 3, superTrigger, 9, false);
                if (owner.state == 15) {
                    stickyFlag = tryAdvanceAnim(3, 7, 21, true);
                } else {
                    // The first argument is true only on frames 1 to 3 of animation 21, for
                    // example false on frame 0 or frame 4.
                    setGroundMove(getFrameIndex(21) >= 1 && getFrameIndex(21) <= 3, 15.0f);
                }
                break;
            case 25:
                if (getFrameIndex(22) >= 1 && getFrameIndex(22) <= 2) {
                    startAnimation(2, 23, -0.5f, 1.0f);
                    tryAdvanceAnim(1, 1, 22, !finished);
                    // finished is read right after tryAdvanceAnim in this same update, so the
                    // spawn and setPhase happen only in an update where it is set.
                    if (finished) {
                        // place the hitbox just above the body's position
                        owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y + 0.2f, owner.facing);
                        setPhase(22, 3);
                    }
                } else if (getFrameIndex(22) >= 3) {
                    tryAdvanceAnim(5, 5, 22, !owner.rightHitbox.dead);
                    // finishIfDone is called on every update of this branch, after the advance
                    // step.
                    finishIfDone(22);
                }
                break;
        }
    }

}
