/*
 * Moves a Box2D box horizontally from a spawn point and drives it through numbered states each
 * frame. spawn builds the body and enters STATE_WALK. step walks it out to range, then switches to
 * STATE_TURN, and in some states casts a short ray ahead that flags opposing fighters as
 * threatened. CollisionHandler can turn the walker back or stop it. kill destroys the body and
 * drops the state to -1, after which spawn may run again.
 */
package app.fighter2;

import static com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
import static com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
import static com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;

import app.game.Game;
import app.game.item.PatternMover;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

/**
 * A body that travels horizontally from its spawn point and ray-casts ahead for fighters.
 */
public class Walker {
    /**
     * originX is the spawn x after the half-width shift, and range is how far the walker goes from
     * it before turning.
     */
    public float originX = 0, range, halfWidth, halfHeight;
    public int state = -1;
    /**
     * startOwnedByLeft keeps the constructor's side, so spawn can undo the flip CollisionHandler
     * makes when it turns the walker back.
     */
    public boolean ownedByLeft, startOwnedByLeft;
    public World world;
    public Body body;
    public BodyDef bodyDef = new BodyDef();
    public float stateTime = 0, timer = 0;
    /**
     * spawn sets minFrame to 7, or to 0 for a super. updateSpeed uses it as a floor, and
     * CollisionHandler compares clash power against it.
     */
    public int direction = 1, spawnKind, initialKind, variant, minFrame = 0;
    public boolean dead = false;
    public Vector2 target = new Vector2();
    public float trailLength = 0;
    public ArrayList<Vector2> trail = new ArrayList<Vector2>();
    public final boolean isSuper;

    /**
     * A step fires when the timer passes the next multiple of the interval: for an ultimate
     * (0.3) and stepCount 2, it fires once the timer exceeds 0.6. At most one step is counted per
     * call.
     */
    public void onStep(DuelWorld arena, Body body){
        int oldMarker = stepCount;
        float timerFrequency = isSuper ? 0.4f : 0.3f; // a step is emitted on a fixed schedule
        // Without super the threshold is 0.3 times stepCount, so at stepCount 2 a step fires once
        // timer exceeds 0.6. A super uses 0.4, which gives 0.8.
        if (timer > timerFrequency*oldMarker){
            stepCount++;
        }
        if (stepCount > oldMarker){
            arena.pendingEvents.add(new PatternMover(
                    body.getPosition(), 10, direction));
            Game.playSound(Game.sfxGuardHit);
        }
    }
    /**
     * Rebuilds the trail from scratch as points stepSize apart, starting at originX and heading
     * toward the body, along direction flipped when reversed.
     */
    public void buildTrail(float originX, float stepSize){
        trail.clear();
        int dir = direction;
        if (reversed) dir *= -1;
        // trailLength is the distance travelled plus one step. With originX 0, stepSize 2, dir 1
        // and x 5 it is 7, so the loop adds points at 0, 2, 4 and 6 and the trim leaves 0, 2 and
        // 4. A negative length leaves the trail empty.
        trailLength = (body.getPosition().x - (originX - dir * stepSize)) * dir;
        if (trailLength < 0) return;

        for (int i = trail.size(); i <= (int) Math.abs(trailLength/stepSize); i++){
            if (trail.size() == 0){
                trailPoint.x = originX;
                trailPoint.y = body.getPosition().y;
            }else{
                trailPoint.x = trail.get(i-1).x + dir * stepSize;
                trailPoint.y = body.getPosition().y;
            }
            trail.add(new Vector2(trailPoint));
        }
        // remove trail segments beyond the current trail length
        while(trail.size() > (int) Math.abs(trailLength/stepSize)){
            trail.remove(trail.size()-1);
        }
    }

    public boolean turnedAround = false;
    public int stepCount = 0;
    public RayCastCallback sightCallback;

    public Walker(float range, float halfWidth, float halfHeight, World world, int spawnKind, boolean ownedByLeft, boolean isSuper, int variant){
        this.range = range;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.world = world;
        this.spawnKind = spawnKind;
        this.initialKind = spawnKind;
        this.ownedByLeft = ownedByLeft;
        this.startOwnedByLeft = ownedByLeft;
        this.isSuper  = isSuper;
        this.variant = variant;
        bodyDef.type = DynamicBody;
        sightCallback = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                Object hitObject = fixture.getUserData();

                boolean validTarget = hitObject instanceof Fighter;
                if (validTarget) {
                    Fighter character = (Fighter) hitObject;
                    // Only fighters on the side opposite this walker's side are marked as hit.
                    if (character.isLeft != ownedByLeft){
                        character.threatened = true;
                    }
                }
                // Returning fraction clips the ray at this hit, so later reports can only be
                // nearer fixtures.
                return fraction;
            }
        };
    }

    /**
     * Acts only while the walker is inactive, with state below 0. The body starts halfWidth behind
     * x along dir: x 10, dir 1 and halfWidth 2 put it and originX at 8. It also resets timers,
     * reversal, step count, side and kind for reuse.
     */
    public void spawn(float x, float y, int dir){
        if (state < 0) {
            x = x - dir*halfWidth;
            bodyDef.position.x = x;
            bodyDef.position.y = y;
            body = world.createBody(bodyDef);
            PolygonShape shape = new PolygonShape();
            shape.setAsBox(halfWidth, halfHeight);
            // attach a box fixture (FixtureDef defaults: friction 0.2, default filter) whose user
            // data is this walker, so ray casts can map the fixture back to this walker
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shape;
            Fixture fixture = body.createFixture(fixtureDef);
            fixture.setUserData(this);
            // The shape can be disposed here because Box2D copies it into the fixture.
            shape.dispose();
            setState(Walker.STATE_WALK);
            // Zero gravity keeps the body level, and no sleeping keeps it responding to the
            // velocities step sets.
            body.setGravityScale(0);
            body.setSleepingAllowed(false);
            direction = dir;
            stateTime = 0;
            timer = 0;
            if (!isSuper) minFrame = 7;
            else minFrame = 0;
            originX = x;
            dead = false;
            ownedByLeft = startOwnedByLeft;
            reversed = false;
            stepCount = 0;
            spawnKind = initialKind;
        }
    }

    public void setState(int s){
        // STATE_DEAD (12) and any value above it are stored as -1, the inactive state that spawn
        // checks for.
        state = s < Walker.STATE_DEAD ? s : -1;
    }

    public void updateSpeed(int speed){
        // Within range of originX, measured from a point half a halfWidth back along direction,
        // speed is the larger of minFrame and the argument, and otherwise it is minFrame. For
        // example, minFrame 7 with speed 3 gives 7. STATE_FALL2 moves at this speed.
        this.speed = Math.abs(originX - (body.getPosition().x - (direction*halfWidth/2))) < range ? Math.max(minFrame, speed) : minFrame;
    }

    public boolean reversed = false;
    public int speed = 0;

    public static final int STATE_WALK = 0, STATE_TURN = 2, STATE_SPOT = 3, STATE_LUNGE = 4, STATE_RETURN = 5, STATE_FALL1 = 6, STATE_FALL2 = 7, STATE_FALL3 = 8, STATE_FALL4 = 9, STATE_FALL5 = 10, STATE_HIT_STOP = 11, STATE_DEAD = 12;

    public Vector2 trailPoint = new Vector2();
    public void step(float deltaTime){
        stateTime += deltaTime;
        switch(state){
            case STATE_WALK:
                body.setLinearVelocity(30*direction,0);
                // Reaching range stops the body and switches to STATE_TURN, which sets the
                // velocity again on its next step.
                if (Math.abs(originX - body.getPosition().x) >= range){
                    setState(STATE_TURN);
                    body.setLinearVelocity(0,0);
                    turnedAround = true;
                }
                break;
            case STATE_SPOT:
                body.setType(KinematicBody);
                body.setLinearVelocity(0,0);
                timer += deltaTime;
                // After 1.1 seconds held still, the walker lunges at one unit per second, and
                // timer restarts at 0.
                if (timer > 1.1f) {
                    setState(STATE_LUNGE);
                    timer = 0;
                }
                break;
            case STATE_TURN:
                // The ray reaches 12 units past the body's front edge.
                target.x = body.getPosition().x + (halfWidth+12)*direction;
                target.y = body.getPosition().y;
                world.rayCast(sightCallback, body.getPosition(), target);
                body.setLinearVelocity(30*direction,0);
                break;
            case STATE_LUNGE:
                body.setLinearVelocity(1f*direction,0);
                break;
            case STATE_RETURN:
                BodyDef.BodyType type = DynamicBody;
                switch (body.getType().getValue()) {
                    case 0:
                        type = StaticBody;
                        break;
                    case 1:
                        type = KinematicBody;
                        break;
                    case 2:
                        type = DynamicBody;
                        break;
                }

                // TODO could just be stored as a known default rather than constantly checked
                if (type != KinematicBody){body.setType(KinematicBody);}

                if (variant == 2){
                    body.setLinearVelocity(-30*direction,0);
                    // Removal happens in a window one halfWidth wide, centred halfWidth ahead of
                    // originX. originX 8, direction 1 and halfWidth 2 give 9 to 11.
                    if (body.getPosition().x >= originX + (direction * halfWidth) - (halfWidth/2) && body.getPosition().x <= originX + (direction * halfWidth) + (halfWidth/2)) {
                        kill();
                    }
                }else{
                    // other variants keep sweeping ahead as in STATE_TURN
                    target.x = body.getPosition().x + (halfWidth+12)*direction;
                    target.y = body.getPosition().y;
                    world.rayCast(sightCallback, body.getPosition(), target);
                    body.setLinearVelocity(30*direction,0);
                }
                break;
            case STATE_HIT_STOP:
                if (variant == 2){
                    body.setLinearVelocity(-30*direction,0);
                    if (body.getPosition().x >= originX + (direction * halfWidth) - (halfWidth/2) && body.getPosition().x <= originX + (direction * halfWidth) + (halfWidth/2)) {
                        kill();
                    }
                }else{
                    // Other variants are removed on their first step in this state.
                    kill();
                }
                break;
            case STATE_DEAD:
                setState(-1);
                break;
            case STATE_FALL2:
                body.setLinearVelocity((speed)*direction,0);
                timer += deltaTime;
                if (timer > 3f) setState(STATE_FALL4);
                break;
        }
        // The bounds check covers STATE_TURN through STATE_HIT_STOP except states 6 to 9, so
        // STATE_WALK is never checked. Going more than four halfWidths past any of the four limits
        // kills the walker.
        if (state >= Walker.STATE_TURN && state < Walker.STATE_DEAD){
            if (state >= Walker.STATE_FALL1 && state <= Walker.STATE_FALL4){
                // if moved to falling state, ignore the callback for walls
            }else {
                if (body.getPosition().x < DuelWorld.leftBound - halfWidth*4) {
                    body.getPosition().x = DuelWorld.leftBound - halfWidth*4;
                    kill();
                } else if (body.getPosition().x > DuelWorld.rightBound + halfWidth*4) {
                    body.getPosition().x = DuelWorld.rightBound + halfWidth*4;
                    kill();
                } else if (body.getPosition().x < DuelWorld.leftEdge - halfWidth*4) {
                    body.getPosition().x = DuelWorld.leftEdge - halfWidth*4;
                    kill();
                } else if (body.getPosition().x > DuelWorld.rightEdge + halfWidth*4) {
                    body.getPosition().x = DuelWorld.rightEdge + halfWidth*4;
                    kill();
                }
            }
        }
    }

    /**
     * Destroys the body, marks the walker dead and puts it in state -1 through setState, so spawn
     * can reuse it.
     */
    public final void kill() {
        // variant 2 moves back and is only removed once its trail is down to one point
        if (variant == 2){
            body.setLinearVelocity(-30*direction,0);
            // While more than one trail point is left, variant 2 keeps its body and only restores
            // spawnKind.
            if (trail.size() > 1) {
                spawnKind = initialKind;
                return;
            }
        }
        world.destroyBody(body);
        dead = true;
        turnedAround = false;
        setState(Walker.STATE_DEAD);
        if (!trail.isEmpty()) trail.clear();
        spawnKind = initialKind;
    }
}
