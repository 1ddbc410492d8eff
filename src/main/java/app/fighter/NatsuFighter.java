/*
 * Builds the natsu1 fighter. It adds one effect animation, retimes five animations and sets equal
 * light and heavy reach of 4. After the base update, move 11 sets hit flags for animation 12,
 * which playAttack4 places, and updates the aim target. Move 24 runs timed flags and an advance on
 * animation 21. Move 25 combines animation 22 with animation 23, which it starts from frame 3 on.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class NatsuFighter extends BaseFighter {
    /**
     * Frame numbers passed to setStateFlags for move 11 on animation 12.
     */
    public int[] hitFrames = {6,10};     
    
    public NatsuFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "natsu1", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"),Animation.PlayMode.NORMAL));
        
        scaleFrames(scale);
               
        // The last threshold is 0, the only zero entry among the fighters here.
        stateThresholds = new int[] {1,1,2,6,4,2,0};
        owner.spawnsEffects = false;
        superTrigger = 3;
        ultimateTrigger = 4;
        owner.setLightReach(4);
        owner.setHeavyReach(4);

        animations.get(0).setFrameDuration(0.10f);
        animations.get(2).setFrameDuration(0.08f);
        animations.get(9).setFrameDuration(0.06f);
        animations.get(10).setFrameDuration(0.06f);
        // Animations 9, 10 and 11 share 0.06 s per frame.
        animations.get(11).setFrameDuration(0.06f);

        
    }

    @Override
    public void playAttack4(){
        updateThresholdFlag(12);
        checkFrameDone(12);
        placeFrame(1,animations.get(12).getKeyFrame(owner.stateTimer) );


    }
    
    

    @Override
    public void update(float delta){
        super.update(delta);

        if(owner.currentMove == 11) {
                setStateFlags(12, hitFrames);  
                owner.updateAimTarget(3);
                
        }  else if (owner.currentMove == 24){
            
            // Here the trigger is superTrigger, set to 3; the ultimate below uses ultimateTrigger,
            // 4, with the same 0.5f.
            setFlagsTimed(21, 2,superTrigger, true, 0.5f);

            // Frame 6 is also the end of the advance range 3 to 6 below, so the hit tracker goes
            // off as that range completes.
            if(getFrameIndex(21)==6){
                owner.hitTracker.active = false;

            }
            
            stickyFlag = tryAdvanceAnim(3, 6, 21,owner.state == 15);
        
        }else if (owner.currentMove == 25){               
            setFlagsTimed(22, 2,ultimateTrigger, true, 0.5f);

            // The advance on frames 3 to 4 proceeds in state 15, or while animation 23's index at
            // the state time is 8 or less.
            tryAdvanceAnim(3, 4, 22,(owner.state == 15 || getIndexAtStateTime(23) <= 8)? true: false);
            stickyFlag = tryAdvanceTime(7, 8, 23,owner.state == 15);

                // From frame 3 on, startAnimation is called on every tick, and the hit tracker is
                // switched off once finished is set.
                if(getFrameIndex(22) >= 3){


                    startAnimation(2, 23, 2.3f, 0.25f);
                    if(finished){
                        owner.hitTracker.active = false;
                    } 
                   
                }

        } 
    }



}
