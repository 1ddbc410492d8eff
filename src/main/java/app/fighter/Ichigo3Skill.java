/*
 * Configures the ichigo3 sprite set as a sword fighter with two projectile moves and drives them
 * each tick. The constructor creates a left hitbox, which the super (move 24) uses, and a right
 * hitbox, which the ultimate (move 25) uses. update spawns each hitbox at a fixed frame of
 * animation 21 or 22, and afterwards ties advancing and completion to whether that hitbox is dead.
 * playSuper and playUltimate draw the matching hitbox before the fighter frame.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class Ichigo3Skill extends BaseFighter {
    public Ichigo3Skill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "ichigo3", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 2, 5, 4, 1, 2};
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.spawnsEffects = false;
        owner.walkDistance = 0.1f;
        // The two hitboxes differ only in width (60 against 80, scaled) and in the animation index
        // passed (23 against 24).
        owner.createLeftHitbox(50*scale.x, 60*scale.x, 90*scale.y, 23, 0);
        owner.createRightHitbox(50*scale.x, 80*scale.x, 90*scale.y, 24, 0);
        owner.lookAhead = owner.reach = 2.2f;
    }

    @Override
    public void playAttack4() {
        markThresholdHit(11);
        checkFrameDone(11);
        placeFrame(1, animations.get(11).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper() {
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        // Builds a new Ichigo2Fighter on this owner and world; only the asset manager comes from
        // the caller.
        return new Ichigo2Fighter(assets, owner, world);
    }

    @Override
    public void playUltimate() {
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        int curMove = owner.currentMove;
        // Move 9 refreshes the aim target with 2f on every tick, and move 10 sets the state timer
        // from animation 11.
        if (curMove == 3) { tryAdvanceAnim(4, 7, 2, true); }
        else if (curMove == 9) owner.updateAimTarget(2f);
        else if (curMove == 10) { setStateTimer(6, 11, 4); }
        else if (curMove == 24) {
            // Frame 3 of animation 21 spawns the left hitbox. Later frames pass its liveness to
            // tryAdvanceAnim for frame 5, then run finishIfDone on animation 21.
            if (getFrameIndex(21) == 3) {
                owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(21) > 3) {
                tryAdvanceAnim(5, 5, 21, !owner.leftHitbox.dead);
                finishIfDone(21);
            }
        } else if (curMove == 25) {
            // Same pattern as the super, moved to frame 7 of animation 22, frame 8 and the right
            // hitbox.
            if (getFrameIndex(22) == 7) {
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(22) > 7) {
                tryAdvanceAnim(8, 8, 22, !owner.rightHitbox.dead);
                finishIfDone(22);
            }
        } else if (curMove == 12) handleDashInput(13, 2, false);
    }
}
