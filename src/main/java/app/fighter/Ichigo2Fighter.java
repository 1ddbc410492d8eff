/*
 * Defines the second Ichigo form as a sword fighter with two projectile hitboxes. The left hitbox
 * is tied to move 24 and animation 21, and the right one to move 25 and animation 22. update
 * spawns each hitbox on one frame and lets later frames run only while it lives. playSuper and
 * playUltimate then draw that hitbox and place the matching key frame. createFor returns to
 * IchigoFighter and cloneFor moves to Ichigo3Skill, both on the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Ichigo2Fighter extends BaseFighter {
    public Ichigo2Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "ichigo2", owner, world);

        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));

        scaleFrames(scale);

        this.stateThresholds = new int[]{2, 2, 2, 2, 2, 1, 2};
        owner.queuedHit = true;
        owner.swordFighter = true; 
        // The left hitbox is 60 scaled units wide against the right hitbox's 80. Both are 90 high.
        owner.createLeftHitbox(scale.x * 50, scale.x * 60, scale.y * 90, 23, 0);
        owner.createRightHitbox(scale.x * 50, scale.x * 80, scale.y * 90, 24, 0);
        // Only animation 22 gets an explicit 0.04 s frame duration here. Animation 0 keeps
        // whatever the base set.
        this.animations.get(22).setFrameDuration(0.04f);
        owner.lookAhead = 2.2f;
        owner.reach = 2.2f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (this.owner.currentMove) {
            case 3:
                // Move 3 passes the same 4, 5, 2 arguments as IchigoFighter, LeoFighter and
                // PiscesFighter.
                this.tryAdvanceAnim(4, 5, 2, true);
                break;
            case 11:
                // Move 11 passes 6, 12 and 4. The 4 is larger than the 1 or 2 passed by the other
                // forms.
                this.setStateTimer(6, 12, 4);
                break;
            case 24:
                // The super spawns the left hitbox on frame 3 of animation 21. From frame 4, frame
                // 5 is held only while that hitbox is alive, and finishIfDone ends the move.
                if (this.getFrameIndex(21) == 3) {
                    this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
                } else if (this.getFrameIndex(21) > 3) {
                    this.tryAdvanceAnim(5, 5, 21, !this.owner.leftHitbox.dead);
                    this.finishIfDone(21);
                }
                break;
            case 25:
                // The ultimate waits until frame 11 of animation 22 before spawning the wider
                // right hitbox, then holds frame 12 while it lives.
                if (this.getFrameIndex(22) == 11) {
                    this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y, this.owner.facing);
                } else if (this.getFrameIndex(22) > 11) {
                    this.tryAdvanceAnim(12, 12, 22, !this.owner.rightHitbox.dead);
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
    public void playSuper() {
        // Draws the same left hitbox that move 24 spawned, before placing the super's key frame.
        this.drawProjectile(owner.leftHitbox, 2);
        this.placeFrame(1, this.animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        // Builds the first form again with this owner and world, the reverse of
        // IchigoFighter.cloneFor.
        return new IchigoFighter(assets, this.owner, this.world);
    }

    @Override
    public void playUltimate() {
        this.drawProjectile(owner.rightHitbox, 2);
        this.placeFrame(1, this.animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        // Forward transformation, separate from createFor, which goes back to IchigoFighter.
        return new Ichigo3Skill(assets, this.owner, this.world);
    }
}
