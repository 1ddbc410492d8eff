/*
 * Builds the killua1 fighter without adding animations. It retimes two animations, sets reaches
 * and two triggers, and its cloneFor returns a new KilluaCharacter. playUltimate positions
 * animation 22 by frame index, and update handles moves 11, 3, 24 and 25 after the base update.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class KilluaFighter extends BaseFighter {
    public KilluaFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "killua1", owner, world);
        
        scaleFrames(scale);
        stateThresholds = new int[] {1,2,4,4,4,1,1};
        owner.spawnsEffects = false;
        superTrigger = 5;
        // superTrigger (5) and ultimateTrigger (7) are read by the updateFlags calls in the move
        // 24 and 25 branches.
        ultimateTrigger = 7;
        
        animations.get(1).setFrameDuration(0.10f);
        // The ultimate's animation runs at 0.04 s per frame, 25 frames per second.
        animations.get(22).setFrameDuration(0.04f);

        owner.setLightReach(2.2f);
        owner.setHeavyReach(2.0f);
        
        

    
        
    }
     
    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        return new KilluaCharacter(assets,owner,world); 
    }

    @Override
    public void playUltimate() {                
        
        checkFrameDone(22);
        
        Sprite sp;
        float y = 1;
        // Frames 3 to 14 are placed at y 1, and frames 1 and 15 at y 0.5.
        if(getFrameIndex(22) > 2 && getFrameIndex(22) < 15){
            
            sp = animations.get(22).getKeyFrame(owner.stateTimer);
        }else if (getFrameIndex(22) == 1 || getFrameIndex(22) == 15){
            y = 0.5f;
            sp = animations.get(22).getKeyFrame(owner.stateTimer);

        } else {
            // Frame 0, frame 2 and frames past 15 use plain placeFrame and return early.
            placeFrame(1,animations.get(22).getKeyFrame(owner.stateTimer) );
            return;
        }
        
        // Both branches that reach this line assign sp, and they differ only in y.
        placeFrameAt(1,sp ,0,y);

    }

    @Override
    public void update(float delta){
        super.update(delta);


        

        if(owner.currentMove==11){
            // Move 11 only updates the aim target, with 3.
            owner.updateAimTarget(3);


        }else if(owner.currentMove==3){            
          
          tryAdvanceAnim(2, 7, 2,true);
        

        } else if(owner.currentMove==24){          
            
            updateFlags(21, 3,superTrigger, 9, false);
           

            // stickyFlag is overwritten on each tick; the condition holds only in state 15. The
            // ultimate below does the same over frames 7 to 11.
            stickyFlag = tryAdvanceAnim(4, 5, 21, owner.state == 15) ;
            
        } else if(owner.currentMove==25){         


            updateFlags(22, 5,ultimateTrigger, 11, false);
            stickyFlag= tryAdvanceAnim(7, 11, 22,owner.state == 15);
          
        } 

    }



    
    

    
    


}
