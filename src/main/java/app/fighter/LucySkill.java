/*
 * Configures the lucy1 sprite set with a non-looping effect and renders Lucy's attacks in layers.
 * Each playAttackN updates a threshold flag and checks whether its animation (10 to 13) is done.
 * It then places animation 0 on layer 1 and the move's own animation with placeFrameAt at (2, 0).
 * In update, move 24 sets timed flags, draws a delayed copy of animation 21 past superTrigger and
 * branches on state 15. Move 25 spawns the right hitbox at frame 2 of animation 22.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class LucySkill extends BaseFighter {
    public LucySkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "lucy1", owner, world);
        // PlayMode.NORMAL plays the effect once and holds its last frame instead of looping.
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 1, 1, 1, 2, 2, 2};
        owner.lookAhead = owner.reach = 2.5f;
        owner.setLightReach(4.2f);
        superTrigger = 4;
        owner.spawnsEffects = false;
        owner.createRightHitbox(50*scale.x, 120*scale.x, 90*scale.y, 23, 0);
        // Every play method here places animation 0 first, so this 0.04 s duration paces all of
        // them.
        animations.get(0).setFrameDuration(0.04f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        int curMove = owner.currentMove;
        if (curMove == 11) { setStateTimer(7, 12, 1); }
        else if (curMove == 3) { tryAdvanceAnim(1, 5, 2, true); }
        else if (curMove == 24) {
            checkFrameDone(21);
            // Timed flags cover frames 3 to superTrigger (4) of animation 21, with a 1f duration
            // argument.
            setFlagsTimed(21, 3, superTrigger, true, 1f);
            // Example: with stateTimer 0.5 and a frame duration d for animation 21, the copy
            // samples time 0.5 − 3d. It appears only after frame 4.
            if (getFrameIndex(21) > superTrigger) {
                // trailing copy of the super animation, three frames behind
                placeFrameAt(1, animations.get(21).getKeyFrame(owner.stateTimer - animations.get(21).getFrameDuration() * 3), 2, 0);
            }
            // In state 15 the result of tryAdvanceAnim for frames 7 to 9 is kept in stickyFlag.
            // Outside state 15, frame 7 switches the hit tracker off.
            if (owner.state == 15) stickyFlag = tryAdvanceAnim(7, 9, 21, true);
            else if (getFrameIndex(21) == 7) {
                owner.hitTracker.active = false;
            }
        } else if (curMove == 25) {
            // Frame 2 spawns the right hitbox. Later frames pass its liveness to tryAdvanceAnim
            // for frame 3 and then check completion.
            if (getFrameIndex(22) == 2) {
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(22) > 2) {
                tryAdvanceAnim(3, 3, 22, !owner.rightHitbox.dead);
                finishIfDone(22);
            }
        }
    }

    @Override
    public void playAttack2() {
        updateThresholdFlag(10);
        checkFrameDone(10);
        placeFrame(1, animations.get(0).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(10).getKeyFrame(owner.stateTimer), 2, 0);
    }

    @Override
    public void playAttack3() {
        updateThresholdFlag(11);
        checkFrameDone(11);
        placeFrame(1, animations.get(0).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(11).getKeyFrame(owner.stateTimer), 2, 0);
    }

    @Override
    public void playAttack4() {
        markThresholdHit(12);
        checkFrameDone(12);
        placeFrame(1, animations.get(0).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(12).getKeyFrame(owner.stateTimer), 2, 0);
    }

    @Override
    public void playAttack5() {
        // Attacks 2, 3 and 5 use updateThresholdFlag, while attack 4 uses markThresholdHit.
        updateThresholdFlag(13);
        checkFrameDone(13);
        placeFrame(1, animations.get(0).getKeyFrame(owner.stateTimer));
        placeFrameAt(1, animations.get(13).getKeyFrame(owner.stateTimer), 2, 0);
    }

    @Override
    public void playSuper() {
        // The super places only animation 0 here. Move 24's extra effect is drawn from update
        // through placeFrameAt.
        placeFrame(1, animations.get(0).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(0).getKeyFrame(owner.stateTimer));
        // The ultimate effect goes on layer 2 at (-2, 0), the opposite sign of the (2, 0) used by
        // the attack overlays.
        placeFrameAt(2, animations.get(22).getKeyFrame(owner.stateTimer), -2, 0);
    }
}
