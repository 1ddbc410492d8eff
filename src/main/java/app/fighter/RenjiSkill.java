/*
 * Sets up the renji2 sprite set as a sword fighter and adds per-move frame logic after the base
 * update. Move 24 sets timed flags and stores the result of tryAdvanceAnim for frames 4 to 11 in
 * stickyFlag, then switches off the hit tracker at frame 13. Move 25 spawns the right hitbox below
 * the body at frame 12 of animation 22, and afterwards ties advancing to whether it is dead.
 * playUltimate passes that hitbox to spawnHitsWithFrames with animation 23.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class RenjiSkill extends BaseFighter {
    public RenjiSkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "renji2", owner, world);
        // The first appended effect plays once (NORMAL); the second loops at 0.06 s per frame.
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 3, 4, 3, 2, 1};
        superTrigger = 4;

        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.setLightReach(3.3f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(0).setFrameDuration(0.1f);
        // The right hitbox is the only hitbox created; move 25 spawns it and playUltimate uses it.
        owner.createRightHitbox(50 * scale.x, 60 * scale.x, 60 * scale.y, 24, 1);
        owner.lookAhead = owner.reach = 1.8f;
    }

    @Override
    public void playAttack4() {
        markThresholdHit(12);
        checkFrameDone(12);
        placeFrame(1, animations.get(12).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        spawnHitsWithFrames(owner.rightHitbox, 0, 1.8f, 23);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        // Builds a new RenjiFighter on this owner and world; only the asset manager comes from the
        // caller.
        return new RenjiFighter(assets, owner, world);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (owner.currentMove == 3) {
            tryAdvanceAnim(1, 3, 2, true);
        } else if (owner.currentMove == 11) {
            // Move 11 sets the state timer with 7, 12, 4, and animation 12 is the one playAttack4
            // draws.
            setStateTimer(7, 12, 4);
        } else if (owner.currentMove == 24) {
            setFlagsTimed(21, 2, superTrigger, true, 1f);
            // While the owner is in state 15, the result of advancing frames 4 to 11 of animation
            // 21 is stored in stickyFlag.
            stickyFlag = tryAdvanceAnim(4, 11, 21, owner.state==15);
            if (getFrameIndex(21) == 13) {
                owner.hitTracker.active = false;
            }
        } else if (owner.currentMove == 25) {
            if (getFrameIndex(22) == 12) {
                // Spawned 0.3 below the body position, so the projectile starts lower than the
                // fighter body.
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y-0.3f, owner.facing);
            } else if (getFrameIndex(22) > 12) {
                // After frame 12, tryAdvanceAnim receives frames 13 to 15 and the hitbox's
                // liveness, and finishIfDone then checks animation 22.
                tryAdvanceAnim(13, 15, 22, !owner.rightHitbox.dead);
                finishIfDone(22);
            }
        }
    }
}
