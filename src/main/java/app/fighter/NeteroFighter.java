/*
 * Builds the netero1 fighter with no extra animations, reach 5 for both light and heavy attacks,
 * and triggers of 17 for the super and 16 for the ultimate. After the base update, move 11 times
 * animation 12, which playAttack4 places. Move 24 sets timed flags on animation 21 and jumps its
 * phase in state 15. Move 25 sets timed flags and advances animation 22.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class NeteroFighter extends BaseFighter {
    public NeteroFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "netero1", owner, world);
        
        scaleFrames(scale);
        
        
        stateThresholds = new int[] {2,3,3,1,2,4,3};
        superTrigger = 17;
        ultimateTrigger = 16;
        owner.setLightReach(5f);
        owner.setHeavyReach(5f);
        
        
        // With NORMAL, libGDX plays animation 2 once and holds its last frame instead of looping.
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
        // Both special animations run at 0.03 s per frame, about 33 frames per second.
        animations.get(21).setFrameDuration(0.03f);
        animations.get(22).setFrameDuration(0.03f);

        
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
                setStateTimer(5, 12, 1);
        }  else if (owner.currentMove == 24){
            
            // The fourth argument is false here and true for the ultimate.
            setFlagsTimed(21, 14,superTrigger, false, 1);

            if(owner.state == 15){
                // Only in state 15, with 19 as the phase value for animation 21.
                setPhase(21,19);
            }
        
        }else if (owner.currentMove == 25){   
            setFlagsTimed(22, 13,ultimateTrigger, true, 1);
            
                stickyFlag= tryAdvanceAnim(16, 24, 22,owner.state == 15);
                // Frame 24 is the end of the advance range 16 to 24, so the hit tracker is
                // switched off when that range is reached.
                if(getFrameIndex(22) == 24){
                    owner.hitTracker.active = false;

                }

        } 
    }



    
    
}
