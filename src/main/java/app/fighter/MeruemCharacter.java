/*
 * Builds a fighter with four appended effect animations that play once and a right-side hitbox,
 * then runs super and ultimate logic after the base update. The super jumps to frame 9 whenever
 * owner.state is 15; otherwise it clears stickyFlag and moves on the ground over frames 0–3.
 * During frames 5–6 the ultimate starts an effect and, whenever tryAdvanceAnim returns false,
 * spawns the hitbox and queues a ready event. From frame 7 on it checks the hitbox until it is
 * dead. playUltimate spawns ground hits from that hitbox alongside animation 22.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class MeruemCharacter extends BaseFighter {

    public MeruemCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "meruem1", fighter, duelWorld);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects4"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[] {3, 2, 4, 2, 2, 2, 1};
        superTrigger = 4;
        fighter.createRightHitbox(scale.x * 50f, scale.x * 80f, scale.y * 90f, 26, 0);
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
        fighter.queuedHit = true;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        int cm = owner.currentMove;

        if (cm == 24) {

            setFlagsTimed(21, 2, superTrigger, false, 0.5f);

            if (owner.state == 15) {
                // The frame is set to 9 on every update while owner.state is 15. stickyFlag is
                // cleared only in the other branch.
                setPhase(21, 9);
            } else {
                stickyFlag = false;
                setGroundMove(getFrameIndex(21) >= 0 && getFrameIndex(21) <= 3, 20f);
            }

        } else if (cm == 25) {
            if (getFrameIndex(22) >= 5 && getFrameIndex(22) < 7) {
                // The slight negative offset is applied together with 1.8f each time this runs
                // during frames 5 and 6.
                startAnimation(2, 23, 1.8f, -0.05f);

                if (!tryAdvanceAnim(3, 3, 22, !finished)) {
                    // This runs on every update in frames 5–6 where tryAdvanceAnim returns false,
                    // so it is not limited to a single call.
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                    owner.queueReadyEvent();
                }
            } else if (getFrameIndex(22) >= 7) {
                if (!tryAdvanceAnim(7, 8, 22, !owner.rightHitbox.dead)) {
                    // finishIfDone is reached only when tryAdvanceAnim over frames 7–8 returns
                    // false.
                    finishIfDone(22);
                }
            }
        }

    }


    @Override
    public void playUltimate() {
        spawnGroundAttackHits(owner.rightHitbox, 2, 1.8f, 25, 24);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
