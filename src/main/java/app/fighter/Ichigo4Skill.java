/*
 * Sets up the ichigo4 sprite set as a sword fighter whose super (move 24) launches the left
 * hitbox. update spawns that hitbox at frame 6 of animation 21, then ties advancing to whether it
 * is dead, and playSuper draws it before the fighter frame. playUltimate runs the base
 * playUltimate first. It then draws a frame of animation 24, chosen by the current key frame index
 * of animation 22.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class Ichigo4Skill extends BaseFighter {
    public Ichigo4Skill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "ichigo4", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 2, 2, 2, 1, 2};
        // ultimateTrigger is set to 3 here, while superTrigger keeps whatever the base class
        // assigns.
        ultimateTrigger = 3;
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.spawnsEffects = false;
        owner.walkDistance = 0.2f;
        // A left hitbox is the only hitbox created, sized with width 60 and height 90 (scaled) on
        // animation 23.
        owner.createLeftHitbox(50*scale.x, 60*scale.x, 90*scale.y, 23, 0);
        owner.lookAhead = owner.reach = 2.2f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        int curMove = owner.currentMove;
        if (curMove == 3) { tryAdvanceAnim(4, 7, 2, true); }
        else if (curMove == 9) owner.updateAimTarget(2f);
        else if (curMove == 10) { setStateTimer(6, 11, 4); }
        else if (curMove == 24) {
            // Frame 6 spawns the left hitbox at the body position. Past frame 6, tryAdvanceAnim
            // receives frame 7 and the hitbox's liveness, and finishIfDone checks animation 21.
            if (getFrameIndex(21) == 6) {
                owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(21) > 6) {
                tryAdvanceAnim(7, 7, 21, !owner.leftHitbox.dead);
                finishIfDone(21);
            }
        }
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
    public void playUltimate() {
        // Example: at key frame index 3 of animation 22 the overlay shows frame 3 of animation 24,
        // and at index 7 it stays on frame 5. Animation 24 therefore needs at least six frames.
        super.playUltimate();
        // overlay follows the ultimate's frame index, held at frame 5
        placeFrame(1, animations.get(24).getKeyFrames()[animations.get(22).getKeyFrameIndex(owner.stateTimer)>=5 ? 5 : animations.get(22).getKeyFrameIndex(owner.stateTimer)]);
    }
}
