/*
 * Defines the Light fighter, which adds no effect sheets and works only from the base animations,
 * with triggers of 7 for the super and 12 for the ultimate. Move 11 refreshes the aim target
 * before setting its timer. Move 24 advances only in state 15 and otherwise switches off the hit
 * tracker late in the animation. Move 25 turns ground movement on for a short window of frames.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;

public class LightFighter extends BaseFighter {
    public LightFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "light1", owner, world);
        // No effect animations are added, so indices 21 and 22 below refer to whatever the base
        // constructor loaded.
        scaleFrames(scale);

        this.stateThresholds = new int[]{1, 2, 2, 1, 4, 1, 1};
        this.superTrigger = 7;
        this.ultimateTrigger = 12;
        owner.queuedHit = true;
        owner.setLightReach(4f);
        owner.setHeavyReach(3);
        this.animations.get(0).setFrameDuration(0.1f);
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (this.owner.currentMove) {
            case 3:
                // Move 3 passes 3 and 6, a wider window than the 4 to 5 used by most other forms.
                this.tryAdvanceAnim(3, 6, 2, true);
                break;
            case 11:
                this.owner.updateAimTarget(2.0f);
                this.setStateTimer(3, 12, 1);
                break;
            case 24:
                this.setFlagsTimed(21, 5, superTrigger, true, 1.0f);

                // In state 15, frames 7 to 9 of animation 21 are advanced and the result kept in
                // stickyFlag. Outside state 15, the tracker is turned off from frame 9 on every
                // update.
                if (this.owner.state == 15)
                    this.stickyFlag = this.tryAdvanceAnim(7, 9, 21, true);
                else if (this.getFrameIndex(21) >= 9)
                    this.owner.hitTracker.active = false;
                
                break;
            case 25:
                // updateFlags gets 1, the ultimateTrigger of 12, 8 and false, and then frame 12 is
                // held while the owner is in state 15.
                this.updateFlags(22, 1, this.ultimateTrigger, 8, false);
                this.stickyFlag = this.tryAdvanceAnim(12, 12, 22, this.owner.state == 15);
                // Ground movement at speed 15 is on only for frames 7 to 9 of animation 22. Frame
                // 6 or frame 10 passes false.
                this.setGroundMove(getFrameIndex(22) < 7 || getFrameIndex(22) > 9 ? false : true, 15f);
                break;
        }
    }

    @Override
    public void playAttack4() {
        this.markThresholdHit(12);
        this.checkFrameDone(12);
        this.placeFrame(1, this.animations.get(12).getKeyFrame(owner.stateTimer));
    }
}
