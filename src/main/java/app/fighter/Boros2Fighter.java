/*
 * Defines the second Boros form. The constructor appends three looping effect animations, scales
 * the frames, and sets thresholds, the super trigger and one right-side hitbox on the shared
 * owner. Each update runs the base update and then adds checks for the moves this form handles,
 * keyed on owner.currentMove. playAttack3 and playUltimate draw the key frame for the owner's
 * stateTimer. createFor here and BorosFighter.cloneFor each build the other Boros form on the same
 * owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Boros2Fighter extends BaseFighter {
    public Boros2Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "boros2", owner, world);

        // LOOP mode makes getKeyFrame wrap around, so these effects repeat for as long as
        // stateTimer grows. At 0.04 s per frame, a timer of 0.1 s gives 0.1 / 0.04 = 2.5, which
        // lands on frame 2.
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.LOOP));

        scaleFrames(scale);

        this.stateThresholds = new int[]{1, 2, 1, 2, 3, 1, 2};
        this.superTrigger = 1;
        owner.queuedHit = true;
        owner.createRightHitbox(scale.x * 50, scale.x * 70, scale.y * 40, 25, 0);
        // Animation 0 is set to 0.05 s per frame (20 frames per second). Animations 21 and 22 stay
        // at 0.04 s.
        this.animations.get(0).setFrameDuration(0.05f);
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float delta) {
        // The base update runs first. The switch then adds this form's handling, and any move with
        // no case gets only the base behaviour.
        super.update(delta);
        switch (this.owner.currentMove) {
            case 10:
                this.setStateTimer(5, 11, 2);
                break;
            case 11:
                // Moves 11 and 12 both use the same phase arguments and differ only in the move
                // number passed on, 12 and 13.
                this.tryAdvancePhase(0, 2, 10.0f, 12);
                break;
            case 12:
                this.tryAdvancePhase(0, 2, 10.0f, 13);
                break;
            case 24:
                this.setFlagsTimed(21, 0, superTrigger, true, 1.0f);

                // stickyFlag keeps whatever tryAdvanceAnim returns for frames 5 to 11 of animation
                // 21. The condition given is whether the owner is in state 15.
                this.stickyFlag = this.tryAdvanceAnim(5, 11, 21, this.owner.state == 15);
                // The hit tracker is switched off only on updates where animation 21 shows frame
                // 13, not on the frames after it.
                if(this.getFrameIndex(21) == 13) {
                    this.owner.hitTracker.active = false;
                }
                break;
            case 25:
                if (this.getFrameIndex(22) == 7) {
                    // The hitbox is spawned 0.1 above the body, where BorosFighter spawns at the
                    // body's own height. This happens on each update that lands on frame 7.
                    this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y + 0.1f, this.owner.facing);
                } else if (this.getFrameIndex(22) > 7) {
                    // Past frame 7, frame 10 advances only while the spawned hitbox is not dead,
                    // and finishIfDone then checks animation 22.
                    this.tryAdvanceAnim(10, 10, 22, !this.owner.rightHitbox.dead);
                    this.finishIfDone(22);
                }
                break;
        }
    }

    @Override
    public void playAttack3() {
        this.markThresholdHit(11);
        this.checkFrameDone(11);
        this.placeFrame(1, this.animations.get(11).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        this.spawnAirAttackHits(owner.rightHitbox, 2, 2.0f, 1.0f, 24, 23);
       
        this.placeFrame(1, this.animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        // Only the asset manager is new. The owner and world are handed over unchanged.
        return new BorosFighter(assets, this.owner, this.world);
    }
}
