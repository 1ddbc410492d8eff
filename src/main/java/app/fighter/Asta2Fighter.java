/*
 * Runs the "asta2" character's super and ultimate logic after BaseFighter's shared update. Move 24
 * uses animation 21 and move 25 uses animation 22. Each calls updateFlags, stores tryAdvanceAnim's
 * result in stickyFlag with owner.state == 15 as its condition, and toggles ground movement at 20f
 * over a frame window. createFor returns a new Asta1Fighter on the same owner and world, the
 * inverse of Asta1Fighter.cloneFor.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Asta2Fighter extends BaseFighter
{
    @Override
    public void update(float delta)
    {
        super.update(delta);

        if(owner.currentMove == 24)
        {
            updateFlags(21, 7, superTrigger, 10, false);

            stickyFlag = tryAdvanceAnim(7, 7, 21, owner.state == 15);
            // Super dash covers frames 4 through 7.
            setGroundMove(getFrameIndex(21) >= 4 && getFrameIndex(21) <= 7,20f);
        }
        else if(owner.currentMove == 25)
        {
            updateFlags(22, 8, ultimateTrigger, 10, false);

            stickyFlag = tryAdvanceAnim(5, 9, 22, owner.state == 15);
            setGroundMove(getFrameIndex(22) >= 3 && getFrameIndex(22) <= 9,20f);
        }
    }

    public Asta2Fighter(AssetManager assets, Fighter owner, DuelWorld world)
    {
        super(assets, "asta2", owner, world);
        scaleFrames(this.scale);
        stateThresholds = new int[] {2,1,1,1,3,1,1};
        animations.get(0).setFrameDuration(0.1f);
        // LOOP makes animation 8 wrap back to its first frame after the last one instead of
        // holding the last one.
        animations.get(8).setPlayMode(Animation.PlayMode.LOOP);
        superTrigger = 8;
        ultimateTrigger = 3;
        this.owner.queuedHit = true;
        owner.lookAhead = 2.2f;
        owner.reach = 2.2f;
    }

    @Override
    public BaseFighter createFor(AssetManager assets)
    {
        return new Asta1Fighter(assets, owner, world); 
    }
}
