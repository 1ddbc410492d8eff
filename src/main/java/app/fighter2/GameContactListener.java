/*
 * Lets Box2D contacts drive the duel's game logic: ContactHandler is the listener, and
 * GameContactListener hands a new one to DuelWorld. In beginContact, endContact and preSolve, the
 * handler clears its slot fields, sorts both fixtures of the contact into them by user data, then
 * branches on which slots are filled. The slots are shared handler state that each of these
 * callbacks overwrites, so they only describe the contact currently being handled. Results go back
 * through flags and calls on Fighter, Walker and CircleBody, such as CircleBody.hit, which
 * BodySpawner.update reads later.
 */
package app.fighter2;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.ContactListener;

import app.game.Game;
import app.scene.location.Location;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class GameContactListener extends DuelWorld
{
    public GameContactListener(OrthographicCamera camera, Location scene) {
        super(camera, scene, new ContactHandler());
    }

    public static class ContactHandler implements ContactListener
    {
        public Fighter actorA, actorB;
        public Fixture groundFixture, wallFixture;
        public Walker walkerA, walkerB;
        public CircleBody spawned;

        /**
         * Must run before each sort, otherwise a Fighter or Walker from the previous contact would
         * stay in actorA or walkerA and push this contact's object into the B slot.
         */
        public final void clearRefs() {
            actorA = actorB = null;
            groundFixture = wallFixture =  null;
            walkerA = walkerB = null;
            spawned = null;
        }

        // Sorts a fixture into the slot matching its user data
        public final void recordFixture(Fixture fixture) {
            Object key = fixture.getUserData();
            // Both ground kinds share groundFixture; callers read its user data again when
            // "Ground" and "HighGround" must be told apart.
            if (key == "HighGround" || key == "Ground" ) {
                groundFixture = fixture;
            } else if (key == "Wall_Left" || key == "Wall_Right" ) {
                wallFixture = fixture;
            } else if (key instanceof Walker) {
                // The first Walker fills walkerA and a second fills walkerB, so a Walker–Walker
                // contact fills both; fighters are sorted the same way below.
                if (walkerA == null) walkerA = (Walker)key; else walkerB = (Walker)key;
            } else if (key instanceof Fighter) {
                if (actorA == null) actorA = (Fighter)key; else actorB = (Fighter)key;
            } else if (key instanceof CircleBody) {
                // There is one circle slot, so when two circles touch, fixture B's circle is the
                // one kept.
                spawned = (CircleBody)key;
            }
        }

        // Two fixtures start touching
        @Override
        public void beginContact(Contact c) {
            clearRefs();
            recordFixture(c.getFixtureA());
            recordFixture(c.getFixtureB());

            // Only contacts with a Fighter react here, and ground takes priority over a circle,
            // which takes priority over a wall.
            if (actorA != null) {
                if (groundFixture != null) {
                    // Only plain "Ground" lands the fighter here; landing on "HighGround" is
                    // handled in preSolve.
                    if (groundFixture.getUserData() == "Ground") {
                        actorA.land();
                        if (actorA.launched) actorA.launched = false;
                        actorA.onHighGround = false;
                    }

                } else if (spawned != null) {
                    // States 9, 10 and 8 leave the circle untouched; 9 is also the state in which
                    // BodySpawner spawns circles at the fighter's position.
                    if (actorA.state == 9 ||
                        actorA.state == 10 ||
                        actorA.state == 8)
                    {
                        return;
                    }

                    // BodySpawner.update reads these flags, gives 10 meter to p1 when fromLeft is
                    // true and to p2 otherwise, then destroys the circle.
                    spawned.hit = true;
                    spawned.fromLeft = actorA.isLeft;

                } else if (wallFixture != null) {
                    actorA.touchingWall = true;
                }
            }
        }

        // Two fixtures stop touching
        @Override
        public void endContact(Contact contact) {
            clearRefs();
            recordFixture(contact.getFixtureA());
            recordFixture(contact.getFixtureB());

            if (actorA != null) {
                if (groundFixture != null) {
                    // Leaving either ground kind marks the fighter airborne.
                    actorA.airborne = true;
                } else if (walkerA != null) {
                    // Only a Walker from the opposite side clears a pending stun when it stops
                    // touching the fighter.
                    if (walkerA.ownedByLeft != actorA.isLeft) {
                        if (actorA.pendingStun) {
                            actorA.pendingStun = false;
                            actorA.resetToIdle();
                        }
                    }
                } else if (wallFixture != null) {
                    actorA.touchingWall = false;
                }
            }
        }

        // Decides whether a contact is solved
        @Override
        public void preSolve(Contact c, Manifold m) {
            // Box2D calls this before solving a touching contact, and setEnabled(false) only holds
            // for the current step, so the checks below repeat every step.
            clearRefs();
            recordFixture(c.getFixtureA());
            recordFixture(c.getFixtureB());

            if (actorA != null) {
                if (walkerA != null) {
                    // A Walker never pushes a fighter physically, and a same-side Walker has no
                    // further effect.
                    c.setEnabled(false);

                    if (walkerA.ownedByLeft == actorA.isLeft) {
                        return;
                    }

                    if (actorA.state == 9 || actorA.state == 10 || actorA.state == 11) {
                        walkerA.setState(5);
                        c.setEnabled(false);
                    }

                    // Holds when the fighter faces its default way and facing times direction is
                    // 1, e.g. facing 1 and direction 1, or -1 and -1.
                    if (actorA.facing == actorA.defaultFacing && actorA.facing * walkerA.direction == 1) {
                        walkerA.setState(5);
                        c.setEnabled(false);
                    }

                    if (walkerA.state == 4) {
                        walkerA.setState(5);
                        // A state-4 Walker makes the fighter perform move 7 when isSuper is true,
                        // otherwise move 8.
                        actorA.performMove(walkerA.isSuper ? 7 : 8, false, false);
                        c.setEnabled(false);

                    } else if (walkerA.state >= 2) {
                        // A state-2 Walker is moved to state 3 and stopped on its first contact,
                        // and later contacts while in state 3 call onStep instead.
                        if (walkerA.state == 2) {
                            walkerA.setState(3);
                            walkerA.body.setLinearVelocity(0f, 0f);
                            actorA.onGuard();
                        } else if (walkerA.state == 3) {
                            walkerA.onStep(actorA.arena, actorA.body);
                        } else if (walkerA.state >= 5 && walkerA.state <= 10) {
                            c.setEnabled(false);
                        }
                    } else {
                        c.setEnabled(false);
                    }

                } else if (actorB != null) {
                    // Fighters pass through each other; the rules below run only while both are
                    // grounded.
                    c.setEnabled(false);
                    Gdx.app.log("GameWorld", "GameContact");

                    if (actorA.airborne || actorB.airborne) {
                        return;
                    }

                    // The two branches mirror each other: with defaultFacing -1, move 26 by actorA
                    // or move 27 by actorB halts the mover and starts the other's recovery; with 1
                    // the move numbers swap.
                    if (actorA.defaultFacing == -1) {
                        if (actorA.currentMove == 26) {
                            actorA.halt();
                            actorB.startRecovery();
                        }
                        if (actorB.currentMove == 27) {
                            actorB.halt();
                            actorA.startRecovery();
                        }

                        // Stop horizontal movement, keep vertical speed
                        if (actorA.currentMove == 1) {
                            // For example, a velocity of (3, -2) becomes (0, -2), so the fighter
                            // stops pressing into the other but keeps falling.
                            float y = actorA.body.getLinearVelocity().y;
                            actorA.body.setLinearVelocity(0, y);
                        }

                        if (actorB.currentMove == 2) {
                            float y = actorB.body.getLinearVelocity().y;
                            actorB.body.setLinearVelocity(0, y);
                        }

                    } else if (actorA.defaultFacing == 1) {

                        if (actorA.currentMove == 27) {
                            actorA.halt();
                            actorB.startRecovery();
                        }
                        if (actorB.currentMove == 26) {
                            actorB.halt();
                            actorA.startRecovery();
                        }

                        if (actorA.currentMove == 2) {
                            float y = actorA.body.getLinearVelocity().y;
                            actorA.body.setLinearVelocity(0, y);
                        }

                        if (actorB.currentMove == 1) {
                            float y = actorB.body.getLinearVelocity().y;
                            actorB.body.setLinearVelocity(0, y);
                        }
                    }
                } else if (wallFixture != null) {

                    // Move 26 into the left wall or 27 into the right wall halts the fighter; this
                    // branch leaves the contact enabled, so the wall blocks.
                    if ((actorA.currentMove == 26 && wallFixture.getUserData() == "Wall_Left") ||
                        (actorA.currentMove == 27 && wallFixture.getUserData() == "Wall_Right"))
                    {
                        actorA.halt();
                    }
                } else if (groundFixture != null && groundFixture.getUserData() == "HighGround") {
                    boolean hasValidContactPoint = false;
                    for (int i = 0; i < m.getPointCount(); i++) {
                        // Manifold points are converted into the fighter body's local frame, and a
                        // negative y counts as a point below the fighter's centre.
                        if (actorA.body.getLocalPoint(m.getPoints()[i].localPoint).y < 0) {
                            hasValidContactPoint = true;
                            break;
                        }
                    }

                    if (!hasValidContactPoint) {
                        c.setEnabled(false);
                        return;
                    }

                    // Land on the high ground only from above
                    if (!actorA.launched && actorA.state != 9) {
                        // Example: fighter at y 3 with halfHeight 1 gives a threshold of 2.5, so a
                        // platform body at y 2 is landed on while one at y 2.7 is passed through.
                        if (groundFixture.getBody().getPosition().y < actorA.body.getPosition().y - actorA.halfHeight / 2.0f) {
                            c.setEnabled(true);
                            actorA.onHighGround = true;
                            actorA.land();
                            return;
                        }
                    }
                    c.setEnabled(false);
                }
            }

            // Circles physically collide only with walls and ground; contacts with fighters and
            // other circles are disabled, though beginContact still marks hits.
            if (spawned != null) {
                if (wallFixture == null && groundFixture == null) {
                    c.setEnabled(false);
                }
            }

            if (walkerA != null && walkerB != null) {
                // Two Walkers both in states 0 to 2 are both set to 6, stopped and play the impact
                // sound.
                if (walkerA.state > -1 && walkerA.state <= 2 && walkerB.state > -1 && walkerB.state <= 2) {
                    walkerA.setState(6);
                    walkerB.setState(6);
                    Game.playSound(Game.sfxImpact);

                    walkerA.body.setLinearVelocity(0f, 0f);
                    walkerB.body.setLinearVelocity(0f, 0f);

                } else if (walkerA.state == 9 && walkerB.state == 9) {
                    // Two state-9 Walkers compare minFrame: with 5 against 3, walkerA gets state 2
                    // and walkerB 10; equal values give both state 11.
                    int powerA = walkerA.minFrame;
                    int powerB = walkerB.minFrame;

                    if (powerA > powerB) {
                        walkerA.setState(2);
                        walkerB.setState(10);
                    } else if (powerB > powerA) {
                        walkerA.setState(10);
                        walkerB.setState(2);
                    } else {
                        walkerA.setState(11);
                        walkerB.setState(11);
                    }
                }
                // Each Walker takes the other's speed, so walkerA's is kept before it changes.
                int speedA = walkerA.speed;
                walkerA.updateSpeed(walkerB.speed);
                walkerB.updateSpeed(speedA);
            } else if (walkerA != null) {
                // A lone Walker passes through walls, ground and circles.
                if (wallFixture != null || groundFixture != null || spawned != null) {
                    c.setEnabled(false);
                }
            }
        }

        /**
         * Nothing reacts to solved impulses; every rule runs in the three callbacks above.
         */
        @Override
        public void postSolve(Contact c, ContactImpulse ci) {}
    }
}
