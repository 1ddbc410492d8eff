/*
 * Runs the "asta1" character's super and ultimate frame logic after BaseFighter's shared update,
 * and sets up the owner Fighter in the constructor. Move 24 launches owner.leftHitbox on frame 2
 * of animation 21, then passes frame 3 and the hitbox's liveness to tryAdvanceAnim. Move 25 works
 * animation 22 with a ground move. cloneFor hands the same owner and world to a new Asta2Fighter,
 * whose createFor returns an Asta1Fighter, so the two classes swap back and forth.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Asta1Fighter extends BaseFighter
{
    @Override
    public void update(float delta)
    {
        super.update(delta);
        
        if(owner.currentMove == 24)
        {
            if(getFrameIndex(21) == 2)
            {
                owner.leftHitbox.spawn(owner.body.getPosition().x,
                    owner.body.getPosition().y, owner.facing);
            }
            else if(getFrameIndex(21) > 2)
            {
                tryAdvanceAnim(3,3,21,!owner.leftHitbox.dead);
                finishIfDone(21);
            }
        }
        else if(owner.currentMove == 25)
        {
            updateFlags(22, 8, ultimateTrigger, 10, false);

            stickyFlag = tryAdvanceAnim(9, 9, 22, owner.state == 15);
            setGroundMove(getFrameIndex(22) >= 4 && getFrameIndex(22) <= 7,15f);
        }
    }

    public Asta1Fighter(AssetManager assets, Fighter owner, DuelWorld world)
    {
        super(assets, "asta1", owner, world);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        scaleFrames(this.scale);
        stateThresholds = new int[] {2,1,1,1,3,1,1};
        animations.get(0).setFrameDuration(0.1f);
        this.owner.queuedHit = true;
        ultimateTrigger = 9;
        // This is the hitbox that move 24 spawns and playSuper draws. Its first two sizes use
        // scale.x and the third uses scale.y.
        owner.createLeftHitbox(50f * this.scale.x, 50f * this.scale.x,90f * this.scale.y, 23, 0);
        owner.lookAhead = 2.2f;
        owner.reach = 2.2f;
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
        return new Asta2Fighter(assets, owner, world);
    }
}
