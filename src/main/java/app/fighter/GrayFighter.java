/*
 * Sets up the "gray1" character with two effect animations and a right hitbox, and runs its move
 * logic after BaseFighter's shared update. Move 12 aims, and once animation 13 is past frame 1 it
 * starts animation 23. The super (move 24) feeds hitFrames to setStateFlags on animation 21. The
 * ultimate (move 25) launches owner.rightHitbox on frame 3 of animation 22, and playUltimate draws
 * that hitbox and animation.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * Fighter whose super steps through hit frames and whose ultimate fires the right hitbox.
 */
public class GrayFighter extends BaseFighter
{
    /**
     * Hit frames for the super, ascending from 6 to 25.
     */
    public int[] hitFrames = new int[] {6,9,12,15,18,21,25};

    @Override
    public void update(float delta)
    {
        super.update(delta);
        
        if(owner.currentMove == 12)
        {
            owner.updateAimTarget(3f);
            if(getFrameIndex(13) > 1)
            {
                startAnimation(2, 23, 2.5f, 0);
                tryAdvanceAnim(2, 2, 13, !finished);
            }
        }
        else if(owner.currentMove == 24)
        {
            updateFlags(21, 1, superTrigger, 26, true);
            setStateFlags(21, hitFrames);

            // Frame 26 is one past the last hit frame, 25, and matches the limit given to
            // updateFlags above. So hitTracker is switched off here only after every listed hit
            // frame has passed.
            if(getFrameIndex(21) == 26) owner.hitTracker.active = false;
            stickyFlag = tryAdvanceAnim(5, 23, 21, owner.state == 15);
        }
        else if(owner.currentMove == 25)
        {
            if(getFrameIndex(22) == 3)
            {
                // The hitbox starts 0.2 units above the owner's body position.
                owner.rightHitbox.spawn(owner.body.getPosition().x,
                    owner.body.getPosition().y + 0.2f, owner.facing);
            }
            else if(getFrameIndex(22) > 3)
            {
                tryAdvanceAnim(5, 5, 22, !owner.rightHitbox.dead);
                finishIfDone(22);
            }
        }
    }

    public GrayFighter(AssetManager assets, Fighter owner, DuelWorld world)
    {
        super(assets, "gray1", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        
        scaleFrames(this.scale);
        stateThresholds = new int[] {1,2,3,3,2,1,3};
        // The ultimate launches and draws this hitbox, which is 60 units square before scaling.
        owner.createRightHitbox(1.5f, 60f * this.scale.x,60f * this.scale.y, 24, 1);
        superTrigger = 3;
        owner.setLightReach(3.5f);
        animations.get(0).setFrameDuration(0.1f);
        owner.queuedHit = true;
    }

    @Override
    public void playUltimate()
    {
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1,animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
