/*
 * Defines the first Ichigo form as a sword fighter. The super and the ultimate both run on
 * animation 21 and differ only in which hitbox they spawn, the left for move 24 and the right for
 * move 25. Animation 22 is used only as an overlay in playUltimate, where each base frame from 3
 * to 10 selects an effect frame. Move 10 refreshes the aim target before setting its timer.
 * cloneFor moves to Ichigo2Fighter with the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class IchigoFighter extends BaseFighter {
    public IchigoFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "ichigo1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP)); 

        scaleFrames(scale);

        this.stateThresholds = new int[]{2, 2, 4, 3, 3, 1, 3};
        // Animation 0 runs at 0.1 s per frame, so a stateTimer of 0.25 s gives 2.5 and shows frame
        // 2.
        this.animations.get(0).setFrameDuration(0.1f);
        owner.queuedHit = true;
        // Sword-fighting owner with separate left and right hitboxes for super and ultimate.
        owner.swordFighter = true;
        owner.createLeftHitbox(scale.x * 50, scale.x * 50, scale.y * 90, 23, 0);
        // The right hitbox is 55 scaled units wide, slightly wider than the left one at 50, and
        // both are 90 high.
        owner.createRightHitbox(scale.x * 50, scale.x * 55, scale.y * 90, 24, 0);
        owner.lookAhead = 2.2f;
        owner.reach = 2.2f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (this.owner.currentMove) {
            case 3:
                this.tryAdvanceAnim(4, 5, 2, true);
                break;
            case 10:
                // Move 10 is the only case here that calls updateAimTarget, with 2.0, and it does
                // so on every update before setStateTimer.
                this.owner.updateAimTarget(2.0f);
                this.setStateTimer(10, 11, 2);
                break;
            case 24:
                // Moves 24 and 25 watch the same frame 8 of animation 21. They differ only in the
                // hitbox spawned and checked, left for the super and right for the ultimate.
                if (this.getFrameIndex(21) == 8) {
                    this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
                } else if (this.getFrameIndex(21) > 8) {
                    this.tryAdvanceAnim(9, 10, 21, !this.owner.leftHitbox.dead);
                    this.finishIfDone(21);
                }
                break;
            case 25:
                if (this.getFrameIndex(21) == 8) {
                    this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
                } else if (this.getFrameIndex(21) > 8) {
                    this.tryAdvanceAnim(9, 10, 21, !this.owner.rightHitbox.dead);
                    this.finishIfDone(21);
                }
                break;
        }
    }

    @Override
    public void playSuper() {
        this.drawProjectile(owner.leftHitbox, 2);
        this.placeFrame(1, this.animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playAttack3() {
        this.markThresholdHit(11);
        this.checkFrameDone(11);
        this.placeFrame(1, this.animations.get(11).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        // The right hitbox is drawn first, then the base frame, and finally the overlay in the
        // same slot 1.
        this.drawProjectile(owner.rightHitbox, 2);
        this.placeFrame(1, this.animations.get(21).getKeyFrame(owner.stateTimer));
        
        // overlay the matching effect frame while frames 3..10 of the base animation play
        if (this.animations.get(21).getKeyFrameIndex(owner.stateTimer) >= 3 && this.animations.get(21).getKeyFrameIndex(owner.stateTimer) < 11) {
            // The effect frame index is the base index minus 3. Base frame 3 shows effect frame 0,
            // and base frame 10 shows effect frame 7, so animation 22 must hold at least eight
            // frames. Outside frames 3 to 10, only the base frame stays placed.
            this.placeFrame(1, this.animations.get(22).getKeyFrames()[this.animations.get(21).getKeyFrameIndex(owner.stateTimer) - 3]);
        }
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        // The same owner and world move to Ichigo2Fighter, whose createFor builds this class
        // again.
        return new Ichigo2Fighter(assets, this.owner, this.world);
    }
}
