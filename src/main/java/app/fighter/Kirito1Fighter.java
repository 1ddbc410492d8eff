/*
 * Runs the "kirito1" character's move logic after BaseFighter's shared update and configures the
 * owner in the constructor. Move 12 aims at 2f and sets the state timer for animation 13, which
 * playAttack5 draws. The super (move 24) uses animation 21 and the ultimate (move 25) uses
 * animation 22, and each stores tryAdvanceAnim's result in stickyFlag. cloneFor builds a
 * Kirito2Character on the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Fighter with a sword-fighting owner and a ground-dash ultimate.
 */
public class Kirito1Fighter extends BaseFighter
{
    @Override
    public void update(float delta)
    {
        super.update(delta);
        
        if(owner.currentMove == 12)
        {
            owner.updateAimTarget(2f);
            setStateTimer(5, 13, 1);
        }
        else if(owner.currentMove == 24)
        {
            setFlagsTimed(21, 1, superTrigger, true, 1f);
            
            // Frame 7 both turns hitTracker off and is the second frame number given to
            // tryAdvanceAnim.
            if(getFrameIndex(21) == 7) owner.hitTracker.active = false;
            stickyFlag = tryAdvanceAnim(2, 7, 21, owner.state == 15);
        }
        else if(owner.currentMove == 25)
        {
            updateFlags(22, 1, ultimateTrigger, 8, false);
            stickyFlag = tryAdvanceAnim(6, 10, 22, owner.state == 15);
            setGroundMove(getFrameIndex(22) >= 2 && getFrameIndex(22) <= 8,8f);
        }
    }

    public Kirito1Fighter(AssetManager assets, Fighter owner, DuelWorld world)
    {
        super(assets, "kirito1", owner, world);
        scaleFrames(this.scale);
        stateThresholds = new int[] {1,2,3,3,2,1,1};
        // Marks the owner as a sword fighter.
        owner.swordFighter = true;
        superTrigger = 2;
        ultimateTrigger = 2;
        this.owner.queuedHit = true;
        this.owner.setLightReach(2f);
        this.owner.setHeavyReach(3f);
        animations.get(0).setFrameDuration(0.1f);
        // At 0.06 seconds a frame, ten frames of animation 21 take 0.6 seconds. At 0.08 seconds a
        // frame, ten frames of animation 22 take 0.8 seconds.
        animations.get(21).setFrameDuration(0.06f);
        animations.get(22).setFrameDuration(0.08f);
    }

    @Override
    public void playAttack5()
    {
        markThresholdHit(13);
        checkFrameDone(13);
        placeFrame(1,animations.get(13).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets)
    {
        return new Kirito2Character(assets, owner, world);
    }
}
