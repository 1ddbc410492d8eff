/*
 * Defines the Pisces fighter with one right hitbox and a super trigger of 8. Moves 11 and 12 set
 * timers that pass on 12 and 13. The super gates its advance on the trigger frame and turns the
 * hit tracker off late in animation 21. The ultimate spawns the right hitbox on frame 5 of
 * animation 22 and holds frame 8 while it lives. playSuper draws no projectile, and playUltimate
 * does.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class PiscesFighter extends BaseFighter {
    public PiscesFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "pisces1", owner, world);
        // Only one effect sheet is added, played once and held on its last frame.
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));

        scaleFrames(scale);

        this.stateThresholds = new int[]{2, 2, 4, 4, 4, 1, 3};
        owner.createRightHitbox(scale.x * 50, scale.x * 50, scale.y * 40, 23, 0);
        owner.spawnsEffects = false;
        this.superTrigger = 8;
        this.animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (this.owner.currentMove) {
            case 3:
                this.tryAdvanceAnim(4, 5, 2, true);
                break;
            case 11:
                // Moves 11 and 12 pass the same 7 and 1 and differ only in the move number, 12 or
                // 13.
                this.setStateTimer(7, 12, 1);
                break;
            case 12:
                this.setStateTimer(7, 13, 1);
                break;
            case 24:
                this.setFlagsTimed(21, 6, superTrigger, true, 1.0f);
                // With superTrigger at 8, tryAdvanceAnim is called only from frame 9 on. Before
                // that, stickyFlag keeps its previous value.
                if (this.getFrameIndex(21) > superTrigger) {
                    this.stickyFlag = this.tryAdvanceAnim(8, 11, 21, this.owner.state == 15);
                }
                // Unlike the forms that test a single frame, the tracker is switched off on every
                // update from frame 13 onward.
                if (this.getFrameIndex(21) > 12) {
                    this.owner.hitTracker.active = false;
                }
                break;
            case 25:
                if (this.getFrameIndex(22) == 5) {
                    // The hitbox spawns at the body position on frame 5. Frame 8 is then held
                    // while it is not dead.
                    this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
                } else if (this.getFrameIndex(22) > 5) {
                    this.tryAdvanceAnim(8, 8, 22, !this.owner.rightHitbox.dead);
                    this.finishIfDone(22);
                }
                break;
        }
    }

    @Override
    public void playAttack4() {
        this.markThresholdHit(12);
        this.checkFrameDone(12);
        this.placeFrame(1, this.animations.get(12).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playAttack5() {
        this.markThresholdHit(13);
        this.checkFrameDone(13);
        this.placeFrame(1, this.animations.get(13).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper() {
        // The super draws no hitbox; it only checks whether animation 21 is done and places its
        // frame.
        this.checkFrameDone(21);
        this.placeFrame(1, this.animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        this.drawProjectile(owner.rightHitbox, 2);
        this.placeFrame(1, this.animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
