/*
 * Sets up the "vegeta2" character with five effect animations and two hitboxes, and runs its move
 * logic after BaseFighter's shared update. Move 3 steps animation 2, and moves 9 and 12 turn on
 * ground movement at 5f over early frames of animations 10 and 13. The super launches
 * owner.leftHitbox on frame 4 of animation 21, and the ultimate launches owner.rightHitbox on
 * frame 5 of animation 22. playUltimate calls spawnGroundAttackHits for the right hitbox, while
 * playSuper draws the left one with drawProjectile. cloneFor and createFor build Vegeta4Character
 * and VegetaCharacter on the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Vegeta2Fighter extends BaseFighter
{
    @Override
    public void update(float delta)
    {
        super.update(delta);
        
        if(owner.currentMove == 3)
        {
            tryAdvanceAnim(2, 5, 2, true);
        }
        else if(owner.currentMove == 9)
        {
            setGroundMove(getFrameIndex(10) <= 2,5f);
        }
        else if(owner.currentMove == 12)
        {
            // The condition is true while animation 13 is at frame 4 or below.
            setGroundMove(getFrameIndex(13) <= 4 && getFrameIndex(13) <= 5,5f);
        }
        else if(owner.currentMove == 24)
        {
            if(getFrameIndex(21) == 4)
            {
                owner.leftHitbox.spawn(owner.body.getPosition().x,owner.body.getPosition().y,owner.facing);
            }
            else if(getFrameIndex(21) > 4)
            {
                tryAdvanceAnim(6,6,21,!owner.leftHitbox.dead);
                finishIfDone(21);
            }
        }
        else if(owner.currentMove == 25)
        {
            if(getFrameIndex(22) == 5)
            {
                owner.rightHitbox.spawn(owner.body.getPosition().x,owner.body.getPosition().y,owner.facing);
            }
            else if(getFrameIndex(22) >= 5 && getFrameIndex(22) <= 7)
            {
                if(!tryAdvanceAnim(6, 6, 22, !owner.rightHitbox.dead))
                {
                    resetPhase();
                    startAnimation(1, 27, 1f, 0f);
                }
            }
            else if(getFrameIndex(22) > 7)
            {
                // Past frame 7, nothing more is stepped; the next action is queued once finished
                // becomes true.
                if(finished) owner.actionQueued = true;
            }
        }
    }

    public Vegeta2Fighter(AssetManager assets, Fighter owner, DuelWorld world)
    {
        super(assets, "vegeta2", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects4"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects5"), Animation.PlayMode.NORMAL));
        scaleFrames(this.scale);
        stateThresholds = new int[] {2,2,3,3,2,1,1};
        // Left hitbox sizes scale with the fighter's scale; width uses scale.x and height scale.y.
        owner.createLeftHitbox(50f * this.scale.x, 60f * this.scale.x,60f * this.scale.y, 23, 1);
        // The right hitbox is about twice the left one's size: 100, 120 and 80 before scaling,
        // against 50, 60 and 60.
        owner.createRightHitbox(100f * this.scale.x, 120f * this.scale.x, 80f * this.scale.y, 26, 0);
        
        owner.spawnsEffects = false;
        owner.queuedHit = true;
        
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playUltimate()
    {
        spawnGroundAttackHits(owner.rightHitbox, 0, 2f, 25, 24);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper()
    {
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1,animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets)
    {
        return new Vegeta4Character(assets, owner, world);
    }

    @Override
    public BaseFighter createFor(AssetManager assets)
    {
        return new VegetaCharacter(assets, owner, world);
    }
}
