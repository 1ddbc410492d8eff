/*
 * Defines the Yamamoto fighter as a sword fighter that scales its frames by an extra 1.45 factor
 * and adds no effect sheets or hitboxes. Move 11 and the super both turn ground movement at speed
 * 12 on for short frame windows. The ultimate switches off the hit tracker on frame 9 of animation
 * 22. playAttack4 draws animation 12.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;

public class YamamotoFighter extends BaseFighter {
    public YamamotoFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "yamamoto1", owner, world);
        // scaleFramesBy with 1.45 is used in place of the plain scaleFrames the other forms call.
        scaleFramesBy(scale, 1.45f);

        this.stateThresholds = new int[]{3, 1, 3, 3, 3, 1, 2};
        owner.swordFighter = true;
        this.superTrigger = 10;
        this.ultimateTrigger = 4;

        owner.setLightReach(3.5f);
        owner.setHeavyReach(5f);

        this.animations.get(0).setFrameDuration(0.1f);
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (this.owner.currentMove) {
            case 11:
                // Ground movement is on only for frames 2 and 3 of animation 12. Frame 1 or frame
                // 4 passes false.
                this.setGroundMove(getFrameIndex(12) < 2 || getFrameIndex(12) > 3 ? false : true, 12f);
                break;
            case 24:
                // superTrigger is 10 and feeds updateFlags together with 4, 12 and false. The
                // advance that follows covers frames 10 to 12.
                this.updateFlags(21, 4, superTrigger, 12, false);
                this.stickyFlag = this.tryAdvanceAnim(10, 12, 21, this.owner.state == 15);
                // The super moves along the ground at 12 only on frames 7 to 9 of animation 21.
                this.setGroundMove(getFrameIndex(21) < 7 || getFrameIndex(21) > 9 ? false : true, 12f);
                break;
            case 25:
                this.setFlagsTimed(22, 3, this.ultimateTrigger, true, 1.0f);
                // The tracker is switched off only on updates that show frame 9. Frames 4 to 8
                // advance in state 15 just after.
                if(this.getFrameIndex(22) == 9) {
                    this.owner.hitTracker.active = false;
                }
                this.stickyFlag = this.tryAdvanceAnim(4, 8, 22, this.owner.state == 15);
                break;
        }
    }

    @Override
    public void playAttack4() {
        // updateThresholdFlag is used here in place of the markThresholdHit call that the other
        // forms' attack-4 methods make.
        this.updateThresholdFlag(12);
        this.checkFrameDone(12);
        this.placeFrame(1, this.animations.get(12).getKeyFrame(owner.stateTimer));
    }
}
