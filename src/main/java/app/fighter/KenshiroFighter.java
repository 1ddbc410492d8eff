/*
 * Builds the kenshiro1 fighter with three looping effect animations, one right hitbox and a super
 * trigger of 6. After the base update, move 3 advances animation 2. Moves 11 and 12 feed
 * animations 12 and 13, which playAttack4 and playAttack5 place. Move 24 sets timed flags, queues
 * a guard event at animation 21's step from frame 2 to frame 3, and splits on state 15. Move 25
 * spawns the right hitbox at frame 4 of animation 22.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class KenshiroFighter extends BaseFighter {

    public KenshiroFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "kenshiro1", owner, world);
        
        animations.add(new Animation(0.06f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, sheet.createSprites("effects3"), Animation.PlayMode.LOOP));
        
        scaleFrames(scale);
        
        
        stateThresholds = new int[] {2,3,4,2,1,3,2};
        // Passed to setFlagsTimed in the move 24 branch.
        superTrigger = 6;
        owner.spawnsEffects = false;
        // Animation 0 runs at 0.12 s per frame, twice the 0.06 s the effect animations were built
        // with.
        animations.get(0).setFrameDuration(0.12f);
        owner.createRightHitbox(50 * scale.x, 50 * scale.x, 60 * scale.y, 25, 0);

    }

    @Override
    public void playAttack4(){
        updateThresholdFlag(12);
        checkFrameDone(12);
        placeFrame(1,animations.get(12).getKeyFrame(owner.stateTimer) );

    }

    @Override
    public void playAttack5(){
        updateThresholdFlag(13);
        checkFrameDone(13);
        placeFrame(1,animations.get(13).getKeyFrame(owner.stateTimer) );

    }
    
    
    @Override
    public void playUltimate(){  
        spawnGroundAttackHits(owner.rightHitbox, 2, 1.8f, 24, 23);        
        placeFrame(1,animations.get(22).getKeyFrame(owner.stateTimer));
        
    }
    
    @Override
    public void update(float delta){
        super.update(delta);
        
                
        if(owner.currentMove==3){
            tryAdvanceAnim(0, 2, 2, true);
                
        } else if (owner.currentMove==11) {
            // Move 11 feeds animation 12 for playAttack4, and move 12 below feeds animation 13 for
            // playAttack5.
            setStateTimer(5,12,1);
        } else if (owner.currentMove==12) {
            setStateTimer(4,13,1);
        }else if(owner.currentMove==24){

        
            setFlagsTimed(21, 5, superTrigger, true, 1.2f);

            // looks one update ahead for the frame change
            if(getFrameIndex(21) == 2 && animations.get(21).getKeyFrameIndex(owner.stateTimer + delta) == 3){
                // The two-part test limits this to the tick just before the change to frame 3, not
                // every tick spent on frame 2.
                owner.queueGuardEvent();
            }

            // In state 15, frames 8 to 11 are advanced and the result is stored; otherwise
            // tryAdvancePhase runs and stickyFlag is not assigned here.
            if(owner.state == 15){
                stickyFlag =  tryAdvanceAnim(8, 11, 21,true);
            } else{
            tryAdvancePhase(3, 5, 20, 21);
            }

            if(getFrameIndex(21) == 12 ){
                // Nothing in this class switches the hit tracker back on.
                owner.hitTracker.active = false;
            }


        }else if (owner.currentMove == 25){
            // The hitbox spawns 0.3 above the body on each tick at frame 4. From frame 5 on, the
            // range 6 to 7 is advanced only while that hitbox is alive.
            if(getFrameIndex(22)==4){   
                owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y + 0.3f, owner.facing);
            }else if(getFrameIndex(22) > 4){

                tryAdvanceAnim(6,7,22,!owner.rightHitbox.dead);
                finishIfDone(22);
            }
            
        }


    }



}
