/*
 * Sets up the "obito2" character and runs its move logic after BaseFighter's shared update. Moves
 * 11 and 12 only refresh the aim target, at 3f and 2.8f. Move 24 combines animation 21 with the
 * state-time index of animation 23. Move 25 uses animations 22 and 24 and branches on whether
 * owner.state is 15. Both moves reach the line that turns owner.hitTracker off only after passing
 * a chain of early returns.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Obito2Fighter extends BaseFighter
{
    public Obito2Fighter(AssetManager assets, Fighter owner, DuelWorld world)
    {
        super(assets, "obito2", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        
        scaleFrames(this.scale);
        stateThresholds = new int[] {2,2,1,3,3,3,1};
        superTrigger = 4;
        ultimateTrigger = 3;
        this.owner.queuedHit = true;
        this.owner.setLightReach(8f);
        this.owner.setHeavyReach(4.5f);
        animations.get(0).setFrameDuration(0.1f);
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
    }

    @Override
    public void update(float delta)
    {
        super.update(delta);
        
        if(owner.currentMove == 11)
        {
            owner.updateAimTarget(3f);
        }
        else if(owner.currentMove == 12)
        {
            owner.updateAimTarget(2.8f);
        }
        else if(owner.currentMove == 24)
        {
            setFlagsTimed(21, 2, superTrigger, true, 0.5f);

            // The step is allowed while the owner is in state 15, or while animation 23, read at
            // the current state time, is still at index 8 or below.
            boolean canTeleport = owner.state == 15 || 
                                getIndexAtStateTime(23) <= 8;
            tryAdvanceAnim(4, 4, 21, canTeleport);
            stickyFlag = tryAdvanceTime(3, 8, 23, owner.state == 15);

            // Until animation 21 reaches frame 4, nothing below runs. After that, startAnimation
            // on 23 runs on every update, and hitTracker is switched off only once animation 23 is
            // past index 8.
            if(getFrameIndex(21) < 4) return;

            startAnimation(2, 23, 5.6f, 1.3f);
            if(getIndexAtStateTime(23) <= 8) return;

            owner.hitTracker.active = false;
        }
        else if(owner.currentMove == 25)
        {
            setFlagsTimed(22, 1, ultimateTrigger, true, 1f);

            if(owner.state == 15)
            {
                if(getFrameIndex(22) < 2)
                    setPhase(22, 2);

                stickyFlag = tryAdvanceAnim(2, 5, 22, true);
                reset();
                return;
            }

            stickyFlag = false;

            // Outside state 15, the ultimate waits for frame 2 and for owner.attackResolved before
            // it steps the animation and starts animation 24. hitTracker is cleared only when
            // tickRebound returns false.
            if(getFrameIndex(22) < 2) return;
            if(!owner.attackResolved) return;

            tryAdvanceAnim(2, 5, 22, owner.hitTracker.active);
            startAnimationCounted(2, 24, 2.5f, 0, 1);

            if(tickRebound(2, 4f, 24)) return;
            owner.hitTracker.active = false;
        }
    }
}
