/*
 * Builds the tsuna1 fighter. It adds two effect animations, scales frames with an extra 1.45
 * factor, and creates one right hitbox. After the base update, moves 12 and 24 call setGroundMove
 * on every tick, with moving true only inside a frame window: speed 12 on frames 2 to 5 of
 * animation 13, and speed 15 on frames 5 to 12 of animation 21. Move 25 spawns the right hitbox at
 * frame 5 of animation 22 and waits on it. playUltimate places air attack hits from the same right
 * hitbox.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class TsunaFighter extends BaseFighter {
    public TsunaFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "tsuna1", owner, world);
        
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"),Animation.PlayMode.NORMAL));

        
        scaleFramesBy(scale,1.45f);
              
        // superTrigger 7 is passed to updateFlags in the move 24 branch.
        stateThresholds = new int[] {2,3,4,4,4,3,2};
        superTrigger = 7;
        // This box is shallower than the others here: 20 times scale.x and 40 times scale.y,
        // against 50 and 60 for kenshiro.
        owner.createRightHitbox(50 * scale.x, 20 * scale.x, 40 * scale.y, 24, 0);


        owner.queuedHit = true;
        owner.setLightReach(2f);
        animations.get(0).setFrameDuration(0.08f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
        // Animations 8 and 17 are switched to LOOP so they repeat instead of stopping on their
        // last frame.
        animations.get(8).setPlayMode(Animation.PlayMode.LOOP);        
        animations.get(17).setPlayMode(Animation.PlayMode.LOOP);        
        

        
    }

     
    @Override
    public void playAttack5(){
        updateThresholdFlag(13);
        checkFrameDone(13);
        placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));

        
    }

    @Override
    public void playUltimate(){
        // The air variant takes two floats, 1f and 1.5f, where the ground variant used elsewhere
        // takes one.
        spawnAirAttackHits(owner.rightHitbox, 2, 1f, 1.5f, 24, 23);
        placeFrame(1,animations.get(22).getKeyFrame(owner.stateTimer));
    }

    
     
    @Override
    public void update(float delta){
        super.update(delta);



        if(owner.currentMove ==12){
            float speed = 12f;
            boolean moving = false;
                        
            if(getFrameIndex(13) >= 2 && getFrameIndex(13) <= 5) {
                moving = true;
            }
            // Called on every tick of move 12, so outside frames 2 to 5 it receives false with the
            // same speed.
            setGroundMove(moving, speed);
        }else if(owner.currentMove == 24){
            updateFlags(21, 4,superTrigger, 12, false);
          
          boolean moving = false;

          // stickyFlag is overwritten on every tick; the condition is true only in state 15.
          stickyFlag = tryAdvanceAnim(8, 12, 21, owner.state == 15) ;
          float speed = 15f;
            
          // Frames 5 to 12 inclusive give an eight-frame movement window, and its last frame is
          // also the end of the 8 to 12 advance above.
          if(getFrameIndex(21) >= 5 && getFrameIndex(21) <= 12 ){
              
                moving = true;
            

            }
            setGroundMove(moving, speed);
        }else if(owner.currentMove==25){
            if(getFrameIndex(22) == 5){
                // The hitbox spawns 0.4 above the body on each tick at frame 5. From frame 6 on,
                // frames 6 to 12 advance only while it is alive.
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y + 0.4f, owner.facing);
            }else if(getFrameIndex(22) > 5){
                tryAdvanceAnim(6,12,22,!owner.rightHitbox.dead);
                finishIfDone(22);
            }   
            
        }

        

         
  
    }

   

}
