/*
 * Sets up the yami1 sprite set and gives its super (move 24) horizontal movement with several
 * flagged hit frames, and its ultimate (move 25) a right-hitbox projectile. During move 24, update
 * inverts the sword, sets flags from frame 1 to superTrigger and passes hitFrames to
 * setStateFlags. It then branches on state 15 and attackResolved to move or stop. The hit tracker
 * is switched off from frame 12 of animation 21.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class YamiSkill extends BaseFighter {
    /**
     * Frames of animation 21 given to setStateFlags on every move-24 tick. The array is public and
     * non-final, so edits take effect on the next tick.
     */
    public int[] hitFrames = new int[]{4, 6, 8, 11};

    @Override
    public void update(float delta) {
        super.update(delta);
        int curMove = owner.currentMove;
        if (curMove == 3) { tryAdvanceAnim(1, 2, 2, true); }
        else if (curMove == 24) {
            owner.swordInverted = true;
            updateFlags(21, 1, superTrigger, 12, true);
            setStateFlags(21, hitFrames);
            // State 15 takes priority: movement is handled only outside state 15, and only when
            // attackResolved is true.
            if (owner.state == 15) {
                stickyFlag = tryAdvanceAnim(1, 3, 21, true);
            } else if (owner.attackResolved) {
                if (getFrameIndex(21) > 1 && getFrameIndex(21) < 7) {
                    // Frames 2 to 6 call setHorizontalMove with 15, and frame 7 calls stopMove.
                    // Frame 1 and frames past 7 make no move call here.
                    setHorizontalMove(owner.attackResolved, 15);
                } else if (getFrameIndex(21) == 7) {
                    stopMove();
                }
            }
            if (getFrameIndex(21) >= 12) {
                owner.hitTracker.active = false;
            }
        } else if (curMove == 25) {
            if (getFrameIndex(22) == 6) {
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(22) > 6) {
                tryAdvanceAnim(8, 8, 22, !owner.rightHitbox.dead);
                finishIfDone(22);
            }
        }
    }

    public YamiSkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "yami1", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{3, 3, 3, 3, 7, 3, 2};
        // superTrigger (2) is the upper frame passed to updateFlags for move 24.
        superTrigger = 2;
        animations.get(1).setFrameDuration(0.1f);
        animations.get(22).setFrameDuration(0.04f);
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.walkDistance = -0.5f;
        owner.setLightReach(6f);
        // A right hitbox is the only hitbox created; move 25 spawns it and playUltimate draws it.
        owner.createRightHitbox(50 * scale.x, 100 * scale.x, 80 * scale.y, 23, 0);
    }

    @Override
    public void playUltimate() {
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
