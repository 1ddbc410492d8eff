/*
 * Sets up the "oga1" character with two hitboxes and four extra effect animations, and runs its
 * move logic after BaseFighter's shared update. Moves 10 and 12 set the state timer for animations
 * 11 and 13, which playAttack3 and playAttack5 draw. The super (move 24, animation 21) launches
 * owner.leftHitbox. playSuper changes that hitbox's spawnKind while its state is STATE_RETURN or
 * STATE_HIT_STOP. The ultimate (move 25, animation 22) launches owner.rightHitbox. While that
 * hitbox is in STATE_SPOT, the ultimate starts animation 26 at an offset from it and later
 * switches it to STATE_LUNGE.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.fighter2.Walker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class OgaFighter extends BaseFighter
{
    public OgaFighter(AssetManager assets, Fighter owner, DuelWorld world)
    {
        super(assets, "oga1", owner, world);
        animations.add(new Animation(0.08f, 
            sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.03f, 
            sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, 
            sheet.createSprites("effects3"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, 
            sheet.createSprites("effects4"), Animation.PlayMode.NORMAL));
        
        scaleFrames(this.scale);
        stateThresholds = new int[] {3,3,2,3,5,2,1};
        owner.createLeftHitbox(50f * this.scale.x, 50f * this.scale.x,40f * this.scale.y, 23, 2);
        owner.createRightHitbox(50f * this.scale.x, 30f * this.scale.x, 40f * this.scale.y, 25, 1);
        
        owner.spawnsEffects = false;
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playAttack3()
    {
        markThresholdHit(11);
        checkFrameDone(11);
        placeFrame(1,animations.get(11).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playAttack5()
    {
        markThresholdHit(13);
        checkFrameDone(13);
        placeFrame(1,animations.get(13).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate()
    {
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper()
    {
        // Once spawnKind is set to 24 here, the condition spawnKind == 23 that update passes to
        // tryAdvanceAttack is false for as long as it stays 24.
        if(owner.leftHitbox.state == Walker.STATE_RETURN || 
            owner.leftHitbox.state == Walker.STATE_HIT_STOP)
            owner.leftHitbox.spawnKind = 24;
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1,animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float delta)
    {
        super.update(delta);
        
        if(owner.currentMove == 10)
        {
            setStateTimer(8, 11,1);
        }
        else if(owner.currentMove == 12)
        {
            setStateTimer(8, 13,1);
        }
        else if(owner.currentMove == 24)
        {
            // The launch happens on frame 2 and returns early, so the steps below run only from
            // frame 3 onward.
            if(getFrameIndex(21) == 2)
            {
                owner.leftHitbox.spawn(owner.body.getPosition().x,
                    owner.body.getPosition().y, owner.facing);
                return;
            }

            if(getFrameIndex(21) <= 2)
                return;
            
            tryAdvanceAnim(4,4,21,!owner.leftHitbox.dead);
            tryAdvanceAttack(5, 7f, owner.leftHitbox.spawnKind == 23, 
                owner.leftHitbox);
            finishIfDone(21);
        }
        else if(owner.currentMove == 25)
        {
            // The ultimate follows the same pattern on frame 7 of animation 22, so its stepping
            // starts at frame 8.
            if(getFrameIndex(22) == 7)
            {
                owner.rightHitbox.spawn(owner.body.getPosition().x,
                    owner.body.getPosition().y, owner.facing);
                return;
            }

            if(getFrameIndex(22) <= 7) return;
            
            tryAdvanceAnim(8,9,22,!owner.rightHitbox.dead);
            Walker projectile = owner.rightHitbox;

            if(projectile.state == Walker.STATE_SPOT)
            {
                float offX = projectile.body.getPosition().x - owner.body.getPosition().x;
                float offY = projectile.body.getPosition().y - owner.body.getPosition().y;

                // orbitX adds 1.8 units in the facing direction to the projectile's horizontal
                // offset. For example, a projectile at x 5 and an owner at x 3 give offX 2, so
                // orbitX is 3.8 with facing 1, or 0.2 with facing -1.
                float orbitX = offX + (2f * 0.9f * owner.facing);
                float orbitY = offY;

                startAnimation(2, 26, orbitX, orbitY);

                // Once animation 26 passes index 2, the projectile is set to STATE_LUNGE and its
                // timer is zeroed.
                if(getIndexAtStateTime(26) > 2) 
                {
                    projectile.setState(Walker.STATE_LUNGE);
                    projectile.timer = 0f;
                }
            }

            finishIfDone(22);
        }
    }
}
