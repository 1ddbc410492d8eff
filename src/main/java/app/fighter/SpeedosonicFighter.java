/*
 * Configures the "speedosonic1" fighter with a fast looping effect at 0.02 s and sword-fighter
 * owner settings; the left hitbox gets a fixed 1.5 as its first size, where other sizes are
 * scaled. After the base update, moves 8, 13, 14 and 24 set owner.swordInverted. Move 24 spawns
 * the left hitbox at frame 3 and holds frame 5 while it lives. Move 25 holds frames 4 to 5 in
 * state 15 and otherwise runs a ground move on frames 2 to 5 with 15.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * Fighter bound to "speedosonic1". It is a sword fighter, with a long reach, and its super projectile
 * sits on the left hitbox.
 */
public class SpeedosonicFighter extends BaseFighter {

    public SpeedosonicFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "speedosonic1", owner, world);
        animations.add(new Animation(0.02f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 1, 1, 1, 1, 1, 1};
        ultimateTrigger = 5;
        owner.createLeftHitbox(1.5f, 30 * scale.x, 60 * scale.y, 23, 1);
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.lookAhead = 1.8f;
        owner.reach = 1.8f;
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        if (owner.currentMove == 8 || owner.currentMove == 13 || owner.currentMove == 14) {
            // These moves and the super always hit with the sword flag inverted.
            owner.swordInverted = true;

        } else if (owner.currentMove == 24) {
            owner.swordInverted = true;
            if (getFrameIndex(21) == 3) {
                owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(21) > 3) {
                tryAdvanceAnim(5, 5, 21, !owner.leftHitbox.dead);
            }

        } else if (owner.currentMove == 25) {
            // Unlike the other fighters' calls, this one passes false and 0.5 to setFlagsTimed.
            setFlagsTimed(22, 2, ultimateTrigger, false, 0.5f);
            if (owner.state == 15) {
                if (getFrameIndex(22) < 4) {
                    setPhase(22, 4);
                }
                stickyFlag = tryAdvanceAnim(4, 5, 22, true);
            } else {
                stickyFlag = false;
                setGroundMove(getFrameIndex(22) >= 2 && getFrameIndex(22) <= 5, 15);
            }
        }
    }

    @Override
    public void playSuper() {
        checkFrameDone(21);
        // The projectile is drawn before the body frame, so the body is placed last.
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

}
