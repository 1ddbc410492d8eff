/*
 * Sets up a sword-using form with one extra play-once effect and equal super and ultimate triggers
 * of 3. Light reach is 3.0 and heavy reach is 2.0. update runs the base step and then switches on
 * owner.currentMove. It turns ground movement on only across frames 1 to 3 of animation 12 for
 * move 11, at 10.0, and across frames 3 to 5 of animation 22 for the ultimate, at 15.0. It stores
 * the super and ultimate advance results in stickyFlag, keyed on owner.state being 15. Once the
 * ultimate reaches frame 5, it starts the effect and queues an action when finished.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class KenshinSkill extends BaseFighter {
    public KenshinSkill(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "kenshin1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{3, 2, 1, 5, 3, 2, 3};
        owner.swordFighter = true;
        this.superTrigger = 3;
        this.ultimateTrigger = 3;
        owner.queuedHit = true;
        owner.setLightReach(3.0f);
        owner.setHeavyReach(2.0f);
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        switch (this.owner.currentMove) {
            case 3: {
                this.tryAdvanceAnim(3, 4, 2, true);
                break;
            }
            case 11: {
                // setGroundMove is called on every tick, so frames outside 1 to 3 pass false
                // rather than leaving the last value.
                this.setGroundMove(this.getFrameIndex(12) >= 1 && this.getFrameIndex(12) <= 3, 10.0f);
                break;
            }
            case 24: {
                this.updateFlags(21, 2, this.superTrigger, 5, false);
                // stickyFlag is rewritten on every tick of the super from tryAdvanceAnim's result.
                // The hold flag passed in is true while owner.state is 15.
                this.stickyFlag = this.tryAdvanceAnim(3, 3, 21, owner.state == 15);
                break;
            }
            case 25: {
                this.updateFlags(22, 2, this.ultimateTrigger, 7, false);
                this.stickyFlag = this.tryAdvanceAnim(3, 5, 22, owner.state == 15);
                this.setGroundMove(this.getFrameIndex(22) >= 3 && this.getFrameIndex(22) <= 5, 15.0f);
                // From frame 5 on, startAnimation runs on each tick, and actionQueued waits for
                // finished.
                if (this.getFrameIndex(22) < 5) break;
                this.startAnimation(2, 23, 2.5f, 0.0f);
                if (!this.finished) break;
                owner.actionQueued = true;
                break;
            }
        }
    }

    @Override
    public void playAttack4() {
        // This uses updateThresholdFlag, not the markThresholdHit call used by other forms, before
        // the done check and draw.
        updateThresholdFlag(12);
        checkFrameDone(12);
        placeFrame(1, animations.get(12).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        // Only the key frame is drawn; no projectile is drawn for this ultimate.
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
