package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * Character variant keyed "deku2"; it can transform into DekuCharacter.
 */
public class Deku2Fighter extends BaseFighter {

    public Deku2Fighter(AssetManager ctx, Fighter owner, DuelWorld states) {
        super(ctx, "deku2", owner, states);
        this.animations.add(new Animation(0.04f, Assets.frames("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, Assets.frames("effects2"), Animation.PlayMode.LOOP));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{2, 3, 2, 1, 1, 1, 2};
        owner.createLeftHitbox(50f * this.scale.a, 80f * this.scale.a, 90f * this.scale.b, 23, 0);
        // Ultimate hitbox width is 120 at scale 1.0, compared with 80 for the super.
        owner.createRightHitbox(50f * this.scale.a, 120f * this.scale.a, 90f * this.scale.b, 24, 0);
    }

    @Override
    public void drawSuper() {
        finishIfDone(21);
        drawProjectile(this.owner.leftHitbox, 2);
        drawFrame(1, this.animations.get(21).a(this.owner.stateTimer));
    }

    @Override
    public void drawUltimate() {
        finishIfDone(22);
        drawProjectile(this.owner.rightHitbox, 2);
        drawFrame(1, this.animations.get(22).a(this.owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 11) {
            // Move 11 chains into move 12 through startMove with a value of 10.
            this.startMove(1, 3, 10f, 12);
        } else if (this.owner.currentMove == 24) {
            if (getFrameIndex(21) == 3) {
                this.owner.leftHitbox.spawn(this.owner.body.g().a, this.owner.body.g().b, this.owner.facing);
            } else if (getFrameIndex(21) > 3) {
                // Keep pushing forward for the first frames after the release, then stop
                if (getFrameIndex(21) < 6) {
                    this.owner.clampToBounds(10f);
                } else {
                    this.owner.stopHorizontal();
                }
                // Frame 6 is held until the left projectile dies.
                updateFlags(6, 6, 21, !this.owner.leftHitbox.dead);
            }
        } else if (this.owner.currentMove == 25) {
            if (getFrameIndex(22) == 4) {
                this.owner.rightHitbox.spawn(this.owner.body.g().a, this.owner.body.g().b, this.owner.facing);
            } else if (getFrameIndex(22) > 4) {
                // The ultimate spawns on frame 4, then holds frame 5 while the projectile lives.
                updateFlags(5, 5, 22, !this.owner.rightHitbox.dead);
            }
        }
    }

    @Override
    public BaseFighter transformFor(AssetManager ctx) {
        return new DekuCharacter(ctx, this.owner, this.stage);
    }
}
