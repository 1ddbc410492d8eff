/*
 * Sets up the "luffy2" fighter, which adds no effect animations and creates no hitboxes. update
 * mostly aims: moves 8 and 9 aim at 10 and move 13 at 2.5. Move 10 aims at 2 and chains onward.
 * The super and ultimate each run timed flags, advance their animation while the owner is in state
 * 15, and deactivate the hit tracker on a fixed frame (10 for the super, 16 for the ultimate).
 * playAttack5 draws animation 13, whose timer move 12 sets. createFor builds a LuffyFighter for
 * the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Luffy2Fighter extends BaseFighter {

    public Luffy2Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "luffy2", owner, world);
        // The frames are scaled by an extra factor of 1.8 instead of using plain scaleFrames.
        this.scaleFramesBy(this.scale, 1.8f);
        this.stateThresholds = new int[]{4, 4, 8, 3, 2, 8, 2};
        this.superTrigger = 2;
        this.ultimateTrigger = 9;
        this.owner.setLightReach(5f);
        this.owner.setHeavyReach(7.2f);
        this.owner.spawnsEffects = false;
        // Animation 4 is set to play once, and animation 8 is set to loop.
        this.animations.get(4).setPlayMode(Animation.PlayMode.NORMAL);
        this.animations.get(8).setPlayMode(Animation.PlayMode.LOOP);
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(0).setFrameDuration(0.1f);
        owner.walkDistance = 0.4f;
        owner.queuedHit = true;
    }

    @Override
    public void playAttack5() {
        updateThresholdFlag(13);
        checkFrameDone(13);
        placeFrame(1, this.animations.get(13).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 8 || this.owner.currentMove == 9) {
            this.owner.updateAimTarget(10f);
        } else if (this.owner.currentMove == 10) {
            this.owner.updateAimTarget(2f);
            // Move 10 aims at short range, then hands off to move 11 through tryAdvancePhase.
            this.tryAdvancePhase(4, 8, 20f, 11);
        } else if (this.owner.currentMove == 12) {
            // This uses animation 13, the one playAttack5 draws.
            this.setStateTimer(5, 13, 7);
        } else if (this.owner.currentMove == 13) {
            this.owner.updateAimTarget(2.5f);
        } else if (this.owner.currentMove == 3) {
            this.tryAdvanceAnim(6, 8, 2, true);
        } else if (this.owner.currentMove == 24) {
            // The super's timed flags use a trigger of 2 and a time of 2.
            this.setFlagsTimed(21, 0, this.superTrigger, true, 2f);
            this.stickyFlag = this.tryAdvanceAnim(6, 9, 21, this.owner.state == 15);
            // The hit tracker is turned off on every tick spent on frame 10, after tryAdvanceAnim
            // has run.
            if (getFrameIndex(21) == 10) {
                this.owner.hitTracker.active = false;
            }
        } else if (this.owner.currentMove == 25) {
            // The ultimate runs the same pattern as the super, with start 7, trigger 9 and the
            // tracker cut on frame 16.
            this.setFlagsTimed(22, 7, this.ultimateTrigger, true, 2f);
            this.stickyFlag = this.tryAdvanceAnim(12, 15, 22, this.owner.state == 15);
            if (getFrameIndex(22) == 16) {
                this.owner.hitTracker.active = false;
            }
        }
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        // Returns a LuffyFighter: the form change back goes to the first form.
        return new LuffyFighter(assets, this.owner, this.world);
    }
}
