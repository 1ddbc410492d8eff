package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

/**
 * Configures the "rin1" variant; the four added effect animations extend the list from index 23
 * onward.
 */
public class RinSkill extends BaseFighter {
    public RinSkill(AssetManager ctx, Fighter owner, DuelWorld stage) {
        super(ctx, "rin1", owner, stage);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects4"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 3, 3, 3, 2, 2};
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.spawnsEffects = false;
        owner.createLeftHitbox(50*scale.x, 40*scale.x, 90*scale.y, 24, 0);
        owner.createRightHitbox(50*scale.x, 110*scale.x, 110*scale.y, 26, 0);
        owner.lookAhead = owner.reach = 2.2f;
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playAttack5() {
        updateThresholdFlag(13);
        placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper() {
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        Fighter fighter = owner;
        Vector2 pos = fighter.body.getPosition();
        float xStart = pos.x, dir = fighter.facing;
        // A projectile with a negative state draws nothing except the owner frame.
        boolean foeUnaware = owner.rightHitbox.state<0;
        if (!foeUnaware) {
            Vector2 foe = fighter.rightHitbox.body.getPosition();
            float xFoe = foe.x;
            // Multiplying by dir compares the positions along the facing direction. Example: with
            // x=0 facing left (-1), the left side gives 4 < -xFoe, so the test passes only for
            // xFoe < -4.
            boolean foeInFront = (xStart+dir*4)*dir < xFoe*fighter.facing;
            if (foeInFront) {
                drawProjectile(fighter.rightHitbox, 2);
            } else {
                // When the projectile is within 4 units, the last frame of animation 25 is drawn
                // 1.8 ahead instead.
                placeFrameAt(2, animations.get(25).getKeyFrames()[animations.get(25).getKeyFrames().length-1], 1.8f, 0);
            }
        }
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        int curMove = owner.currentMove;
        Fighter fighter = owner;
        if (curMove == 8 || curMove == 9 || curMove == 10) {
            fighter.swordInverted = true;
        } else if (curMove == 12) {
            // Move 12 repeats frames 1 to 3 of animation 13 up to 10 times (parameter order as
            // used).
            tryAdvancePhase(1, 3, 10, 13);
            if (getFrameIndex(13) >= 3) {
                float xStart = fighter.body.getPosition().x;
                // From frame 3, animation 23 is placed at an absolute position 1.8 ahead of the
                // body.
                startAnimationAbsolute(2, 23, xStart+fighter.facing*1.8f, fighter.body.getPosition().y);
                // Once that animation has finished, the owner queues its next action.
                if (finished) fighter.actionQueued = true;
            }
        } else if (curMove == 24) {
            if (getFrameIndex(21) == 3) {
                fighter.leftHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.facing);
            } else if (getFrameIndex(21) > 3) {
                tryAdvanceAnim(5, 5, 21, !owner.leftHitbox.dead);
                finishIfDone(21);
            }
        } else if (curMove == 25) {
            if (getFrameIndex(22) >= 0 && getFrameIndex(22) < 3) {
                startAnimation(2, 25, 1, 0);
                // While animation 25 is still running, frames 0 to 1 loop and the method returns
                // early, so no spawn happens.
                if (tryAdvanceAnim(0, 1, 22, !finished)) return;

                // The spawn runs on every tick in which the loop does not hold, 2 ahead; it does
                // nothing while the projectile is live.
                fighter.rightHitbox.spawn(fighter.body.getPosition().x + fighter.facing * 2, fighter.body.getPosition().y, fighter.facing);
            } else if (getFrameIndex(22) >= 3) {
                // Frames 3 to 5 hold while the projectile lives.
                tryAdvanceAnim(3, 5, 22, !fighter.rightHitbox.dead);
                finishIfDone(22);
            }
        }
    }
}
