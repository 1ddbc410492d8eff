/*
 * Sets up the caesar1 sprite set with two looping effect animations and adds Caesar's per-move
 * logic on top of the base update. The constructor configures the owner's right hitbox, light
 * reach and superTrigger (10). Move 24 picks a phase of animation 21 depending on whether the
 * owner is in state 15. Move 25 spawns the right hitbox at frame 10 of animation 22, and
 * playUltimate hands that hitbox to spawnHitsWithFrames together with animation 23.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class CaesarSkill extends BaseFighter {

    public CaesarSkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "caesar1", owner, world);
        animations.add(new Animation(0.1f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.1f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{1, 5, 1, 7, 6, 1, 1};
        // The first argument is a fixed 1.5, while the width and height are multiples of the
        // sprite scale.
        owner.createRightHitbox(1.5f, 60*scale.x, 60*scale.y, 24, 1);
        owner.spawnsEffects = false;
        owner.setLightReach(2f);
        superTrigger = 10;
        animations.get(21).setFrameDuration(0.04f);
        animations.get(1).setFrameDuration(0.1f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        int curMove = owner.currentMove;
        if (curMove == 9) { setStateTimer(7, 10, 1); }
        else if (curMove == 3) { tryAdvanceAnim(1, 3, 2, true); }
        else if (curMove == 24) {
            // superTrigger (10) feeds both this call and the state-15 branch below, so changing it
            // in the constructor shifts both.
            updateFlags(21, 7, superTrigger, 14, false);
            // In state 15 animation 21 is set to the superTrigger phase. Otherwise tryAdvancePhase
            // receives frames 8 to 9 with animations 20 and 21.
            if (owner.state == 15) setPhase(21, superTrigger);
            else tryAdvancePhase(8, 9, 20, 21);
        } else if (curMove == 25) {
            if (getFrameIndex(22) == 10) {
                // The right hitbox spawns 0.18 above the body position, and only on frame 10.
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y+0.18f, owner.facing);
            } else if (getFrameIndex(22) > 10 && getFrameIndex(22) <= 13) {
                tryAdvanceAnim(11, 12, 22, !owner.rightHitbox.dead);
            }
        }
    }

    @Override
    public void playAttack2() {
        markThresholdHit(10);
        checkFrameDone(10);
        placeFrame(1, animations.get(10).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        checkFrameDone(22);
        spawnHitsWithFrames(owner.rightHitbox, 2, 4.4f, 23);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
