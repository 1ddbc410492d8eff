/*
 * Sets up the hyoga1 character with two projectile attacks: one for the super (move 24, animation
 * 21) and one for the ultimate (move 25, animation 22). Each move spawns its hitbox on one frame
 * and holds its animation while that hitbox is alive. playSuper and playUltimate draw the matching
 * hitbox through spawnAirAttackHits.
 */
package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

public class HyogaCharacter extends BaseFighter {

    public HyogaCharacter(AssetManager assets, Fighter fighter, DuelWorld duel) {
        super(assets, "hyoga1", fighter, duel);

        // Three effect animations are appended before scaleFrames; the first plays once, and the
        // other two loop.
        animations.add(new Animation(1 / 25f, sheet.createSprites("effects1"), PlayMode.NORMAL));
        animations.add(new Animation(1 / 25f, sheet.createSprites("effects2"), PlayMode.LOOP));
        animations.add(new Animation(1 / 25f, sheet.createSprites("effects3"), PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 3, 3, 6, 1, 3};
        // The left and right hitboxes have the same sizes. The super uses the left one and the
        // ultimate the right one.
        fighter.createLeftHitbox(50 * scale.x, 40 * scale.x, 40 * scale.y, 25, 0);
        fighter.createRightHitbox(50 * scale.x, 40 * scale.x, 40 * scale.y, 25, 0);
        animations.get(0).setFrameDuration(1 / 10f);
        // spawnsEffects is turned off on the Fighter.
        fighter.spawnsEffects = false;
    }

    @Override
    public void playSuper() {
        // Passes the left hitbox with the arguments 2, 1, 0, 24 and 23; playUltimate makes the
        // same call on the right hitbox.
        spawnAirAttackHits(owner.leftHitbox, 2, 1f, 0f, 24, 23);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        spawnAirAttackHits(owner.rightHitbox, 2, 1f, 0f, 24, 23);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 24:
                // Frame 12 of animation 21 spawns the projectile. After that, frames 13 to 14 are
                // held while it is alive, and finishIfDone runs on each later frame.
                if (getFrameIndex(21) == 12) {
                    // The super projectile starts half a unit behind the body centre.
                    owner.leftHitbox.spawn(owner.body.getPosition().x - owner.facing * 0.5f, owner.body.getPosition().y, owner.facing);
                } else if (getFrameIndex(21) > 12) {
                    tryAdvanceAnim(13, 14, 21, !owner.leftHitbox.dead);
                    finishIfDone(21);
                }
                break;
            case 25:
                // The ultimate spawns at the body centre with no offset, unlike the super. Frame
                // 20 is then held until the right hitbox is dead.
                if (getFrameIndex(22) == 15) {
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                } else if (getFrameIndex(22) > 15) {
                    tryAdvanceAnim(20, 20, 22, !owner.rightHitbox.dead);
                    finishIfDone(22);
                }
                break;
        }
    }
}
