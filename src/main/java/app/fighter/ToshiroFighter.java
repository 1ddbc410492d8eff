/*
 * Builds the toshiro1 fighter, a sword fighter with a left hitbox, look-ahead 2 and reach 2. After
 * the base update, move 3 advances animation 2. Move 24 spawns the left hitbox at frame 5 of
 * animation 21 and waits on it. Move 25 sets flags, queues a guard event at animation 22's step
 * from frame 4 to frame 5, and either advances frames 11 to 12 in state 15 or runs
 * tryAdvancePhase.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class ToshiroFighter extends BaseFighter {
    public ToshiroFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "toshiro1", owner, world);  
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"),Animation.PlayMode.NORMAL));
        
        scaleFrames(scale);
              
        stateThresholds = new int[] {3,2,2,5,4,3,1};
        // Only the ultimate trigger is set, to 5; superTrigger is left as the base class has it.
        ultimateTrigger = 5;
        
        owner.setHeavyReach(2.5f);
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.spawnsEffects = false;
        animations.get(0).setFrameDuration(0.10f);
        // 50 and 50 times scale.x by 60 times scale.y, with 25 and 0 as the last arguments.
        owner.createLeftHitbox(50 * scale.x, 50 * scale.x, 60 * scale.y, 25, 0);
        owner.lookAhead = 2;
        owner.reach = 2f;
        
        
    }
    @Override
    public void playSuper(){
        placeFrame(1,animations.get(21).getKeyFrame(owner.stateTimer));
        // This override places the frame before spawning the ground hits, the reverse of the
        // ultimate overrides in the other fighters here.
        spawnGroundAttackHits(owner.leftHitbox, 2, 1.75f, 24, 23);


    }



    @Override
    public void update(float delta){
        super.update(delta);

         if(owner.currentMove==3){
            int startIndex = 3;
            int endIndex = 6;            
            
            // Frames 3 to 6 of animation 2, with the condition fixed at true.
            tryAdvanceAnim(startIndex, endIndex,  2,true);
          
            
        } else if(owner.currentMove==24){
            // The spawn uses the body position on every tick frame 5 lasts; after that, frames 6
            // to 7 advance only while the left hitbox is alive.
            if(getFrameIndex(21) == 5){
                owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            }else if(getFrameIndex(21) > 5){
                tryAdvanceAnim(6,7,21,!owner.leftHitbox.dead);
                finishIfDone(21);
            }
             

        }else if(owner.currentMove==25){

            updateFlags(22, 3,ultimateTrigger, 13, false);
            // looks one update ahead for the frame change
            if(getFrameIndex(22) == 4 && animations.get(22).getKeyFrameIndex(owner.stateTimer + delta) == 5){
                // This fires on the tick before the change to frame 5, not on every tick spent at
                // frame 4.
                owner.queueGuardEvent();
            }
                                    

          if(owner.state == 15){
                // stickyFlag is set only in state 15; the other path leaves it unassigned.
                stickyFlag = tryAdvanceAnim( 11, 12,22,true);
            }else{
                tryAdvancePhase(5,10,15,22);
            }
        } 
    }



   
   





}
