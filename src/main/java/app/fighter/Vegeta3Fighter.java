/*
 * Sets up the "vegeta3" character with two looping effect animations and two hitboxes, and runs
 * its move logic after BaseFighter's shared update. The super (move 24) launches owner.leftHitbox
 * on frame 3 of animation 21, and the ultimate (move 25) launches owner.rightHitbox on frame 4 of
 * animation 22. On later frames, each passes its hitbox's liveness to tryAdvanceAnim and then
 * calls finishIfDone. playSuper and playUltimate draw the matching hitbox and the key frame of
 * animations 21 and 22.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Vegeta3Fighter extends BaseFighter
{
    @Override
    public void update(float delta)
    {
        super.update(delta);
        
        if(owner.currentMove == 3)
        {
            tryAdvanceAnim(3, 14, 2, true);
        }
        // This if chain is separate from the move-3 check above, but none of its branches match
        // move 3, so move 3 runs only that one step.
        if(owner.currentMove == 9)
        {
            setGroundMove(getFrameIndex(10) <= 2,5f);
        }
        else if(owner.currentMove == 12)
        {
            setGroundMove(getFrameIndex(13) <= 4 && getFrameIndex(13) <= 5,5f);
        }
        else if(owner.currentMove == 24)
        {
            if(getFrameIndex(21) == 3)
            {
                owner.leftHitbox.spawn(owner.body.getPosition().x,owner.body.getPosition().y,owner.facing);
            }
            else if(getFrameIndex(21) > 3)
            {
                tryAdvanceAnim(6,6,21,!owner.leftHitbox.dead);
                finishIfDone(21);
            }
        }
        else if(owner.currentMove == 25)
        {
            if(getFrameIndex(22) == 4)
            {
                owner.rightHitbox.spawn(owner.body.getPosition().x,owner.body.getPosition().y,owner.facing);
            }
            else if(getFrameIndex(22) > 4)
            {
                tryAdvanceAnim(6,6,22,!owner.rightHitbox.dead);
                finishIfDone(22);
            }
        }
    }

    public Vegeta3Fighter(AssetManager assets, Fighter owner, DuelWorld world)
    {
        super(assets, "vegeta3", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        scaleFrames(this.scale);
        stateThresholds = new int[] {2,2,3,3,2,1,1};
        owner.createLeftHitbox(50f * this.scale.x, 60f * this.scale.x,60f * this.scale.y, 23, 1);
        // Unlike the left hitbox, the right one is 80 units tall before scaling and takes 24 as
        // its fourth argument.
        owner.createRightHitbox(50f * this.scale.x, 60f * this.scale.x, 80f * this.scale.y, 24, 1);

        owner.spawnsEffects = false;
        owner.queuedHit = true;
        
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playUltimate()
    {
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1,animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper()
    {
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1,animations.get(21).getKeyFrame(owner.stateTimer));
    }
}
