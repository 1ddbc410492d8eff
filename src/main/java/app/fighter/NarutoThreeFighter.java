/*
 * Configures the "naruto3" fighter with one looping effect and its reach and trigger values, then
 * adds logic for moves 3, 12, 24 and 25 after the base update. Moves 24 and 25 share one pattern.
 * Each sets flags timed from animation 21 or 22, and in state 15 jumps to frame 12 and holds it.
 * Otherwise each advances a phase and, once the attack resolves, plays counted effect 23, clearing
 * the hit tracker when tickRebound returns false. cloneFor builds a NarutoSkillFour from the same
 * owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class NarutoThreeFighter extends BaseFighter {

    public NarutoThreeFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "naruto3", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 4, 5, 3, 3, 1};
        superTrigger = 14;
        ultimateTrigger = 11;
        owner.setLightReach(2.5f);
        owner.setHeavyReach(2);
        animations.get(0).setFrameDuration(0.1f);
        owner.queuedHit = true;
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        if (owner.currentMove == 3) {
            tryAdvanceAnim(2, 3, 2, true);

        } else if (owner.currentMove == 12) {
            owner.updateAimTarget(2.5f);

        } else if (owner.currentMove == 24) {
            setFlagsTimed(21, 8, superTrigger, true, 1f);
            if (owner.state == 15) {
                // The jump target here is the literal 12, not superTrigger (14).
                if (getFrameIndex(21) < 12) {
                    setPhase(21, 12);
                }
                stickyFlag = tryAdvanceAnim(12, 13, 21, true);
                reset();
            } else {
                stickyFlag = false;
                tryAdvancePhase(11, 13, 10, 21);

                if (getFrameIndex(21) >= 15 && getFrameIndex(21) <= 17 && owner.attackResolved) {
                    tryAdvanceAnim(15, 15, 21, owner.hitTracker.active);
                    startAnimationCounted(2, 23, 1.5f, 0, 4);
                    // The true branch is empty, so the hit stays active; only a false result
                    // clears it.
                    if (tickRebound(2, 4f, 23)) {

                    } else owner.hitTracker.active = false;
                }
            }

        } else if (owner.currentMove == 25) {
            setFlagsTimed(22, 7, ultimateTrigger, true, 1f);
            if (owner.state == 15) {
                // Move 25 reuses move 24's frame 12 target and counted effect 23, but its resolved
                // window is shorter, frames 12 to 13.
                if (getFrameIndex(22) < 12) {
                    setPhase(22, 12);
                }
                stickyFlag = tryAdvanceAnim(12, 12, 22, true);
                reset();
            } else {
                stickyFlag = false;
                tryAdvancePhase(10, 11, 25, 22);

                if (getFrameIndex(22) >= 12 && getFrameIndex(22) <= 13 && owner.attackResolved) {
                    tryAdvanceAnim(12, 12, 22, owner.hitTracker.active);
                    startAnimationCounted(2, 23, 1.5f, 0, 4);
                    if (tickRebound(2, 4f, 23)) {

                    } else owner.hitTracker.active = false;
                }
            }
        }
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        return new NarutoSkillFour(assets, owner, world);
    }

}
