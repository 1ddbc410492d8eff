/*
 * Configures the yoruichi1 sprite set, with no appended effect animations, and drives its moves
 * through base-class flag helpers only. Move 11 passes comboFrames to setStateFlags for animation
 * 12. Moves 24 and 25 each set flags up to their trigger frame (6 and 17) and store the state-15
 * result of tryAdvanceAnim in stickyFlag. The constructor creates no hitbox.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class YoruichiSkill extends BaseFighter {
    /**
     * Frames of animation 12 that receive state flags on each tick of move 11.
     */
    public int[] comboFrames = {3, 6};

    @Override
    public void update(float delta) {
        super.update(delta);
        int curMove = owner.currentMove;
        if (curMove == 11) setStateFlags(12, comboFrames);
        else if (curMove == 24) {
            updateFlags(21, 3, superTrigger, 10, false);
            stickyFlag = tryAdvanceAnim(8, 9, 21, owner.state==15);
        } else if (curMove == 25) {
            // The ultimate flags frames 14 to ultimateTrigger (17) with end value 21, and in state
            // 15 passes frames 19 to 20 to tryAdvanceAnim.
            updateFlags(22, 14, ultimateTrigger, 21, false);
            stickyFlag = tryAdvanceAnim(19, 20, 22, owner.state==15);
        }
    }

    @Override
    public void playAttack4() {
        markThresholdHit(12);
        checkFrameDone(12);
        placeFrame(1, animations.get(12).getKeyFrame(owner.stateTimer));
    }

    public YoruichiSkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "yoruichi1", owner, world);
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 1, 3, 1, 1, 1};
        superTrigger = 6;
        ultimateTrigger = 17;
        owner.queuedHit = true;
        // Animation 2 is switched to NORMAL, so it plays once and holds its last frame.
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
        animations.get(0).setFrameDuration(0.1f);
        animations.get(22).setFrameDuration(0.04f);
        owner.setLightReach(4.8f);
        // Light and heavy reach are both set to 4.8.
        owner.setHeavyReach(4.8f);
    }
}
