package app.fighter2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;

public class CollisionHandler {

    public World world;
    public RayCastCallback rayCallback;
    public float contactTimer = 0;
    public Vector2 scratch;
    public float pushForce = 0;
    public boolean secondPushed = false, firstPushed = false;
    public float offsetX = 0;
    public int savedKindA = 0, savedKindB = 0;

    public CollisionHandler(World world, RayCastCallback rayCallback){
        this.world = world;
        this.rayCallback = rayCallback;
        this.scratch = new Vector2();
    }

    /**
     * With any active hitbox, each fighter is checked as the attacker in turn. Otherwise it
     * handles the states 12 and 13 clash and the shared state 15 struggle.
     */
    public void resolve(Fighter playerA, Fighter playerB, float delta){
        // collision handler for fighter objects
        // TODO could group all collidable objects and use them as arguments

        if (playerA.getActiveHitbox() != null || playerB.getActiveHitbox() != null){
            // if one of the fighters has an active hitbox
            resolveOneWay(playerA, playerB, delta);
            resolveOneWay(playerB, playerA, delta);
        }else{
            // if fighters collide directly

            if ((playerA.state == 12 || playerA.state == 13) && (playerB.state == 12 || playerB.state == 13) && playerA.facing != playerB.facing){
                // Both fighters must be attacking and neither may have connected yet; their states
                // are saved so they can be restored when the struggle ends.
                if ((playerA.attackActive || playerA.hitConfirmed) && !playerA.hitConnected
                        && (playerB.attackActive || playerB.hitConfirmed) && !playerB.hitConnected){
                    playerA.inBeamClash = true;
                    playerB.inBeamClash = true;
                    savedKindA = playerA.state;
                    savedKindB = playerB.state;
                    scratch.x = playerA.body.getPosition().x + playerA.getRangeForMove() * playerA.facing;
                    scratch.y = playerA.body.getPosition().y;
                    world.rayCast(rayCallback, playerA.body.getPosition(), scratch);
                }
                secondPushed = false;
                firstPushed = false;
            }
            if (playerA.state == 15 && playerB.state == 15){

                // The flags make each push a single impulse per clash; they are cleared when the
                // clash ends.
                if (!firstPushed) {
                    firstPushed = true;
                    playerA.body.applyLinearImpulse(pushForce * playerA.facing * -1, 0, playerA.body.getPosition().x, playerA.body.getPosition().y, true);
                }
                if (!secondPushed) {
                    secondPushed = true;
                    playerB.body.applyLinearImpulse(pushForce * playerB.facing * -1, 0, playerB.body.getPosition().x, playerB.body.getPosition().y, true);
                }
                contactTimer += delta;
                if (contactTimer > 0.05f){
                    contactTimer = 0;
                    steer(playerA, delta);
                    steer(playerB, delta);
                }
                playerA.clashTime += delta;
                playerB.clashTime += delta;
                // After more than 3 seconds the higher clash power wins: the loser gets hit by attack 7
                // or 8, based on the winner's move. On a tie both are restored and released.
                if (playerA.clashTime > 3){
                    playerA.clashTime = 0;
                    playerB.clashTime = 0;

                    playerA.state = 16;
                    playerB.state = 16;
                    playerA.hitTracker.active = false;
                    playerB.hitTracker.active = false;

                    secondPushed = false;
                    firstPushed = false;

                    if (playerA.clashPower > playerB.clashPower){
                        if (playerA.currentMove == 24){
                            playerB.beginAttack(7, playerA.hitsWithSword());
                        }else if (playerA.currentMove == 25){
                            playerB.beginAttack(8, playerA.hitsWithSword());
                        }
                        playerA.state = savedKindA;
                        playerA.onRelease(false);
                    }else if (playerA.clashPower < playerB.clashPower){
                        if (playerB.currentMove == 24){
                            playerA.beginAttack(7, playerB.hitsWithSword());
                        }else if (playerB.currentMove == 25){
                            playerA.beginAttack(8, playerB.hitsWithSword());
                        }
                        playerB.state = savedKindB;
                        playerB.onRelease(false);
                    }else{
                        playerA.state = savedKindA;
                        playerB.state = savedKindB;
                        playerA.onRelease(false);
                        playerB.onRelease(false);
                    }

                    playerA.inBeamClash = false;
                    playerB.inBeamClash = false;
                }
            }
        }
    }

    /**
     * Beam against beam, called from the clash ray callback once both fighters are locked in state
     * 15: sets the push the struggle below applies once per side, from the gap between the two
     * reaches as in resolveOneWay, and puts the clash point halfway between the fighters.
     */
    public void resolve(Fighter playerA, Fighter playerB){
        float reachA = playerA.body.getPosition().x + (playerA.getRangeForMove() * playerA.facing);
        float reachB = playerB.body.getPosition().x + (playerB.getRangeForMove() * playerB.facing);
        float offset = Math.abs(reachA - reachB);
        pushForce = offset > 0.1f ? (float) (2.55430006980896  * (Math.pow(offset, 0.4856))) : 0;
        offsetX = (playerA.body.getPosition().x + playerB.body.getPosition().x) / 2;
    }

    public final void steer(Fighter player, float delta){
        ComboWindow window = player.hitTracker;
        if (window.active){
            if (window.started){
                // Drains every due tick in the same call, so a long delta can queue several throws
                // at once.
                while (window.tick(delta) == 1) {
                    player.queueThrow(new Vector2(
                            offsetX + player.facing,
                            player.body.getPosition().y));
                }
            }else{
                if (window.matchCombo() == 1){
                    player.queueThrow(new Vector2(
                            offsetX + player.facing,
                            player.body.getPosition().y));
                }
            }
        }
    }

    public final void resolveOneWay(Fighter attacker, Fighter defender, float delta){
        if (attacker.state == 14 && defender.getFirstActiveHitbox() != null) {
            // the attacker reached the defender's walker: push the attacker back by a force that grows with the distance
            Walker projectile = defender.getFirstActiveHitbox();
            float reach = attacker.body.getPosition().x + (attacker.getRangeForMove() * attacker.facing);
            float offset = Math.abs(reach - projectile.body.getPosition().x);
            // Power curve on the gap: an offset of 1 gives about 2.55, an offset of 4 about 5.1.
            // Gaps of 0.1 or less give no push.
            pushForce = offset > 0.1f ? (float) (2.55430006980896  * (Math.pow(offset, 0.4856))) : 0;
            offsetX = reach - attacker.facing;

            // apply the calculated push force
            attacker.body.applyLinearImpulse(pushForce * attacker.facing * -1, 0, attacker.body.getPosition().x, attacker.body.getPosition().y, true);
            // change attacker state to pull enemy
            attacker.state = 15;
        }
        else if (attacker.state == 15 && defender.getFirstActiveHitbox() != null){

            contactTimer += delta;
            // Steering runs at most once every 0.1 seconds, twice as slow as the 0.05 used in the
            // shared struggle.
            if (contactTimer > 0.1f){
                contactTimer = 0;
                steer(attacker, delta);
            }
            attacker.clashTime += delta;
            if (attacker.clashTime > 3){
                attacker.clashTime = 0;
                defender.clashTime = 0;
                attacker.hitTracker.active = false;
                defender.hitTracker.active = false;
                attacker.state = 16;

                // The clash power is compared with the walker's minFrame. Higher turns the walker back
                // at its owner, lower sends it on and releases the attacker with true, and equal
                // stops it through STATE_HIT_STOP.
                if (attacker.clashPower > defender.getFirstActiveHitbox().minFrame){
                    // the attacker wins: the walker is turned around
                    Walker walker = defender.getFirstActiveHitbox();
                    walker.ownedByLeft = !walker.ownedByLeft;
                    walker.direction *= -1;
                    walker.reversed = true;
                    walker.setState(Walker.STATE_TURN);
                }else{
                    Walker walker = defender.getFirstActiveHitbox();
                    if (attacker.clashPower < defender.getFirstActiveHitbox().minFrame){
                        walker.setState(Walker.STATE_TURN);
                        attacker.onRelease(true);
                        return;
                    }
                    walker.setState(Walker.STATE_HIT_STOP);
                }
                attacker.onRelease(false);
            }
        }
    }
}
