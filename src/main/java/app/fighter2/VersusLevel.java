/*
 * Runs a fight in which each side has an active fighter and a benched one, all held in the players
 * list at fixed indices that the leftSwapped and rightSwapped flags remap. Each frame, tickPlayers
 * updates the two active fighters and the AI, advances any swap in progress, and forces a swap
 * when an active fighter's defeated value is 1 and its partner still stands. startSwap and
 * updateSwap share the swapping flags, the cooldowns and lastX to bring the newcomer in and park
 * the outgoing fighter. ContactHandler turns Box2D contacts between fighters, Walkers, circles,
 * walls and ground into game rules. bindActions wires the touch areas to the left side's active
 * fighter and to pause and swap.
 */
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
 * swapped in. The leftSwapped flag selects the left pair's roles and rightSwapped selects the right
 * pair's. Contact rules live in ContactHandler below.
 */
public class VersusLevel extends DuelWorld
{
    /**
     * Builds the base world with a fresh ContactHandler, then adds one partner per side: the left
     * one at x -50 facing 1, the right one at x 50 facing -1, both sized from unitScale. The
     * getters below read indices 2 and 3 as the partners and 0 and 1 as the starting fighters, so
     * these two adds must keep this order and follow the list's first two entries.
     */
    public VersusLevel(OrthographicCamera camera, Location location)
    {
        super(camera, location, new VersusLevel.ContactHandler());
        this.teamMode = true;
        this.leftPartner = new Fighter(-50.0F, 100.0F * this.unitScale.y, 30.0F * this.unitScale.x, 50.0F * this.unitScale.y, this, true);
        this.rightPartner = new Fighter(50.0F, 100.0F * this.unitScale.y, 30.0F * this.unitScale.x, 50.0F * this.unitScale.y, this, false);
        this.leftPartner.setFacing(1);
        this.rightPartner.setFacing(-1);
        this.players.add(this.leftPartner);
        this.players.add(this.rightPartner);
    }

    /**
     * Holds the outgoing fighter's x at the start of the latest swap, and updateSwap halts the
     * incoming fighter when it reaches that x. One field serves both sides, so a swap on one side
     * overwrites the value the other side set.
     */
    public float lastX = 0.0F;
    public Fighter leftPartner;
    public Fighter rightPartner;
    
    @Override
    public Fighter getLeftReserve()
    {
        // This returns the left side's benched fighter. With leftSwapped false it is index 2;
        // flipping leftSwapped swaps it with index 0, which getLeftPlayer then returns.
        return !this.leftSwapped ? this.players.get(2) : this.players.get(0);
    }
    
    @Override
    public Fighter getRightReserve()
    {
        // Mirrors getLeftReserve for the right side: index 3 while rightSwapped is false, and
        // index 1 once it flips.
        return !this.rightSwapped ? this.players.get(3) : this.players.get(1);
    }
    
    @Override
    public Fighter getLeftPlayer()
    {
        // This returns the left side's active fighter. It is always the mirror of getLeftReserve, so
        // the two never return the same entry.
        return this.leftSwapped ? this.players.get(2) : this.players.get(0);
    }
    
    @Override
    public Fighter getLeftPartner()
    {
        // Unlike getLeftReserve, this is fixed to index 2 and ignores leftSwapped.
        return this.players.get(2);
    }
    
    @Override
    public Fighter getRightPlayer()
    {
        // This returns the right side's active fighter, controlled by rightSwapped.
        return this.rightSwapped ? this.players.get(3) : this.players.get(1);
    }
    
    @Override
    public Fighter getRightPartner()
    {
        // Unlike getRightReserve, this is fixed to index 3 and ignores rightSwapped.
        return this.players.get(3);
    }
    
    /**
     * Box2D contact listener that sorts the two fixtures of each contact into the typed slots
     * below and applies game rules from them. Every callback clears and refills the slots first,
     * so nothing carries over from one contact to the next, and the fields only have meaning
     * inside a single callback.
     */
    public static class ContactHandler implements ContactListener
    {
        /**
         * Holds the first and second Walker found in the contact. walkerB is set only when both
         * fixtures hold Walkers.
         */
        public Walker walkerA;
        public Walker walkerB;
        /**
         * actorB is set only when both fixtures hold fighters, and then actorA is fixture A's
         * fighter.
         */
        public Fighter actorA;
        public Fighter actorB;
        /**
         * Keeps the ground and wall fixtures themselves, so their string user data can be checked
         * by the rules.
         */
        public Fixture groundFixture;
        public Fixture wallFixture;
        public CircleBody spawned;
        
        @Override
        public void beginContact(Contact contact)
        {
            // classifyFixture fills the first free slot of each kind, so the fixture order decides
            // which fighter or Walker becomes A.
            this.clearRefs();
            this.classifyFixture(contact.getFixtureA());
            this.classifyFixture(contact.getFixtureB());
            // Only the first matching branch runs, in the order ground, circle, wall. A fighter
            // touching a Walker or another fighter does nothing here, because those are handled on
            // every step in preSolve.
            if (actorA != null)
            {
                if (groundFixture != null)
                {
                    // Only plain ground counts as a landing here. HighGround landings are decided
                    // per point in preSolve.
                    if (groundFixture.getUserData() == "Ground")
                    {
                        // Called once when contact with Ground begins, not on each step the
                        // fighter stands there.
                        actorA.land();
                        // Landing clears the launched flag, so the HighGround check in preSolve treats
                        // the fighter normally again.
                        if (actorA.launched)
                        {
                            actorA.launched = false;
                        }
                        actorA.onHighGround = false;
                    }
                }
                else if (spawned != null)
                {
                    // States 8, 9 and 10 cannot collect the circle. For any other state, the
                    // circle records which side touched it.
                    if (actorA.state != 9 && actorA.state != 10 && actorA.state != 8)
                    {
                        spawned.hit = true;
                        spawned.fromLeft = actorA.isLeft;
                    }
                }
                else if (wallFixture != null)
                {
                    // touchingWall stays true only while the wall contact lasts; endContact clears it again.
                    actorA.touchingWall = true;
                }
            }
        }
        
        @Override
        public void postSolve(Contact contact, ContactImpulse impulse) {}
        
        /**
         * Runs before Box2D resolves each touching contact, on every step. Box2D resets a
         * contact's enabled flag each step, so disabling has to be repeated here and cannot be
         * done once in beginContact. Fighter rules run first, then circle rules, then Walker
         * rules, and an early return in the fighter part skips the rest.
         */
        @Override
        public void preSolve(Contact contact, Manifold manifold)
        {
            // Same slot rebuild as in beginContact. This runs on every step while the fixtures touch, not
            // just once.
            this.clearRefs();
            this.classifyFixture(contact.getFixtureA());
            this.classifyFixture(contact.getFixtureB());
            if (actorA != null)
            {
                if (walkerA != null)
                {
                    // A fighter and a Walker never collide physically. Every path below leaves
                    // this contact disabled and only changes game state.
                    contact.setEnabled(false);

                    // Only a Walker whose ownedByLeft value differs from the fighter's side can act on
                    // it. Same-side Walkers pass through.
                    if (walkerA.ownedByLeft != actorA.isLeft)
                    {
                        // A fighter in state 9, 10 or 11 sends the Walker to state 5. This check
                        // and the facing check run before the walkerA.state tests, so any change
                        // setState makes is already visible to those tests. For example, a state 4
                        // Walker moved to 5 falls into the 5 to 10 branch and never calls
                        // performMove.
                        if (actorA.state == 9 || actorA.state == 10 || actorA.state == 11)
                        {
                            walkerA.setState(5);
                            contact.setEnabled(false);
                        }

                        // The same result applies when the fighter faces its default direction and
                        // facing times the Walker's direction is 1, for example facing 1 with
                        // direction 1, or -1 with -1.
                        if (actorA.facing == actorA.defaultFacing && actorA.facing * walkerA.direction == 1)
                        {
                            walkerA.setState(5);
                            contact.setEnabled(false);
                        }

                        if (walkerA.state == 4)
                        {
                            walkerA.setState(5);
                            // Damage type is 7 for a super and 8 otherwise. State 5 is set first
                            // so the hit applies only once per approach.
                            actorA.performMove(walkerA.isSuper ? 7 : 8, false, false);
                            contact.setEnabled(false);
                        }
                        else if (walkerA.state >= 2)
                        {
                            // States 5 to 10 leave both the Walker and the fighter as they are.
                            if (walkerA.state >= 5 && walkerA.state <= 10)
                            {
                                contact.setEnabled(false);
                            }
                            else if (walkerA.state == 2)
                            {
                                // A state 2 Walker that meets an opposing fighter stops and moves
                                // to state 3. onGuard is then called only once, because the Walker
                                // no longer matches state 2 on the next step.
                                walkerA.setState(3);
                                walkerA.body.setLinearVelocity(0.0F, 0.0F);
                                actorA.onGuard();
                            }
                            else if (walkerA.state == 3)
                            {
                                // In state 3, onStep receives the fighter's arena and body on
                                // every step the contact lasts.
                                walkerA.onStep(actorA.arena, actorA.body);
                            }
                        }
                        else
                        {
                            // Walker states below 2 have no effect on the fighter.
                            contact.setEnabled(false);
                        }
                    }
                    else
                    {
                        contact.setEnabled(false);
                    }
                }
                else if (actorB != null)
                {
                    // Fighters never collide with each other. The rules below only halt moves and
                    // start recovery.
                    contact.setEnabled(false);

                    // fighters on the same side never push each other
                    if ((!actorA.isLeft || !actorB.isLeft) && (actorA.isLeft || actorB.isLeft))
                    {
                        // Nothing happens if either fighter is airborne. Returning here skips the
                        // circle and Walker parts, which have no work when both fixtures are
                        // fighters.
                        if (actorA.airborne || actorB.airborne)
                        {
                            return;
                        }

                        // The rules depend on actorA's defaultFacing. 26 and 27 are the codes
                        // areas 1 and 2 pass to handleInput on a repeated press, and 1 and 2 the
                        // codes of a single press. With defaultFacing -1, actorA is halted on move
                        // 26 and actorB on move 27, and the halted one sends the other into
                        // startRecovery. A defaultFacing other than 1 or -1 changes nothing.
                        if (actorA.defaultFacing == -1)
                        {
                            if (actorA.currentMove == 26)
                            {
                                actorA.halt();
                                actorB.startRecovery();
                            }

                            if (actorB.currentMove == 27)
                            {
                                actorB.halt();
                                actorA.startRecovery();
                            }

                            if (actorA.currentMove == 1)
                            {
                                // Only the x velocity is zeroed. getLinearVelocity().y keeps the current vertical
                                // speed, so falling is not cut short.
                                actorA.body.setLinearVelocity(0.0F, actorA.body.getLinearVelocity().y);
                            }

                            // actorB's move 2 gets the same treatment, and it also keeps its
                            // vertical speed.
                            if (actorB.currentMove == 2)
                            {
                                actorB.body.setLinearVelocity(0.0F, actorB.body.getLinearVelocity().y);
                            }
                        }
                        else if (actorA.defaultFacing == 1)
                        {
                            if (actorA.currentMove == 27)
                            {
                                actorA.halt();
                                actorB.startRecovery();
                            }

                            if (actorB.currentMove == 26)
                            {
                                actorB.halt();
                                actorA.startRecovery();
                            }

                            if (actorA.currentMove == 2)
                            {
                                actorA.body.setLinearVelocity(0.0F, actorA.body.getLinearVelocity().y);
                            }

                            if (actorB.currentMove == 1)
                            {
                                actorB.body.setLinearVelocity(0.0F, actorB.body.getLinearVelocity().y);
                            }
                        }
                    }
                }
                else if (wallFixture != null)
                {
                    // The wall contact stays enabled, so the wall still blocks. Only move 26
                    // against Wall_Left or move 27 against Wall_Right halts the fighter, and any
                    // other move carries on.
                    boolean hitsWall = false;

                    if (actorA.currentMove == 26)
                    {
                        hitsWall = wallFixture.getUserData() == "Wall_Left";
                    }
                    else if (actorA.currentMove == 27)
                    {
                        hitsWall = wallFixture.getUserData() == "Wall_Right";
                    }

                    if (hitsWall)
                    {
                        actorA.halt();
                    }
                }
                else if (groundFixture != null && groundFixture.getUserData() == "HighGround")
                {
                    // only land on the platform when coming down from above it
                    for (int i = 0; i < manifold.getPointCount(); ++i)
                    {
                        // A manifold point qualifies when its y, after getLocalPoint on the
                        // fighter's body, is below that body's origin.
                        if (actorA.body.getLocalPoint(manifold.getPoints()[i].localPoint).y < 0.0F)
                        {
                            // The point is ignored while the fighter is launched or in state 9, or
                            // while the platform body's y is not below the fighter's y minus
                            // halfHeight / 2. For a fighter at y 3 with halfHeight 1, the limit is
                            // 2.5: a platform at 2.4 lets it land, and one at 2.6 does not.
                            if (actorA.launched || actorA.state == 9 || groundFixture.getBody().getPosition().y >= actorA.body.getPosition().y - actorA.halfHeight / 2.0F)
                            {
                                continue;
                            }

                            // The first qualifying point enables the contact and lands the
                            // fighter. Because preSolve repeats each step, land is called on every
                            // step the fighter rests on the platform.
                            contact.setEnabled(true);
                            actorA.onHighGround = true;
                            actorA.land();
                            return;
                        }
                    }

                    // With no qualifying point, the fighter passes through the platform on this
                    // step, for example while rising through it from below.
                    contact.setEnabled(false);
                }
            }

            // A circle is blocked only by walls and ground. Everything else passes through it,
            // including fighters, after the fighter logic above has run.
            if (spawned != null)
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

            // Runs for any contact with a Walker in walkerA, including one already handled with a
            // fighter above. In that case every check below fails and nothing more happens.
            if (walkerA != null)
            {
                // A contact between two Walkers is never disabled here, so the two also collide
                // physically.
                if (walkerB != null)
                {
                    // Two Walkers both in states 0 to 2 cancel each other: both go to state 6 and
                    // stop, and an impact sound plays. Negative states are excluded by the > -1
                    // tests.
                    if (walkerA.state > -1 && walkerA.state <= 2 && walkerB.state > -1 && walkerB.state <= 2)
                    {
                        walkerA.setState(6);
                        walkerB.setState(6);
                        Game.playSound(Game.sfxImpact);
                        walkerA.body.setLinearVelocity(0.0F, 0.0F);
                        walkerB.body.setLinearVelocity(0.0F, 0.0F);
                    }
                    else if (walkerA.state == 9 && walkerB.state == 9)
                    {
                        // Two Walkers in state 9 compare minFrame. For example, 5 against 3 sends
                        // walkerA to 2 and walkerB to 10, and equal values send both to 11.
                        if (walkerA.minFrame > walkerB.minFrame)
                        {
                            walkerA.setState(2);
                            walkerB.setState(10);
                        }
                        else if (walkerB.minFrame > walkerA.minFrame)
                        {
                            walkerA.setState(10);
                            walkerB.setState(2);
                        }
                        else
                        {
                            walkerA.setState(11);
                            walkerB.setState(11);
                        }
                    }

                    // Each Walker takes the other's speed, so walkerA's is kept before it changes.
                    int speedA = walkerA.speed;
                    // The exchange happens on every step the two touch, whatever their states.
                    walkerA.updateSpeed(walkerB.speed);
                    walkerB.updateSpeed(speedA);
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
                else if (spawned != null)
                {
                    contact.setEnabled(false);
                }
            }
        }
        
        @Override
        public void endContact(Contact contact)
        {
            // The slots are rebuilt as in beginContact.
            this.clearRefs();
            this.classifyFixture(contact.getFixtureA());
            this.classifyFixture(contact.getFixtureB());
            if (actorA != null)
            {
                if (groundFixture != null)
                {
                    // Leaving any ground fixture, Ground or HighGround, marks the fighter
                    // airborne. beginContact and preSolve do the landing again.
                    actorA.airborne = true;
                }
                else if (walkerA != null)
                {
                    boolean sameSide = false;

                    if (walkerA.ownedByLeft == actorA.isLeft)
                    {
                        sameSide = true;
                    }

                    // A pending stun is cleared, and the fighter returned to idle, only when an
                    // opposing Walker separates from it. A same-side Walker leaves pendingStun as
                    // it is.
                    if (!sameSide && actorA.pendingStun)
                    {
                        actorA.pendingStun = false;
                        actorA.resetToIdle();
                    }
                }
                else if (wallFixture != null)
                {
                    actorA.touchingWall = false;
                }
            }
        }
        
        // Sorts a fixture into the slots above by its user data.
        public final void classifyFixture(Fixture fixture)
        {
            // User data is compared with ==, which tests references. It matches only because Java
            // interns string literals, so fixtures must carry these exact literals and not strings
            // built at runtime.
            Object userData = fixture.getUserData();
            
            // Checks run in this order: ground strings, then wall strings, then Walker, Fighter
            // and CircleBody user data. Any other user data, including null, fills no slot.
            if (userData != "HighGround" && userData != "Ground")
            {
                if (userData != "Wall_Left" && userData != "Wall_Right")
                {
                    if (userData instanceof Walker)
                    {
                        // The first Walker goes to walkerA and a second goes to walkerB. This
                        // depends on clearRefs having run first.
                        if (walkerA == null)
                        {
                            walkerA = (Walker)userData;
                        }
                        else
                        {
                            walkerB = (Walker)userData;
                        }
                    }
                    else if (userData instanceof Fighter)
                    {
                        if (actorA == null)
                        {
                            actorA = (Fighter)userData;
                        }
                        else
                        {
                            actorB = (Fighter)userData;
                        }
                    }
                    else if (userData instanceof CircleBody)
                    {
                        // A second circle in the same contact would overwrite the first, and the
                        // ground and wall slots likewise keep the last matching fixture.
                        spawned = (CircleBody)userData;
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
        
        public final void clearRefs()
        {
            // Must run before the two classifyFixture calls in each callback, or slots from the
            // previous contact would leak into this one.
            this.actorA = null;
            this.actorB = null;
            this.groundFixture = null;
            this.wallFixture = null;
            this.walkerA = null;
            this.walkerB = null;
            this.spawned = null;
        }
    }
    
    /**
     * Each side's active fighter is halted instead of updated while the opposing active fighter is
     * in transform phase 3 or 5. A fighter is also not updated once its opponent's defeated is
     * non-zero.
     */
    @Override
    public void tickPlayers(float delta)
    {       
        // The left side runs first, so the right side's checks see the left fighter after its
        // update this frame.
        if (this.getRightPlayer().transformPhase == 3 || this.getRightPlayer().transformPhase == 5)
        {
            this.getLeftPlayer().halt();
        }
        else if (this.getRightPlayer().defeated == 0)
        {
            this.getLeftPlayer().update(delta);
        }

        if (this.getLeftPlayer().transformPhase == 3 || this.getLeftPlayer().transformPhase == 5)
        {
            this.getRightPlayer().halt();
        }
        else if (this.getLeftPlayer().defeated == 0)
        {
            // The AI advances only while roundState is 1, and only on the step in which the right
            // fighter is updated.
            if (this.roundState == 1)
            {
                this.ai.update(delta);
            }

            this.getRightPlayer().update(delta);
        }

        // Swaps advance only after both fighters have updated, so updateSwap sees this frame's
        // states and positions.
        this.updateSwap(true, delta);
        this.updateSwap(false, delta);

        // A side whose active fighter has defeated 1 and has slowed below 1 unit of horizontal
        // speed is swapped with force, skipping startSwap's checks, provided its reserve is not
        // defeated. For example, a fighter sliding at 0.4 swaps now, and one at 2.0 waits until it
        // slows.
        if (this.getActive(true).defeated == 1 && Math.abs(this.getActive(true).body.getLinearVelocity().x) < 1.0F && this.getReserve(true).defeated == 0)
        {
            this.startSwap(true, true);
        }

        if (this.getActive(false).defeated == 1 && Math.abs(this.getActive(false).body.getLinearVelocity().x) < 1.0F && this.getReserve(false).defeated == 0)
        {
            this.startSwap(false, true);
        }
    }
    
    /**
     * Picks the side's reserve getter, so the result follows leftSwapped or rightSwapped.
     */
    public final Fighter getReserve(boolean left)
    {
        return left ? getLeftReserve() : getRightReserve();
    }
    
    /**
     * Picks the side's active-fighter getter in the same way.
     */
    public final Fighter getActive(boolean left)
    {
        return left ? getLeftPlayer() : getRightPlayer();
    }
    
    /**
     * Exchanges a side's active and reserve fighters. Without force, the swap is refused while the
     * active fighter is in state 7, 8, 9, 10, 12 or 13 or airborne, while the reserve is defeated,
     * while the side's cooldown is positive, or while a swap is already running; force skips all
     * of these. The incoming fighter is placed beside the outgoing one's x and sent back toward
     * it, and updateSwap finishes the swap.
     */
    public final void startSwap(final boolean left, boolean force)
    {
        boolean canSwap = !(
                (left ? getLeftPlayer() : getRightPlayer()).state == 7 ||
                (left ? getLeftPlayer() : getRightPlayer()).state == 12 ||
                (left ? getLeftPlayer() : getRightPlayer()).state == 13 ||
                (left ? getLeftPlayer() : getRightPlayer()).state == 8 ||
                (left ? getLeftPlayer() : getRightPlayer()).state == 9 ||
                (left ? getLeftPlayer() : getRightPlayer()).state == 10 ||
                (left ? getLeftPlayer() : getRightPlayer()).airborne ||
                (left ? getLeftReserve() : getRightReserve()).defeated != 0 ||
                (left ? this.leftSwapCooldown : this.rightSwapCooldown) > 0.0F ||
                (left ? this.leftSwapping : this.rightSwapping));

        if (canSwap || force)
        {
            if (left)
            {
                // This marks the side as mid-swap until updateSwap sees the new fighter leave
                // state 2.
                this.leftSwapping = true;
            }
            else
            {
                this.rightSwapping = true;
            }

            // startX is read before the flag flips, so it is the outgoing fighter's x.
            float startX = (left ? getLeftPlayer() : getRightPlayer()).body.getPosition().x;
            this.lastX = startX;
            if (left)
            {
                // After this flip, getLeftPlayer and getLeftReserve exchange roles. Every later call
                // in this method refers to the new assignment.
                this.leftSwapped = !this.leftSwapped;
            }
            else
            {
                this.rightSwapped = !this.rightSwapped;
            }

            // After the flip, the reserve getter returns the outgoing fighter. If that fighter is
            // not defeated, it receives input 4 twice, the code area 3 sends.
            if ((left ? getLeftReserve() : getRightReserve()).defeated == 0)
            {
                (left ? getLeftReserve() : getRightReserve()).handleInput(4, 2);
                (left ? getLeftReserve() : getRightReserve()).handleInput(4, 2);
            }

            (left ? getLeftPlayer() : getRightPlayer()).setFacing((left ? getLeftReserve() : getRightReserve()).defaultFacing);
            // The incoming fighter now faces the outgoing fighter's defaultFacing and is set
            // halfWidth + 7 behind startX. With startX 10 and halfWidth 2, facing 1 gives 1 and
            // facing -1 gives 19.
            float targetX = -((left ? getLeftPlayer() : getRightPlayer()).halfWidth + 7.0F) * (left ? getLeftPlayer() : getRightPlayer()).facing + startX;
            float clampedX = 0.0F;

            // A target out of bounds is pulled 1 unit inside the edge, so a target past rightEdge
            // becomes rightEdge - 1. Otherwise clampedX is recomputed with the same formula as
            // targetX.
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
                clampedX = startX - ((left ? getLeftPlayer() : getRightPlayer()).halfWidth + 7.0F) * (left ? getLeftPlayer() : getRightPlayer()).facing;
            }

            (left ? getLeftPlayer() : getRightPlayer()).body.setTransform(clampedX, 1.5149988F, (left ? getLeftPlayer() : getRightPlayer()).body.getAngle());

            // Facing -1 places the fighter to the right of startX, so 26, area 1's repeated code,
            // sends it back toward that spot. Facing 1 places it to the left and sends 27, area
            // 2's repeated code.
            if ((left ? getLeftPlayer() : getRightPlayer()).facing == -1)
            {
                (left ? getLeftPlayer() : getRightPlayer()).handleInput(26, 2);
            }
            else
            {
                (left ? getLeftPlayer() : getRightPlayer()).handleInput(27, 2);
            }

            (left ? getLeftPlayer() : getRightPlayer()).gainMeter(10);
        }
    }
    
    /**
     * Called every tick for each side. While a swap runs, it ends the swap on the first tick the
     * new active fighter's state is anything other than 2; until then, it halts that fighter when
     * it comes within 0.5 of lastX or passes it. With no swap running, it counts the side's
     * cooldown down by delta.
     */
    public final void updateSwap(final boolean left, float delta)
    {
        if (left ? this.leftSwapping : this.rightSwapping)
        {
            if ((left ? getLeftPlayer() : getRightPlayer()).state != 2)
            {
                if (left)
                {
                    this.leftSwapping = false;
                }
                else
                {
                    this.rightSwapping = false;
                }

                // Both sides are read fresh, since either side may have swapped.
                Fighter rightPlayer = getRightPlayer();
                Fighter leftPlayer = getLeftPlayer();
                // The AI is pointed at the current active fighters, which changed with the
                // swap.
                if (this.ai.self != rightPlayer)
                {
                    this.ai.self = rightPlayer;
                }
                if (this.ai.opponent != leftPlayer)
                {
                    this.ai.opponent = leftPlayer;
                }

                if (left)
                {
                    // For the next 7.0 of delta time, startSwap refuses an unforced swap on this
                    // side.
                    this.leftSwapCooldown = 7.0F;
                }
                else
                {
                    this.rightSwapCooldown = 7.0F;
                }

                // The outgoing fighter, now the reserve, leaves a PatternMover at its position. It
                // is then moved to x -50 at the same y startSwap uses, keeping its angle.
                this.pendingEvents.add(new PatternMover((left ? getLeftReserve() : getRightReserve()).body.getPosition(), 6, (left ? getLeftReserve() : getRightReserve()).facing));

                (left ? getLeftReserve() : getRightReserve()).body.setTransform(-50.0F, 1.5149988F, (left ? getLeftReserve() : getRightReserve()).body.getAngle());
            }
            else
            {
                // For example, with lastX 10, an x of 9.7 is within 0.5 and halts the fighter.
                if (Math.abs(this.lastX - (left ? getLeftPlayer() : getRightPlayer()).body.getPosition().x) < 0.5F)
                {
                    (left ? getLeftPlayer() : getRightPlayer()).halt();
                }

                // Facing 1 means the fighter approaches from the left, so passing lastX to the
                // right also halts it, and facing -1 is the reverse. This catches a step too large
                // to land inside the 0.5 window.
                if ((left ? getLeftPlayer() : getRightPlayer()).facing == 1)
                {
                    if ((left ? getLeftPlayer() : getRightPlayer()).body.getPosition().x > this.lastX)
                    {
                        (left ? getLeftPlayer() : getRightPlayer()).halt();
                    }
                }
                else if ((left ? getLeftPlayer() : getRightPlayer()).body.getPosition().x < this.lastX)
                {
                    (left ? getLeftPlayer() : getRightPlayer()).halt();
                }
            }
        }
        else if ((left ? this.leftSwapCooldown : this.rightSwapCooldown) > 0.0F)
        {
            // The cooldown only counts down while no swap is running on that side.
            if (left)
            {
                this.leftSwapCooldown -= delta;
            }
            else
            {
                this.rightSwapCooldown -= delta;
            }
        }
        else if ((left ? this.leftSwapCooldown : this.rightSwapCooldown) != 0.0F)
        {
            // A cooldown that stepped below zero is set to exactly 0 on the next tick. For
            // example, 0.01 minus a delta of 0.016 gives -0.006, then 0.
            if (left)
            {
                this.leftSwapCooldown = 0.0F;
            }
            else
            {
                this.rightSwapCooldown = 0.0F;
            }
        }
    }

    /**
     * Attaches a callback to each touch area by its actionId. Every callback drives the left
     * side's active fighter, read through getLeftPlayer at call time so it follows swaps. Areas
     * with ids other than 1 to 9, 11 and 12 keep whatever callback they had. Each area's main
     * action sits in onReset, while onPress mostly cancels a held move.
     */
    @Override
    public void bindActions(TouchAreaDispatcher tad, HandleDispatcher hd)
    {
        // Each area is given a callback by its action id. Every callback except the pause
        // callback does nothing while paused.
        Iterator<TouchArea> areaIterator = tad.areas.iterator();

        while (areaIterator.hasNext())
        {
            TouchArea area = areaIterator.next();

            switch (area.actionId)
            {
            // Area 1: a press halts a grounded fighter in state 2 unless its move is 26. On reset,
            // a first press sends input 1, after setting hitCount to 2 when comboCount is 3 or 4,
            // and a repeated press sends 26.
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
            // Area 2 mirrors area 1 with codes 2 and 27, but only a comboCount of 3 sets hitCount,
            // and it sets it to 3.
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
            // Area 3 sends input 4 with 2 on every reset, with no airborne check.
            case 3:
                TouchArea.AreaCallback jumpCallback = new TouchArea.AreaCallback()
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
                area.callback = jumpCallback;
                break;
            // Area 4: a press returns a grounded fighter in state 3 to idle, and a reset on the
            // ground sends input 3 with 3.
            case 4:
                TouchArea.AreaCallback chargeCallback = new TouchArea.AreaCallback()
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
                area.callback = chargeCallback;
                break;
            // Area 5: a press returns a grounded state 4 fighter to idle unless a stun is pending,
            // which endContact clears when an opposing Walker separates. A reset on the ground
            // sends 7 with 4.
            case 5:
                TouchArea.AreaCallback guardCallback = new TouchArea.AreaCallback()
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
                area.callback = guardCallback;
                break;
            // Area 6 acts only on reset, and only for a grounded fighter in state 0.
            case 6:
                TouchArea.AreaCallback dropCallback = new TouchArea.AreaCallback()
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
                            VersusLevel.this.getLeftPlayer().dropThroughPlatform();
                        }
                    }
                };
                area.callback = dropCallback;
                break;
            // Area 7's press matches area 4's: a grounded state 3 fighter returns to idle.
            case 7:
                TouchArea.AreaCallback attackCallback = new TouchArea.AreaCallback()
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
                        // State 15 adds clash power, and anything else sends input 8.
                        if (VersusLevel.this.getLeftPlayer().leftHitbox != null && VersusLevel.this.getLeftPlayer().leftHitbox.state == 7)
                        {
                            VersusLevel.this.getLeftPlayer().raiseProjectilePower(VersusLevel.this.getLeftPlayer().leftHitbox);
                        }
                        else if (VersusLevel.this.getLeftPlayer().rightHitbox != null && VersusLevel.this.getLeftPlayer().rightHitbox.state == 7)
                        {
                            VersusLevel.this.getLeftPlayer().raiseProjectilePower(VersusLevel.this.getLeftPlayer().rightHitbox);
                        }
                        else if (VersusLevel.this.getLeftPlayer().state == 15)
                        {
                            VersusLevel.this.getLeftPlayer().raiseClashPower();
                        }
                        else
                        {
                            VersusLevel.this.getLeftPlayer().handleInput(8, 7);
                        }
                    }
                };
                area.callback = attackCallback;
                break;
            // Area 8 passes the right side's active fighter to teleportOrGetUp, so it always acts
            // against the current opponent.
            case 8:
                TouchArea.AreaCallback teleportCallback = new TouchArea.AreaCallback()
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

                        VersusLevel.this.getLeftPlayer().teleportOrGetUp(VersusLevel.this.getRightPlayer());
                    }
                };
                area.callback = teleportCallback;
                break;
            // Area 9 ignores resets while the fighter is airborne.
            case 9:
                TouchArea.AreaCallback superCallback = new TouchArea.AreaCallback()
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
                            // charging chooses between input 24 with 12 and input 25 with 13.
                            if (!VersusLevel.this.getLeftPlayer().charging)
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
                area.callback = superCallback;
                break;
            // default sits before 11 and 12, but Java matches labels by value, so their order does
            // not change which case runs.
            default:
                break;
            // Area 11 toggles pause. Unlike the other areas, it has no pause guard, because it
            // must work while paused.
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
                        if (!VersusLevel.this.isPaused())
                        {
                            // While paused, input goes to hd, so the touch areas receive no events
                            // until tad is restored.
                            Gdx.input.setInputProcessor(hd);
                            Game.playSound(Game.sfxClick);
                            Game.playSound(Game.sfxMenuOpen);

                            // Any charge loop playing for either fighter is stopped, and its id is
                            // set back to -1, the value this check treats as none playing.
                            // Sound.stop() without an id stops every playing instance of that
                            // sound.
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

                        // The flag flips after the input processor is switched, in both
                        // directions.
                        VersusLevel.this.setPaused(!VersusLevel.this.isPaused());
                    }
                };
                area.callback = pauseCallback;
                break;
            // Area 12 asks for an unforced swap on the left side, so all of startSwap's checks
            // apply. It is the last case, which is why it needs no break; a case added after it
            // would need one here.
            case 12:
                TouchArea.AreaCallback swapCallback = new TouchArea.AreaCallback()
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

                        VersusLevel.this.startSwap(true, false);
                    }
                };
                area.callback = swapCallback;
            }
        }
    }
}
