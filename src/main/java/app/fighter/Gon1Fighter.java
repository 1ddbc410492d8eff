/*
 * Runs the "gon1" character's super and ultimate frame logic after BaseFighter's shared update,
 * and sets its triggers, reaches and thresholds in the constructor. The super (move 24, animation
 * 21) takes one of two paths depending on whether owner.state is 15. The ultimate (move 25,
 * animation 22) turns owner.hitTracker off on frame 15.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;

public class Gon1Fighter extends BaseFighter
{
    @Override
    public void update(float delta)
    {
        super.update(delta);
        
        if(owner.currentMove == 24)
        {
            setFlagsTimed(21, 3, superTrigger, true, 0.5f);

            // Outside state 15, stickyFlag is cleared and the method returns, so the jump to frame
            // 6 below happens only in state 15. For example, frame 2 is raised to 6 there.
            if(owner.state != 15)
            {
                stickyFlag = false;
                tryAdvancePhase(1,4,10f,21);
                if(getFrameIndex(21) >= 8) owner.hitTracker.active = false;
                return;
            } 

            if(getFrameIndex(21) < 6)
                setPhase(21, 6);

            stickyFlag = tryAdvanceAnim(6, 7, 21, true);
        }
        else if(owner.currentMove == 25)
        {
            updateFlags(22, 9, ultimateTrigger, 15, false);

            if(getFrameIndex(22) == 15) owner.hitTracker.active = false;
            stickyFlag = tryAdvanceAnim(12, 13, 22, owner.state 
                == 15);
        }
    }

    public Gon1Fighter(AssetManager assets, Fighter owner, DuelWorld world)
    {
        super(assets, "gon1", owner, world);
        scaleFrames(this.scale);
        stateThresholds = new int[] {1,3,2,4,4,2,1};
        superTrigger = 6;
        ultimateTrigger = 12;
        owner.setLightReach(2.5f);
        owner.setHeavyReach(3.5f);
        animations.get(0).setFrameDuration(0.1f);
    }
}
