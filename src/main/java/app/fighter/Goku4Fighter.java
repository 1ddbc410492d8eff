/*
 * Builds the goku4 form. It adds seven effect animations, creates both a left and a right hitbox,
 * and after the base update handles moves 12, 24 and 25. The super spawns the left hitbox at frame
 * 3 of animation 21, which playSuper also reads through drawProjectile. The ultimate uses
 * animation 22 windows on the right hitbox, with each window one frame longer at the back than in
 * goku3. Every frame override reads the owner's shared stateTimer.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Goku4Fighter extends BaseFighter {
   

    public Goku4Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "goku4", owner, world);

        animations.add(new Animation(0.04f, sheet.createSprites("effects1"),Animation.PlayMode.NORMAL));        

        animations.add(new Animation(0.04f, sheet.createSprites("effects2"),Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects4"),Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects5"),Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects6"),Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f, sheet.createSprites("effects7"),Animation.PlayMode.NORMAL));
        
        
        scaleFrames(scale);
                
        // Seven thresholds; this form uses 1 for the fourth slot where goku3 uses 3.
        stateThresholds = new int[] {3,2,4,1,3,2,3};

        // The left box is half of goku3's right box: 50 and 60 times scale.x against 100 and 120,
        // and 30 times scale.y against 60.
        owner.createLeftHitbox(50 * scale.x, 60 * scale.x, 30 * scale.y, 24, 1);
        owner.createRightHitbox(50 * scale.x, 60 * scale.x, 60 * scale.y, 28, 0);
        owner.spawnsEffects = false;
        owner.queuedHit = true;
        
        

    }
    

    /**
     * Hands the same owner and world to a new Goku3Fighter; only the asset manager comes from the
     * caller.
     */
    @Override
    public BaseFighter createFor(AssetManager assets) {
        return new Goku3Fighter(assets,owner,world);
    }
    @Override
    public void playAttack5(){
        updateThresholdFlag(13);
        checkFrameDone(13);
        placeFrame(1,animations.get(13).getKeyFrame(owner.stateTimer));
    }

     
    @Override
    public void playSuper(){
        // The left hitbox used here is spawned by update at frame 3 of animation 21, the same
        // animation placed on the next line.
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1,animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate(){
        // The second argument is 2 here against 0 in goku3; 2.2f matches startAnimation(1, 29,
        // 2.2f, 0) in update's move 25 branch.
        spawnGroundAttackHits(owner.rightHitbox, 2, 2.2f, 27, 26);

        placeFrame(1,animations.get(22).getKeyFrame(owner.stateTimer));
        
    }

   

    @Override
    public void update(float delta){
        super.update(delta);

        if(owner.currentMove == 12) {

           // Move 12 drives animation 13 through setStateTimer instead of a hit-frame list;
           // playAttack5 places that same animation.
           setStateTimer(6, 13, 2);

        }else if(owner.currentMove==24){ 
            // This is an exact match, so animation 23 starts, and the left hitbox spawns 0.15
            // above the body, on every tick that frame 3 lasts.
            if(getFrameIndex(21) == 3){
                
                startAnimation(2, 23, 1.5f, 0.15f);
                owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y + 0.15f, owner.facing);
            }else if(getFrameIndex(21) > 3){
                // From frame 4 on, the condition for frames 4 to 5 is true only while the left
                // hitbox is alive, and finishIfDone(21) follows in the same tick.
                tryAdvanceAnim(4,5,21,!owner.leftHitbox.dead);
                finishIfDone(21);
            }
           
        } else if(owner.currentMove ==25){
            if(getFrameIndex(22) >= 4 && getFrameIndex(22) <= 6 ){
                startAnimation(2, 25, -0.3f, -0.05f);
                if(!tryAdvanceAnim(4,5,22,!finished )){
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);

                }


            } else if(getFrameIndex(22) >= 8 && getFrameIndex(22) < 12){
                if(!tryAdvanceAnim(8,10,22,!owner.rightHitbox.dead)){
                    resetPhase();
                    // Animation 29 starts only after the phase reset, and only on the tick the
                    // advance call returns false.
                    startAnimation(1, 29, 2.2f, 0);
                }
            } else if(getFrameIndex(22) >= 12 && finished){
                // Reached once animation 22 is at frame 12 or later and finished is set.
                owner.actionQueued = true;
            } 
            
        }
    }

   


}
