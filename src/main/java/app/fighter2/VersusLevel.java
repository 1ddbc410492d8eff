package app.fighter2;

import app.game.Game;

import app.game.core.HandleDispatcher;
import app.game.core.TouchArea;
import app.game.core.TouchAreaDispatcher;
import app.game.item.PatternMover;
import app.scene.location.Location;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.ContactListener;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.Iterator;

/**
 * Two-fighter level in which each side has an active fighter and a benched partner that can be
 * swapped in. The gameOver flag selects the left pair's roles and roundOver selects the right
 * pair's. Contact rules live in ContactHandler below.
 */
public class VersusLevel extends DuelWorld
{
    public VersusLevel(OrthographicCamera camera, Location location)
    {
        // The handler is built before any field of this level exists, so it keeps no reference to
        // the level. It reaches fighters only through fixture user data.
        super(camera, location, new VersusLevel.ContactHandler());
        this.finished = true;
        // The two fighters start mirrored at x = -50 and x = 50, with the same height and size
        // scaled by unitScale. The last argument marks which one belongs to the left side.
        this.leftCar = new Fighter(-50.0F, 100.0F * this.unitScale.y, 30.0F * this.unitScale.x, 50.0F * this.unitScale.y, this, true);
        this.rightCar = new Fighter(50.0F, 100.0F * this.unitScale.y, 30.0F * this.unitScale.x, 50.0F * this.unitScale.y, this, false);
        // Each fighter starts facing the other: the left one faces +1 and the right one faces -1.
        this.leftCar.setFacing(1);
        this.rightCar.setFacing(-1);
        // Insertion order matters, because the getters below read players by fixed index.
        this.players.add(this.leftCar);
        this.players.add(this.rightCar);
    }

    /**
     * This is the x position where the most recent swap started. Both sides share it, so a swap on
     * one side overwrites the other side's value.
     */
    public float lastX = 0.0F;
    public Fighter leftCar;
    public Fighter rightCar;
    
    @Override
    public Fighter getPlayer1()
    {
        // This returns the left side's benched fighter. With gameOver false it is index 2;
        // flipping gameOver swaps it with index 0, which getLeftPlayer then returns.
        return !this.gameOver ? this.players.get(2) : this.players.get(0);
    }
    
    @Override
    public Fighter getPlayer2()
    {
        // This returns the right side's benched fighter. It is always the opposite of
        // getRightPlayer across indices 1 and 3.
        return !this.roundOver ? this.players.get(3) : this.players.get(1);
    }
    
    @Override
    public Fighter getLeftPlayer()
    {
        // This returns the left side's active fighter. It is always the mirror of getPlayer1, so
        // the two never return the same entry.
        return this.gameOver ? this.players.get(2) : this.players.get(0);
    }
    
    @Override
    public Fighter getFirstPlayer()
    {
        // Unlike getPlayer1, this is fixed to index 2 and ignores gameOver.
        return this.players.get(2);
    }
    
    @Override
    public Fighter getRightPlayer()
    {
        // This returns the right side's active fighter, controlled by roundOver.
        return this.roundOver ? this.players.get(3) : this.players.get(1);
    }
    
    @Override
    public Fighter getSecondPlayer()
    {
        // Unlike getPlayer2, this is fixed to index 3 and ignores roundOver.
        return this.players.get(3);
    }
    
    /**
     * Every callback first rebuilds the slots below from the two fixtures in the contact, so the
     * slots only describe the contact currently being handled. Contacts that involve no fighter
     * and no Walker mostly fall through without any effect.
     */
    public static class ContactHandler implements ContactListener
    {
        public Walker ballA;
        public Walker ballB;
        public Fighter carA;
        public Fighter carB;
        public Fixture groundFixture;
        public Fixture wallFixture;
        public CircleBody scoreState;
        
        @Override
        public void beginContact(Contact contact)
        {
            // Slots from the previous contact must be cleared first. Otherwise a stale fighter or
            // fixture would match the wrong branch.
            this.clearRefs();
            this.classifyFixture(contact.getFixtureA());
            this.classifyFixture(contact.getFixtureB());
            if (carA != null)
            {
                if (groundFixture != null)
                {
                    // Only plain ground counts as a landing here. HighGround landings are decided
                    // per point in c.
                    if (groundFixture.getUserData() == "Ground")
                    {
                        carA.startJump();
                        // Landing clears the launched flag, so the HighGround check in c treats
                        // the fighter normally again.
                        if (carA.launched)
                        {
                            carA.launched = false;
                        }
                        carA.comboReady = false;
                    }
                }
                else if (scoreState != null)
                {
                    // States 8, 9 and 10 cannot collect the circle. For any other state, the
                    // circle records which side touched it.
                    if (carA.state != 9 && carA.state != 10 && carA.state != 8)
                    {
                        scoreState.hit = true;
                        scoreState.fromLeft = carA.isLeft;
                    }
                }
                else if (wallFixture != null)
                {
                    // canRecover stays true only while the wall contact lasts; d clears it again.
                    carA.canRecover = true;
                }
            }
        }
        
        @Override
        public void postSolve(Contact contact, ContactImpulse impulse) {}
        
        @Override
        public void preSolve(Contact contact, Manifold manifold)
        {
            // Same slot rebuild as in b. This runs on every step while the fixtures touch, not
            // just once.
            this.clearRefs();
            this.classifyFixture(contact.getFixtureA());
            this.classifyFixture(contact.getFixtureB());
            if (carA != null)
            {
                if (ballA != null)
                {
                    // Contact between a fighter and a Walker is disabled by default. The branches
                    // below only change Walker state; they never push the bodies apart.
                    contact.setEnabled(false);

                    // Only a Walker whose flipped value differs from the fighter's side can act on
                    // it. Same-side Walkers pass through.
                    if (ballA.flipped != carA.isLeft)
                    {
                        if (carA.state == 9 || carA.state == 10 || carA.state == 11)
                        {
                            ballA.setState(5);
                            contact.setEnabled(false);
                        }

                        // Facing the default way while facing * direction == 1 (both +1 or both
                        // -1) puts the Walker straight into state 5.
                        if (carA.facing == carA.defaultFacing && carA.facing * ballA.direction == 1)
                        {
                            ballA.setState(5);
                            contact.setEnabled(false);
                        }

                        // The checks are not exclusive. A Walker already set to 5 above skips the
                        // state-4 hit and lands in the 5..10 range below.
                        if (ballA.state == 4)
                        {
                            ballA.setState(5);
                            // Damage type is 7 in fastMode and 8 otherwise. State 5 is set first
                            // so the hit applies only once per approach.
                            carA.performMove(ballA.fastMode ? 7 : 8, false, false);
                            contact.setEnabled(false);
                        }
                        else if (ballA.state >= 2)
                        {
                            if (ballA.state >= 5 && ballA.state <= 10)
                            {
                                contact.setEnabled(false);
                            }
                            else if (ballA.state == 2)
                            {
                                // A Walker in state 2 is stopped dead and moves to state 3, and
                                // the fighter guards. Later steps while still touching run onStep
                                // instead.
                                ballA.setState(3);
                                ballA.body.setLinearVelocity(0.0F, 0.0F);
                                carA.onGuard();
                            }
                            else if (ballA.state == 3)
                            {
                                ballA.onStep(carA.arena, carA.body);
                            }
                        }
                        else
                        {
                            contact.setEnabled(false);
                        }
                    }
                    else
                    {
                        contact.setEnabled(false);
                    }
                }
                else if (carB != null)
                {
                    // Fighters never collide physically. Blocking is done by halting moves and
                    // zeroing horizontal velocity.
                    contact.setEnabled(false);

                    // fighters on the same side never push each other
                    if ((!carA.isLeft || !carB.isLeft) && (carA.isLeft || carB.isLeft))
                    {
                        // There is no blocking while either fighter is in the air, so jumps can
                        // cross over.
                        if (carA.airborne || carB.airborne)
                        {
                            return;
                        }

                        // Moves 26 and 1 point one way and 27 and 2 the other; which pair counts
                        // as moving toward the opponent depends on defaultFacing. The two branches
                        // are mirror images.
                        if (carA.defaultFacing == -1)
                        {
                            if (carA.currentMove == 26)
                            {
                                carA.halt();
                                carB.startRecovery();
                            }

                            if (carB.currentMove == 27)
                            {
                                carB.halt();
                                carA.startRecovery();
                            }

                            if (carA.currentMove == 1)
                            {
                                // Only the x velocity is zeroed. d().b keeps the current vertical
                                // speed, so falling is not cut short.
                                carA.body.setLinearVelocity(0.0F, carA.body.getLinearVelocity().y);
                            }

                            if (carB.currentMove == 2)
                            {
                                carB.body.setLinearVelocity(0.0F, carB.body.getLinearVelocity().y);
                            }
                        }
                        else if (carA.defaultFacing == 1)
                        {
                            if (carA.currentMove == 27)
                            {
                                carA.halt();
                                carB.startRecovery();
                            }

                            if (carB.currentMove == 26)
                            {
                                carB.halt();
                                carA.startRecovery();
                            }

                            if (carA.currentMove == 2)
                            {
                                carA.body.setLinearVelocity(0.0F, carA.body.getLinearVelocity().y);
                            }

                            if (carB.currentMove == 1)
                            {
                                carB.body.setLinearVelocity(0.0F, carB.body.getLinearVelocity().y);
                            }
                        }
                    }
                }
                else if (wallFixture != null)
                {
                    boolean hitsWall = false;

                    // The fighter halts only when its move heads into the matching wall: 26 into
                    // Wall_Left and 27 into Wall_Right. Moving away from a wall is not blocked.
                    if (carA.currentMove == 26)
                    {
                        hitsWall = wallFixture.getUserData() == "Wall_Left";
                    }
                    else if (carA.currentMove == 27)
                    {
                        hitsWall = wallFixture.getUserData() == "Wall_Right";
                    }

                    if (hitsWall)
                    {
                        carA.halt();
                    }
                }
                else if (groundFixture != null && groundFixture.getUserData() == "HighGround")
                {
                    // only land on the platform when coming down from above it
                    for (int i = 0; i < manifold.getPointCount(); ++i)
                    {
                        if (carA.body.getLocalPoint(manifold.getPoints()[i].localPoint).y < 0.0F)
                        {
                            // The platform stays passable while the fighter is launched, in state
                            // 9, or when the platform body's y is not below the fighter's centre
                            // minus a quarter of its height. For example, with a centre y of 10
                            // and halfHeight 4, the platform body must sit below 8.
                            if (carA.launched || carA.state == 9 || groundFixture.getBody().getPosition().y >= carA.body.getPosition().y - carA.halfHeight / 2.0F)
                            {
                                continue;
                            }

                            // This is enabled explicitly because the contact may have been
                            // disabled on an earlier step of the same touch.
                            contact.setEnabled(true);
                            carA.comboReady = true;
                            carA.startJump();
                            return;
                        }
                    }

                    // This is reached when no point qualified, including a manifold with zero
                    // points, so the fighter passes through.
                    contact.setEnabled(false);
                }
            }

            // A circle is blocked only by walls and ground. Everything else passes through it,
            // including fighters, after the fighter logic above has run.
            if (scoreState != null)
            {
                if (wallFixture != null)
                {
                    return;
                }

                if (groundFixture != null)
                {
                    return;
                }

                contact.setEnabled(false);
            }

            if (ballA != null)
            {
                if (ballB != null)
                {
                    // Two Walkers that are both in states 0..2 cancel out. Both move to 6 and
                    // stop, and one sound plays.
                    if (ballA.state > -1 && ballA.state <= 2 && ballB.state > -1 && ballB.state <= 2)
                    {
                        ballA.setState(6);
                        ballB.setState(6);
                        Game.playSound(Game.sfxImpact);
                        ballA.body.setLinearVelocity(0.0F, 0.0F);
                        ballB.body.setLinearVelocity(0.0F, 0.0F);
                    }
                    else if (ballA.state == 9 && ballB.state == 9)
                    {
                        // Two Walkers in state 9 are settled by minFrame. The larger value goes to
                        // 2 and the other goes to 10; a tie puts both in 11.
                        if (ballA.minFrame > ballB.minFrame)
                        {
                            ballA.setState(2);
                            ballB.setState(10);
                        }
                        else if (ballB.minFrame > ballA.minFrame)
                        {
                            ballA.setState(10);
                            ballB.setState(2);
                        }
                        else
                        {
                            ballA.setState(11);
                            ballB.setState(11);
                        }
                    }

                    // Each Walker takes the other's speed, so ballA's is kept before it changes.
                    int speedA = ballA.speed;
                    ballA.updateSpeed(ballB.speed);
                    ballB.updateSpeed(speedA);
                }
                else if (wallFixture != null)
                {
                    // Walkers pass through walls, ground and circles.
                    contact.setEnabled(false);
                }
                else if (groundFixture != null)
                {
                    contact.setEnabled(false);
                }
                else if (scoreState != null)
                {
                    contact.setEnabled(false);
                }
            }
        }
        
        @Override
        public void endContact(Contact contact)
        {
            this.clearRefs();
            this.classifyFixture(contact.getFixtureA());
            this.classifyFixture(contact.getFixtureB());
            if (carA != null)
            {
                if (groundFixture != null)
                {
                    // This is set when any ground or HighGround contact ends, even if other ground
                    // contacts remain.
                    carA.airborne = true;
                }
                else if (ballA != null)
                {
                    boolean sameSide = false;

                    // A Walker on the fighter's own side never clears the pending stun.
                    if (ballA.flipped == carA.isLeft)
                    {
                        sameSide = true;
                    }

                    // A pending stun is cleared only when touching ends with an opposing Walker,
                    // and the fighter then returns to idle.
                    if (!sameSide && carA.pendingStun)
                    {
                        carA.pendingStun = false;
                        carA.resetToIdle();
                    }
                }
                else if (wallFixture != null)
                {
                    carA.canRecover = false;
                }
            }
        }
        
        // Sorts a fixture into the slots above by its user data.
        public final void classifyFixture(Fixture fixture)
        {
            Object userData = fixture.getUserData();
            
            if (userData != "HighGround" && userData != "Ground")
            {
                if (userData != "Wall_Left" && userData != "Wall_Right")
                {
                    if (userData instanceof Walker)
                    {
                        if (ballA == null)
                        {
                            ballA = (Walker)userData;
                        }
                        else
                        {
                            ballB = (Walker)userData;
                        }
                    }
                    else if (userData instanceof Fighter)
                    {
                        if (carA == null)
                        {
                            carA = (Fighter)userData;
                        }
                        else
                        {
                            carB = (Fighter)userData;
                        }
                    }
                    else if (userData instanceof CircleBody)
                    {
                        scoreState = (CircleBody)userData;
                    }
                }
                else
                {
                    wallFixture = fixture;
                }
            }
            else
            {
                groundFixture = fixture;
            }
        }
        
        /**
         * Resets every slot so classifyFixture always starts empty.
         */
        public final void clearRefs()
        {
            this.carA = null;
            this.carB = null;
            this.groundFixture = null;
            this.wallFixture = null;
            this.ballA = null;
            this.ballB = null;
            this.scoreState = null;
        }
    }
    
    /**
     * Each side's active fighter is halted instead of updated while the opposing active fighter is
     * in combo phase 3 or 5. A fighter is also not updated once its opponent's defeated is
     * non-zero.
     */
    @Override
    public void tickPlayers(float delta)
    {       
        if (this.getRightPlayer().comboPhase == 3 || this.getRightPlayer().comboPhase == 5)
        {
            this.getLeftPlayer().halt();
        }
        else if (this.getRightPlayer().defeated == 0)
        {
            this.getLeftPlayer().update(delta);
        }

        if (this.getLeftPlayer().comboPhase == 3 || this.getLeftPlayer().comboPhase == 5)
        {
            this.getRightPlayer().halt();
        }
        else if (this.getLeftPlayer().defeated == 0)
        {
            // Effects advance only while roundState is 1, and only on the step in which the right
            // fighter is updated.
            if (this.roundState == 1)
            {
                this.effects.update(delta);
            }

            this.getRightPlayer().update(delta);
        }

        // Both sides' swaps progress before the automatic swap checks, so a swap started below
        // begins moving on the next tick.
        this.updateBounce(true, delta);
        this.updateBounce(false, delta);

        // This forces a swap when the active fighter is defeated (value 1) and almost still,
        // meaning horizontal speed under 1, while the benched partner is not defeated.
        if (this.getOtherCar(true).defeated == 1 && Math.abs(this.getOtherCar(true).body.getLinearVelocity().x) < 1.0F && this.getCarFor(true).defeated == 0)
        {
            this.startBounce(true, true);
        }

        if (this.getOtherCar(false).defeated == 1 && Math.abs(this.getOtherCar(false).body.getLinearVelocity().x) < 1.0F && this.getCarFor(false).defeated == 0)
        {
            this.startBounce(false, true);
        }
    }
    
    /**
     * This returns the benched fighter of the given side.
     */
    public final Fighter getCarFor(boolean left)
    {
        return left ? getPlayer1() : getPlayer2();
    }
    
    /**
     * This returns the active fighter of the given side.
     */
    public final Fighter getOtherCar(boolean left)
    {
        return left ? getLeftPlayer() : getRightPlayer();
    }
    
    /**
     * Swaps the given side's active and benched fighters. The new fighter enters behind the old
     * one's position and moves toward it. force skips every check except the swap itself.
     */
    public final void startBounce(final boolean hitLeft, boolean force)
    {
        // A swap is refused during states 7, 8, 9, 10, 12 or 13, in the air, when the partner is
        // defeated, while that side's cooldown timer runs, or while a swap is already in progress.
        boolean canBounce = !(
                (hitLeft ? getLeftPlayer() : getRightPlayer()).state == 7 ||
                (hitLeft ? getLeftPlayer() : getRightPlayer()).state == 12 ||
                (hitLeft ? getLeftPlayer() : getRightPlayer()).state == 13 ||
                (hitLeft ? getLeftPlayer() : getRightPlayer()).state == 8 ||
                (hitLeft ? getLeftPlayer() : getRightPlayer()).state == 9 ||
                (hitLeft ? getLeftPlayer() : getRightPlayer()).state == 10 ||
                (hitLeft ? getLeftPlayer() : getRightPlayer()).airborne ||
                (hitLeft ? getPlayer1() : getPlayer2()).defeated != 0 ||
                (hitLeft ? this.shakeTimer : this.hitStop) > 0.0F ||
                (hitLeft ? this.slowMotion : this.wasAttacked));

        if (canBounce || force)
        {
            if (hitLeft)
            {
                // This marks the side as mid-swap until updateBounce sees the new fighter leave
                // state 2.
                this.slowMotion = true;
            }
            else
            {
                this.wasAttacked = true;
            }

            // The position is read before the flag flips below, so it belongs to the outgoing
            // fighter.
            float startX = (hitLeft ? getLeftPlayer() : getRightPlayer()).body.getPosition().x;
            this.lastX = startX;
            if (hitLeft)
            {
                // After this flip, getLeftPlayer and getPlayer1 exchange roles. Every later call
                // in this method refers to the new assignment.
                this.gameOver = !this.gameOver;
            }
            else
            {
                this.roundOver = !this.roundOver;
            }

            if ((hitLeft ? getPlayer1() : getPlayer2()).defeated == 0)
            {
                (hitLeft ? getPlayer1() : getPlayer2()).handleInput(4, 2);
                (hitLeft ? getPlayer1() : getPlayer2()).handleInput(4, 2);
            }

            (hitLeft ? getLeftPlayer() : getRightPlayer()).setFacing((hitLeft ? getPlayer1() : getPlayer2()).defaultFacing);
            // The start point is halfWidth + 7 behind the recorded position, against the facing.
            // For example, with startX 10, halfWidth 5 and facing 1, the target is -2.
            float targetX = -((hitLeft ? getLeftPlayer() : getRightPlayer()).halfWidth + 7.0F) * (float) (hitLeft ? getLeftPlayer() : getRightPlayer()).facing + startX;
            float clampedX = 0.0F;

            // Past an arena edge, the fighter is placed 1 unit inside that edge instead.
            if (targetX > DuelWorld.rightEdge)
            {
                clampedX = DuelWorld.rightEdge - 1.0F;
            }
            else if (targetX < DuelWorld.leftEdge)
            {
                clampedX = DuelWorld.leftEdge + 1.0F;
            }
            else
            {
                clampedX = startX - ((hitLeft ? getLeftPlayer() : getRightPlayer()).halfWidth + 7.0F) * (float) (hitLeft ? getLeftPlayer() : getRightPlayer()).facing;
            }

            (hitLeft ? getLeftPlayer() : getRightPlayer()).body.setTransform(clampedX, 1.5149988F, (hitLeft ? getLeftPlayer() : getRightPlayer()).body.getAngle());

            // The incoming fighter starts move 26 or 27 according to its facing, so it runs back
            // toward lastX.
            if ((hitLeft ? getLeftPlayer() : getRightPlayer()).facing == -1)
            {
                (hitLeft ? getLeftPlayer() : getRightPlayer()).handleInput(26, 2);
            }
            else
            {
                (hitLeft ? getLeftPlayer() : getRightPlayer()).handleInput(27, 2);
            }

            (hitLeft ? getLeftPlayer() : getRightPlayer()).gainMeter(10);
        }
    }
    
    /**
     * While a swap is in progress, the incoming fighter is halted once it reaches or passes lastX.
     * When it leaves state 2, the swap ends, a 7-unit cooldown starts, and the outgoing fighter is
     * parked at x = -50. Otherwise the cooldown counts down.
     */
    public final void updateBounce(final boolean hitLeft, float delta)
    {
        if (hitLeft ? this.slowMotion : this.wasAttacked)
        {
            if ((hitLeft ? getLeftPlayer() : getRightPlayer()).state != 2)
            {
                if (hitLeft)
                {
                    this.slowMotion = false;
                }
                else
                {
                    this.wasAttacked = false;
                }

                Fighter rightPlayer = getRightPlayer();
                Fighter leftPlayer = getLeftPlayer();
                // The effects are pointed at the current active fighters, which changed with the
                // swap.
                if (this.effects.self != rightPlayer)
                {
                    this.effects.self = rightPlayer;
                }
                if (this.effects.opponent != leftPlayer)
                {
                    this.effects.opponent = leftPlayer;
                }

                if (hitLeft)
                {
                    this.shakeTimer = 7.0F;
                }
                else
                {
                    this.hitStop = 7.0F;
                }

                // The pattern is spawned at the outgoing fighter's position before the body is
                // moved away below.
                this.pendingEvents.add(new PatternMover((hitLeft ? getPlayer1() : getPlayer2()).body.getPosition(), 6, (hitLeft ? getPlayer1() : getPlayer2()).facing));

                (hitLeft ? getPlayer1() : getPlayer2()).body.setTransform(-50.0F, 1.5149988F, (hitLeft ? getPlayer1() : getPlayer2()).body.getAngle());
            }
            else
            {
                // A tolerance of 0.5 stops the fighter even when it never steps exactly past
                // lastX.
                if (Math.abs(this.lastX - (hitLeft ? getLeftPlayer() : getRightPlayer()).body.getPosition().x) < 0.5F)
                {
                    (hitLeft ? getLeftPlayer() : getRightPlayer()).halt();
                }

                if ((hitLeft ? getLeftPlayer() : getRightPlayer()).facing == 1)
                {
                    if ((hitLeft ? getLeftPlayer() : getRightPlayer()).body.getPosition().x > this.lastX)
                    {
                        (hitLeft ? getLeftPlayer() : getRightPlayer()).halt();
                    }
                }
                else if ((hitLeft ? getLeftPlayer() : getRightPlayer()).body.getPosition().x < this.lastX)
                {
                    (hitLeft ? getLeftPlayer() : getRightPlayer()).halt();
                }
            }
        }
        else if ((hitLeft ? this.shakeTimer : this.hitStop) > 0.0F)
        {
            // The cooldown counts down by delta and can go below zero for one tick.
            if (hitLeft)
            {
                this.shakeTimer -= delta;
            }
            else
            {
                this.hitStop -= delta;
            }
        }
        else if ((hitLeft ? this.shakeTimer : this.hitStop) != 0.0F)
        {
            // A negative leftover is snapped to exactly 0, so the > 0 checks elsewhere stay
            // consistent.
            if (hitLeft)
            {
                this.shakeTimer = 0.0F;
            }
            else
            {
                this.hitStop = 0.0F;
            }
        }
    }

    @Override
    public void bindActions(TouchAreaDispatcher tad, HandleDispatcher hd)
    {
        // Each area is given a callback by its state number. Every callback except the pause
        // callback does nothing while paused.
        Iterator<TouchArea> areaIterator = tad.areas.iterator();

        while (areaIterator.hasNext())
        {
            TouchArea area = areaIterator.next();

            switch (area.state)
            {
            case 1:
                TouchArea.AreaCallback moveLeftCallback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        // Pressing stops a running move unless it is already move 26 or the
                        // fighter is in the air.
                        if (VersusLevel.this.getLeftPlayer().state == 2 && VersusLevel.this.getLeftPlayer().currentMove != 26 && !VersusLevel.this.getLeftPlayer().airborne)
                        {
                            VersusLevel.this.getLeftPlayer().halt();
                        }
                    }
                    @Override
                    public void onRelease()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onReset()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        // A non-repeated input sends move 1 and a repeated one sends 26. For combo
                        // counts 3 and 4, hitCount is set to 2 first.
                        if (!VersusLevel.this.isRepeatedInput(1))
                        {
                            if (VersusLevel.this.getLeftPlayer().comboCount == 3 || VersusLevel.this.getLeftPlayer().comboCount == 4)
                            {
                                VersusLevel.this.getLeftPlayer().hitCount = 2;
                            }

                            VersusLevel.this.getLeftPlayer().handleInput(1, 2);
                        }
                        else
                        {
                            VersusLevel.this.getLeftPlayer().handleInput(26, 2);
                        }
                    }
                };
                area.callback = moveLeftCallback;
                break;
            case 2:
                TouchArea.AreaCallback moveRightCallback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        if (VersusLevel.this.getLeftPlayer().state == 2 && VersusLevel.this.getLeftPlayer().currentMove != 27 && !VersusLevel.this.getLeftPlayer().airborne)
                        {
                            VersusLevel.this.getLeftPlayer().halt();
                        }
                    }
                    @Override
                    public void onRelease()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onReset()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        // This mirrors case 1: move 2 or 27, and hitCount 3 only for combo count
                        // 3.
                        if (!VersusLevel.this.isRepeatedInput(2))
                        {
                            if (VersusLevel.this.getLeftPlayer().comboCount == 3)
                            {
                                VersusLevel.this.getLeftPlayer().hitCount = 3;
                            }

                            VersusLevel.this.getLeftPlayer().handleInput(2, 2);
                        }
                        else
                        {
                            VersusLevel.this.getLeftPlayer().handleInput(27, 2);
                        }
                    }
                };
                area.callback = moveRightCallback;
                break;
            case 3:
                TouchArea.AreaCallback move4Callback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onRelease()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onReset()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        VersusLevel.this.getLeftPlayer().handleInput(4, 2);
                    }
                };
                area.callback = move4Callback;
                break;
            case 4:
                TouchArea.AreaCallback move3Callback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        if (VersusLevel.this.getLeftPlayer().state == 3 && !VersusLevel.this.getLeftPlayer().airborne)
                        {
                            VersusLevel.this.getLeftPlayer().resetToIdle();
                        }
                    }
                    @Override
                    public void onRelease()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onReset()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        if (!VersusLevel.this.getLeftPlayer().airborne)
                        {
                            VersusLevel.this.getLeftPlayer().handleInput(3, 3);
                        }
                    }
                };
                area.callback = move3Callback;
                break;
            case 5:
                TouchArea.AreaCallback move7Callback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        if (VersusLevel.this.getLeftPlayer().state == 4 && !VersusLevel.this.getLeftPlayer().airborne && !VersusLevel.this.getLeftPlayer().pendingStun)
                        {
                            VersusLevel.this.getLeftPlayer().resetToIdle();
                        }
                    }
                    @Override
                    public void onRelease()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onReset()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        if (!VersusLevel.this.getLeftPlayer().airborne)
                        {
                            VersusLevel.this.getLeftPlayer().handleInput(7, 4);
                        }
                    }
                };
                area.callback = move7Callback;
                break;
            case 6:
                TouchArea.AreaCallback knockbackCallback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onRelease()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onReset()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        if (VersusLevel.this.getLeftPlayer().state == 0 && !VersusLevel.this.getLeftPlayer().airborne)
                        {
                            VersusLevel.this.getLeftPlayer().enterKnockback();
                        }
                    }
                };
                area.callback = knockbackCallback;
                break;
            case 7:
                TouchArea.AreaCallback hitboxCallback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        if (VersusLevel.this.getLeftPlayer().state == 3 && !VersusLevel.this.getLeftPlayer().airborne)
                        {
                            VersusLevel.this.getLeftPlayer().resetToIdle();
                        }
                    }
                    @Override
                    public void onRelease()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onReset()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        // A hitbox in state 7 on the left is preferred over one on the right.
                        // State 15 adds charge, and anything else sends input 8.
                        if (VersusLevel.this.getLeftPlayer().leftHitbox != null && VersusLevel.this.getLeftPlayer().leftHitbox.state == 7)
                        {
                            VersusLevel.this.getLeftPlayer().addToEvents(VersusLevel.this.getLeftPlayer().leftHitbox);
                        }
                        else if (VersusLevel.this.getLeftPlayer().rightHitbox != null && VersusLevel.this.getLeftPlayer().rightHitbox.state == 7)
                        {
                            VersusLevel.this.getLeftPlayer().addToEvents(VersusLevel.this.getLeftPlayer().rightHitbox);
                        }
                        else if (VersusLevel.this.getLeftPlayer().state == 15)
                        {
                            VersusLevel.this.getLeftPlayer().addCharge();
                        }
                        else
                        {
                            VersusLevel.this.getLeftPlayer().handleInput(8, 7);
                        }
                    }
                };
                area.callback = hitboxCallback;
                break;
            case 8:
                TouchArea.AreaCallback resolveHitCallback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onRelease()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onReset()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        VersusLevel.this.getLeftPlayer().resolveHit(VersusLevel.this.getRightPlayer());
                    }
                };
                area.callback = resolveHitCallback;
                break;
            case 9:
                TouchArea.AreaCallback stanceCallback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onRelease()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onReset()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        if (!VersusLevel.this.getLeftPlayer().airborne)
                        {
                            // altStance chooses between input 24 with 12 and input 25 with 13.
                            if (!VersusLevel.this.getLeftPlayer().jumping)
                            {
                                VersusLevel.this.getLeftPlayer().handleInput(24, 12);
                            }
                            else
                            {
                                VersusLevel.this.getLeftPlayer().handleInput(25, 13);
                            }
                        }
                    }
                };
                area.callback = stanceCallback;
                break;
            default:
                break;
            case 11:
                TouchArea.AreaCallback pauseCallback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                    }
                    @Override
                    public void onRelease()
                    {
                    }
                    @Override
                    public void onReset()
                    {
                        // The pause callback ignores the paused check because it must also work to
                        // unpause. The pause flag is toggled last, after the sound handling.
                        if (!VersusLevel.this.isPaused())
                        {
                            Gdx.input.setInputProcessor(hd);
                            Game.playSound(Game.sfxClick);
                            Game.playSound(Game.sfxMenuOpen);

                            // Each looping sound is stopped at most once. Setting the id to -1
                            // marks it as already stopped.
                            if (VersusLevel.this.player1.loopSoundId != -1L)
                            {
                                Game.sfxChargeIntro.stop();
                                Game.sfxChargeLoop.stop();
                                VersusLevel.this.player1.loopSoundId = -1L;
                            }

                            if (VersusLevel.this.player2.loopSoundId != -1L)
                            {
                                Game.sfxChargeIntro.stop();
                                Game.sfxChargeLoop.stop();
                                VersusLevel.this.player2.loopSoundId = -1L;
                            }
                        }
                        else
                        {
                            Gdx.input.setInputProcessor(tad);
                        }

                        VersusLevel.this.setPaused(!VersusLevel.this.isPaused());
                    }
                };
                area.callback = pauseCallback;
                break;
            case 12:
                TouchArea.AreaCallback bounceCallback = new TouchArea.AreaCallback()
                {
                    @Override
                    public void onPress()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onRelease()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }
                    }
                    @Override
                    public void onReset()
                    {
                        if (VersusLevel.this.isPaused())
                        {
                            return;
                        }

                        // A manual swap of the left side uses the normal checks, unlike the forced
                        // swap in tickPlayers.
                        VersusLevel.this.startBounce(true, false);
                    }
                };
                area.callback = bounceCallback;
            }
        }
    }
}
