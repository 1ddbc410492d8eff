package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * Character variant keyed "ryuuzaki1".
 */
public class Ryuuzaki1Fighter extends BaseFighter {

    public Ryuuzaki1Fighter(AssetManager ctx, Fighter owner, DuelWorld states) {
        super(ctx, "ryuuzaki1", owner, states);
        this.animations.add(new Animation(0.04f, Assets.frames("effects1"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{1, 1, 2, 3, 2, 2, 2};
        this.superTrigger = 3;
        owner.createRightHitbox(1.5f, 60f * this.scale.a, 60f * this.scale.b, 23, 1);
        owner.queuedHit = true;
        this.animations.get(0).d(0.1f);
        this.animations.get(21).d(0.04f);
    }

    @Override
    public void drawUltimate() {
        advanceAnim(22);
        drawProjectile(this.owner.rightHitbox, 2);
        drawFrame(1, this.animations.get(22).a(this.owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 24) {
            this.scheduleFlags(21, 2, this.superTrigger, true, 1f);
            if (getFrameIndex(21) == 7) {
                // On super frame 7 further hits are disabled; frames 3 to 6 loop while in owner
                // state 15.
                this.owner.hitTracker.active = false;
            }
            this.stickyFlag = updateFlags(3, 6, 21, this.owner.state == 15);
        } else if (this.owner.currentMove == 25) {
            if (getFrameIndex(22) == 1) {
                this.owner.rightHitbox.spawn(this.owner.body.g().a, this.owner.body.g().b, this.owner.facing);
            } else if (getFrameIndex(22) > 1 && getFrameIndex(22) <= 7) {
                updateFlags(5, 5, 22, !this.owner.rightHitbox.dead);
            }
        }
    }
}
