/*
 * Defines the Renji fighter as a sword fighter with one left hitbox for the super. The super
 * spawns the hitbox slightly below the body on frame 2 and holds frame 3 while it lives. The
 * ultimate, move 25, sets flags for animation 22 each update using the hitFrames array, switches
 * off the hit tracker on frame 8, and keeps its advance result in stickyFlag. cloneFor moves to
 * RenjiSkill with the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class RenjiFighter extends BaseFighter {
    /**
     * These are the frame indices of animation 22 that move 25 passes to setStateFlags on every
     * update. The array is public, so a change made through this field applies from the next
     * update.
     */
    public int[] hitFrames = {3, 7};

    public RenjiFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "renji1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));

        scaleFrames(scale);
        this.stateThresholds = new int[]{2, 2, 2, 2, 4, 2, 1};
        // ultimateTrigger is 2, the second argument-side bound passed to updateFlags in move 25
        // along with 1 and 8.
        this.ultimateTrigger = 2;
        owner.setHeavyReach(5.4f);
        owner.queuedHit = true;
        owner.swordFighter = true;
        // The last argument here is 2, where most forms pass 0.
        owner.createLeftHitbox(scale.x * 50, scale.x * 20, scale.y * 60, 24, 2);
        this.animations.get(22).setFrameDuration(0.04f);
        this.animations.get(0).setFrameDuration(0.1f);
        owner.lookAhead = 1.8f;
        owner.reach = 1.8f;
    }

    @Override
    public void playSuper() {
        // The frame is placed before spawnFixedHits runs. This is the reverse of the
        // draw-then-place order the other forms use.
        this.placeFrame(1, this.animations.get(21).getKeyFrame(owner.stateTimer));
        this.spawnFixedHits(owner.leftHitbox, 2, 2.22f, 23, 0.7f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (this.owner.currentMove) {
            case 3:
                this.tryAdvanceAnim(1, 3, 2, true);
                break;
            case 24:
                if (this.getFrameIndex(21) == 2) {
                    // The hitbox spawns 0.13 below the body's y position on frame 2. Frame 3 is
                    // then held while it lives.
                    this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y - 0.13f, this.owner.facing);
                } else if (this.getFrameIndex(21) > 2) {
                    this.tryAdvanceAnim(3, 3, 21, !this.owner.leftHitbox.dead);
                    this.finishIfDone(21);
                }
                break;
            case 25:
                this.updateFlags(22, 1, this.ultimateTrigger, 8, true);
                this.setStateFlags(22, hitFrames);
                // Frame 8 is both where the tracker turns off and the upper bound given to
                // updateFlags and tryAdvanceAnim.
                if(this.getFrameIndex(22) == 8) {
                    this.owner.hitTracker.active = false;
                }
                this.stickyFlag = this.tryAdvanceAnim(2, 8, 22, this.owner.state == 15);
                break;
        }
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        return new RenjiSkill(assets, this.owner, this.world);
    }
}
