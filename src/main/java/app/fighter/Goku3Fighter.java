/*
 * Builds the goku3 form of a fighter. It adds six effect animations, configures the owner's right
 * hitbox, reach and flags, and then runs move-specific frame logic on every tick. update calls the
 * base update first and then branches on owner.currentMove for moves 12, 3, 24 and 25; any other
 * move gets only the base behaviour. The frame overrides and update all read the owner's shared
 * stateTimer. In the ultimate, the right hitbox is spawned first, and the follow-up animation
 * starts only once that hitbox is dead.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Goku3Fighter extends BaseFighter {
   
    
    /**
     * Frame numbers passed to setStateFlags for move 12. The field is public, so other code can
     * replace them before the next update.
     */
    public int[] hitFrames = {3,5}; 

    public Goku3Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "goku3", owner, world);

        animations.add(new Animation(0.04f, sheet.createSprites("effects1"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"),Animation.PlayMode.NORMAL));

        animations.add(new Animation(0.08f, sheet.createSprites("effects3"),Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, sheet.createSprites("effects4"),Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, sheet.createSprites("effects5"),Animation.PlayMode.LOOP));
        animations.add(new Animation(0.03f, sheet.createSprites("effects6"),Animation.PlayMode.NORMAL));
        
        
        
        
        scaleFrames(scale);
                
        // Seven thresholds, the same count every fighter in this package sets.
        stateThresholds = new int[] {3,2,4,3,1,2,2};
        
        // The sizes track scale: a scale.x of 2 turns the first two arguments into 200 and 240,
        // while the third follows scale.y instead.
        owner.createRightHitbox(100f * scale.x, 120 * scale.x, 60 * scale.y, 27, 0);
        owner.spawnsEffects = false;
        owner.walkDistance = -0.1f;
        owner.queuedHit = true;
        owner.setLightReach(3.3f);
        // Animation 10 is retimed after construction to 0.06 s per frame, about 16.7 frames per
        // second.
        animations.get(10).setFrameDuration(0.06f);
        
        

    }
    @Override
    public void playSuper(){
        // playSuper reads animation 21 by the shared state timer, so its frame follows how long
        // the owner has been in the current state.
        placeFrame(1,animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        return new GokuSkillTwo(assets,owner,world);
    }
    @Override
    public void playAttack5(){
        // The threshold flag and the done check both run before the frame is placed, the order
        // every attack override in this package keeps.
        updateThresholdFlag(13);
        checkFrameDone(13);
        placeFrame(1,animations.get(13).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        // Goku4Fighter's createFor returns a Goku3Fighter, so the two forms switch back and
        // forth.
        return new Goku4Fighter(assets,owner,world);
    }
    @Override
    public void playUltimate(){
        // The 3.5f here matches the third argument of the follow-up startAnimation(1, 28, 3.5f, 0)
        // in update's move 25 branch.
        spawnGroundAttackHits(owner.rightHitbox, 0, 3.5f, 26, 25);
        placeFrame(1,animations.get(22).getKeyFrame(owner.stateTimer));
        
    }

   

    @Override
    public void update(float delta){
        super.update(delta);

        if(owner.currentMove == 12) {
            // hitFrames {3,5} apply to animation 13, the same animation playAttack5 places.
            setStateFlags(13, hitFrames);
        }else if(owner.currentMove==3){
            int startIndex = 2;
            int endIndex = 5;

            // Runs tryAdvanceAnim over frames 2 to 5 of animation 2, with the condition fixed at
            // true.
            tryAdvanceAnim(startIndex, endIndex, 2, true);
            
        
        }else if(owner.currentMove==24){ 
            
            int startIndex = 0;
            int endIndex = 4;            
            int anim = 23;
            int triggerFrame = 2;
            
            // stickyFlag is reassigned on every tick of move 24, so it holds only this call's
            // result; the condition is true only while the owner is in state 15.
            stickyFlag = tryAdvanceTime(startIndex, endIndex, anim, owner.state == 15);
            
            // There is no one-shot guard, so once animation 21 reaches frame 2, startAttackAnim is
            // called again on every later tick of this move.
            if(getFrameIndex(21) >= triggerFrame){
                
                startAttackAnim(1, 2.15f, 0.3f,0,23,1);
            }
            
        } else if(owner.currentMove==25){

            // Move 25 uses three windows on animation 22: frames 4 to 6 spawn the right hitbox, 8
            // to 10 wait on it, and 11 onward ends the move once finished.
            if(getFrameIndex(22) >= 4 && getFrameIndex(22) <= 6 ){
                startAnimation(2, 24, -0.3f, -0.15f);
                if(!tryAdvanceAnim(4,5,22,!finished )){
                    // The spawn uses the body's current position and facing, and happens on any
                    // tick in the window where the advance call returns false.
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);

                }


            } else if(getFrameIndex(22) >= 8 && getFrameIndex(22) <= 10){
                // The condition passed in turns false once the hitbox is dead; the phase is reset
                // before animation 28 starts, and only when the advance returns false.
                if(!tryAdvanceAnim(8,9,22,!owner.rightHitbox.dead)){
                    resetPhase();
                    startAnimation(1, 28, 3.5f, 0);
                }
            } else if(getFrameIndex(22) >= 11 && finished){
                // Frames 0 to 3, frame 7, and frame 11 onward before finished match no branch and
                // do nothing beyond the base update.
                owner.actionQueued = true;
            }                
            
        }
    }

   


}
