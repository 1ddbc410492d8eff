/*
 * Defines the first Boros form. The constructor appends two play-once effect animations and sets
 * its thresholds, a super trigger of 6 and a right hitbox on the shared owner. update adds
 * per-move steps after the base update. Moves 10 to 12 hand off by move number, move 24 runs the
 * super from animation 21, and move 25 spawns and follows the right hitbox on animation 22. The
 * play methods each draw the current key frame of their animation into slot 1. cloneFor switches
 * to Boros2Fighter on the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class BorosFighter extends BaseFighter {
    public BorosFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "boros1", owner, world);
        // NORMAL mode plays the frames once and then holds the last one once stateTimer runs past
        // the end. The second form loops instead.
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));

        scaleFrames(scale);

        this.stateThresholds = new int[]{2, 2, 1, 2, 3, 1, 2};
        this.superTrigger = 6;
        owner.queuedHit = true;
        owner.createRightHitbox(scale.x * 50, scale.x * 60, scale.y * 40, 24, 0);
        // Animation 0 is set to 0.1 s per frame, twice as slow as the second form's 0.05 s.
        this.animations.get(0).setFrameDuration(0.1f);
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (this.owner.currentMove) {
            case 10:
                // Moves 10 and 11 pass setStateTimer the numbers 11 and 12, one above their own
                // move. Move 12 passes 13 to tryAdvancePhase. The three cases therefore chain
                // moves 10 through 13.
                this.setStateTimer(5, 11, 2);
                break;
            case 11:
                this.setStateTimer(6, 12, 2);
                break;
            case 12:
                this.tryAdvancePhase(0, 2, 10.0f, 13);
                break;
            case 24:
                // Move 24 uses later frames than the second form. The tryAdvanceAnim window is 16
                // to 22, and the tracker turns off on frame 24 instead of frame 13.
                this.setFlagsTimed(21, 5, superTrigger, true, 1.0f);
                this.stickyFlag = this.tryAdvanceAnim(16, 22, 21, this.owner.state == 15);
                if(this.getFrameIndex(21) == 24) {
                    this.owner.hitTracker.active = false;
                }
                break;
            case 25:
                if (this.getFrameIndex(22) == 9) {
                    // The hitbox is spawned at the body position with no vertical offset, on each
                    // update that shows frame 9 of animation 22.
                    this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
                } else if (this.getFrameIndex(22) > 9) {
                    // From frame 10 on, frames 11 to 12 advance only while the hitbox is alive,
                    // and then finishIfDone checks animation 22.
                    this.tryAdvanceAnim(11, 12, 22, !this.owner.rightHitbox.dead);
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
    public void playAttack4() {
        // markThresholdHit, then checkFrameDone, then placeFrame. playAttack3 keeps the same order
        // for animation 11.
        this.markThresholdHit(12);
        this.checkFrameDone(12);
        this.placeFrame(1, this.animations.get(12).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playAttack5() {
        // Unlike attacks 3 and 4, this uses updateThresholdFlag rather than markThresholdHit.
        this.updateThresholdFlag(13);
        this.checkFrameDone(13);
        this.placeFrame(1, this.animations.get(13).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        // The arguments match Boros2Fighter's ultimate except the third, which is 1.5 here instead
        // of 2.0.
        this.spawnAirAttackHits(owner.rightHitbox, 2, 1.5f, 1.0f, 24, 23);
        this.placeFrame(1, this.animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        // Hands the owner and world to a new Boros2Fighter, which in turn builds a BorosFighter
        // through its createFor.
        return new Boros2Fighter(assets, this.owner, this.world);
    }
}
