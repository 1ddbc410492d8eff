/*
 * Adds the "alphonse1" character's move-specific frame logic on top of BaseFighter and sets up the
 * owner Fighter once in the constructor. update always runs super.update first, then branches on
 * owner.currentMove. Move 3 steps animation 2, move 24 drives animation 21 together with animation
 * 23, and move 25 launches and follows owner.rightHitbox on animation 22. playSuper and
 * playUltimate draw key frames from those same animations 21 and 22 at owner.stateTimer.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Alphonse1Fighter extends BaseFighter
{
    @Override
    public void update(float delta)
    {
        super.update(delta);
        
        if(owner.currentMove == 3)
        {
            tryAdvanceAnim(1, 2, 2, true);
        }
        else if(owner.currentMove == 24)
        {
            // The boolean result is kept in stickyFlag. The same state-15 test also gates the
            // phase jump below, which sets animation 21 to superTrigger, here 4.
            stickyFlag = tryAdvanceTime(3, 3, 23, owner.state == 15);
            if(owner.state == 15)
                setPhase(21, superTrigger);

            if(getFrameIndex(21) >= 3)
                startAttackAnim(2, 2f, 0.5f, 0, 23, 0); 
        }
        else if(owner.currentMove == 25)
        {
            if(getFrameIndex(22) == 3)
            {
                // Frame 3 of animation 22 is the launch frame. Frames 4 and 5 then step the
                // animation and the attack, passing whether the hitbox is still alive.
                owner.rightHitbox.spawn(owner.body.getPosition().x,
                    owner.body.getPosition().y, owner.facing);
            }
            else if(getFrameIndex(22) > 3 && getFrameIndex(22) <= 5)
            {
                tryAdvanceAnim(4, 4, 22, !owner.rightHitbox.dead);
                tryAdvanceAttack(3, 5f, !owner.rightHitbox.dead, owner.rightHitbox);
            }
        }
    }

    public Alphonse1Fighter(AssetManager assets, Fighter owner, DuelWorld world)
    {
        super(assets, "alphonse1", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.1f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        
        scaleFrames(this.scale);
        stateThresholds = new int[] {1,1,2,1,1,1,1};
        superTrigger = 4;
        owner.createRightHitbox(1.5f, 100f * this.scale.x,100f * this.scale.y, 24, 0);
        owner.setLightReach(5f);
        animations.get(0).setFrameDuration(0.2f);
        owner.walkDistance = -0.4f;
    }

    @Override
    public void playSuper()
    {
        placeFrame(1,animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate()
    {
        checkFrameDone(22);
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1,animations.get(22).getKeyFrame(owner.stateTimer));
    }
}
