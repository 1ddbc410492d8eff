/*
 * Runs one duel: it owns the Box2D world, the two fighters, static floor and wall bodies and an
 * optional platform, and advances them each frame. update steps physics at a fixed 60 Hz, then
 * sets threat flags, ticks both fighters and the AI, recomputes facing, clamps positions,
 * separates fighters standing at different heights, and finally resolves clashes and spawned
 * bodies. bindActions wires touch areas to left-player inputs, and each gameplay callback does
 * nothing while roundState is 2. The pause area flips roundState and swaps the input processor. A
 * ray-cast callback built in the constructor forces fighters that face each other into clash state
 * 15.
 */
package app.fighter2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

import app.game.Game;
import app.game.core.HandleDispatcher;
import app.game.core.TouchArea;
import app.game.core.TouchAreaDispatcher;
import app.game.item.PatternMover;
import app.scene.location.Location;
import game.ai.FighterAi;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

public class DuelWorld {
    /**
     * These are the inner faces of the wall bodies: each wall is centred 4 beyond its edge with
     * half-width 4, so the left wall spans −29 to −21 and the right wall spans 21 to 29.
     */
    public static final float leftEdge = -7.0F * 3.0F;
    public static final float rightEdge = 7.0F * 3.0F;
    /**
     * These are static and mutable, so a change affects every DuelWorld. clampToWalls tests
     * fighter edges against these ±7 limits, not against the ±21 wall bodies.
     */
    public static float leftBound = -7.0F;
    public static float rightBound = 7.0F;
    /**
     * These hold the time in milliseconds and the key of the last touch seen by isRepeatedInput;
     * every call overwrites both, whatever it returns.
     */
    public long lastInputTime;
    public int lastInput;
    /**
     * Scales layout units to world units, with a separate factor per axis. It is set once in the
     * constructor and sizes the fighters, floor, wall heights and platform.
     */
    public Vector2 unitScale;
    public float leftSwapCooldown = 0F;

    public float stepAccumulator = 0.0f;   // time not yet consumed by fixed physics steps
    public float elapsedTime = 0F;   // current world time

    public OrthographicCamera camera;
    /**
     * Must be assigned before the round runs, because tickPlayers calls ai.update whenever
     * roundState is 1 and the left fighter's defeated is 0.
     */
    public FighterAi ai;
    public boolean mirrorMatch = false;
    public float rightSwapCooldown = 0F;
    public boolean teamMode = false;
    public boolean rightSwapping = false;

    public boolean rightSwapped = false;
    public boolean leftSwapped = false;
    public boolean highGroundActive = false;
    public boolean leftSwapping = false;

    public Fighter player1;
    public Fighter player2;
    /**
     * Holds player1 and then player2. Only the constructor fills it.
     */
    public ArrayList<Fighter> players;
    public World world;    // the Box2D world
    public CollisionHandler clashHandler;
    public Body highGroundBody;
    /**
     * Starts at 0, which isPaused treats as not paused. Inputs and update therefore run, but the
     * AI stays idle until the first setPaused(false) makes this 1.
     */
    public int roundState;    /* 1=running 2=paused */
    public List<PatternMover> pendingEvents = new ArrayList<PatternMover>();
    public LayerList spriteLayers;
    public BodySpawner bodySpawner;

    /**
     * Builds a Box2D world with gravity −10 on y, both fighters, the floor, two side walls and,
     * when the location has one, a high-ground platform. It ends with roundState 0, which is
     * neither running nor paused.
     */
    public DuelWorld(OrthographicCamera camera, Location loc, ContactListener worldListener) {
        // Sets up the physics world, the two fighters, the ground, the side walls
        // and the optional high-ground platform.
        this.camera = camera;
        // The second argument lets bodies at rest go to sleep in Box2D.
        world = new World(new Vector2(0.0f, -10.0f), true);

        unitScale = new Vector2(0.0175F, 0.0125F);
        // base is 0.0125 × 100 = 1.25, the starting height of both fighters. They start at x −5
        // and 5, with size arguments 0.0175 × 30 = 0.525 and 0.0125 × 50 = 0.625.
        float base = unitScale.y * 100.0f;
        player1 = new Fighter(-5.0f, base, unitScale.x * 30.0f, unitScale.y * 50.0f, this, true);
        player2 = new Fighter(5.0f, base, unitScale.x * 30.0f, unitScale.y * 50.0f, this, false);
        // The starting facings point the fighters at each other. updateFacing then derives
        // defaultFacing from position: left gets 1 and right gets −1, because 5 > −5.
        player1.setFacing(1);
        player2.setFacing(-1);

        players = new ArrayList<Fighter>();
        players.add(player1);
        players.add(player2);
        updateFacing();

        // --- physics floor ---
        BodyDef floorDef = new BodyDef();
        floorDef.position.x = camera.viewportWidth / 2.0F;
        // The floor centre sits at y 0.0125 × 60 = 0.75 and its half-height is 0.125, so its top
        // surface is at 0.875.
        floorDef.position.y = unitScale.y * 60.0f;
        Body floor = world.createBody(floorDef);
        PolygonShape floorShape = new PolygonShape();
        floorShape.setAsBox(60.0F, unitScale.y * 10.0F);
        // The user data tags the fixture so that contact handling can tell surfaces apart. The
        // shape is disposed right after createFixture, following the usual libGDX pattern, because
        // the fixture no longer needs it.
        floor.createFixture(floorShape, 0.0F).setUserData("Ground");
        floorShape.dispose();
        // --- wall edges ---
        BodyDef leftWallDef = new BodyDef();
        // The centre x is leftEdge − 4 = −25, so with half-width 4 the inner face lies exactly at
        // −21. The centre y is (viewportHeight + 4.125) / 2.
        leftWallDef.position.x = leftEdge - 4.0f;
        leftWallDef.position.y = (camera.viewportHeight + unitScale.y * 330.0f) / 2.0f;
        Body leftWall = world.createBody(leftWallDef);
        PolygonShape leftWallShape = new PolygonShape();
        // The half-height shrinks as the viewport height grows smaller; it is centred at the y value
        // set above.
        leftWallShape.setAsBox(4.0F, camera.viewportHeight - unitScale.y * 150.0F);
        leftWall.createFixture(leftWallShape, 0.0F).setUserData("Wall_Left");
        leftWallShape.dispose();
        // --- wall edges ---
        BodyDef rightWallDef = new BodyDef();
        // Mirrors the left wall: the centre x is 25, so the inner face lies at 21.
        rightWallDef.position.x = rightEdge + 4.0f;
        rightWallDef.position.y = (camera.viewportHeight + unitScale.y * 330.0f) / 2.0f;
        Body rightWall = world.createBody(rightWallDef);
        PolygonShape rightWallShape = new PolygonShape();
        rightWallShape.setAsBox(4.0F, camera.viewportHeight - unitScale.y * 150.0F);
        rightWall.createFixture(rightWallShape, 0.0F).setUserData("Wall_Right");
        rightWallShape.dispose();

        // A platform is only built for locations that have one. Those with customPlatformY take its
        // height from loc.platformY; others use a fixed 250 × 0.0125 = 3.125.
        if (loc.hasPlatform) {
            BodyDef bodyDef = new BodyDef();
            if (loc.customPlatformY) {
                // Only this branch sets highGroundActive, so a platform at the fixed height still
                // leaves it false.
                highGroundActive = true;
                bodyDef.position.x = loc.platformX * unitScale.x;
                bodyDef.position.y = loc.platformY * unitScale.y;
                highGroundBody = world.createBody(bodyDef);
                PolygonShape shape = new PolygonShape();
                // The half-height is 2 × 0.0125 = 0.025, which makes the platform a thin ledge.
                // Its half-width is loc.platformHalfWidth scaled by unitScale.x.
                shape.setAsBox(loc.platformHalfWidth * unitScale.x, unitScale.y * 2.0f);
                highGroundBody.createFixture(shape, 0f).setUserData("HighGround");
                shape.dispose();
            } else {
                // Builds the same body as the branch above, except for the fixed y of 3.125 and
                // the highGroundActive flag, which stays unchanged.
                bodyDef.position.x = loc.platformX * unitScale.x;
                bodyDef.position.y = unitScale.y * 250.0f;
                highGroundBody = world.createBody(bodyDef);
                PolygonShape shape = new PolygonShape();
                shape.setAsBox(loc.platformHalfWidth * unitScale.x, unitScale.y * 2.0f);
                highGroundBody.createFixture(shape, 0f).setUserData("HighGround");
                shape.dispose();
            }
        }

        // The caller's listener receives every contact in this world, including contacts with the
        // tagged floor, walls and platform.
        world.setContactListener(worldListener);
        spriteLayers = new LayerList();
        // The spawner shares this world. update ticks it last in each frame and passes both
        // fighters.
        bodySpawner = new BodySpawner(world);
        // when the fighters meet while facing each other, both are forced into state 15
        clashHandler = new CollisionHandler(world, new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                // Fighters only lock when they face opposite ways. When their facings match, the
                // report changes nothing and resolve is not called.
                if (getLeftPlayer().facing != getRightPlayer().facing) {
                    // hitConnected guards each side separately. A fighter that is already locked
                    // is not reset by later reports or later frames, while the other fighter can
                    // still be pulled in.
                    if (!getLeftPlayer().hitConnected) {
                        getLeftPlayer().clashTime = 0F;
                        // A fighter caught in state 13 starts the lock with 7 power instead of
                        // 0.
                        if (getLeftPlayer().state == 13) {
                            getLeftPlayer().clashPower = 7;
                        } else {
                            getLeftPlayer().clashPower = 0;
                        }
                        getLeftPlayer().state = 15;
                        // hitConnected is set after the state change, so repeat reports skip this
                        // block. Clearing hit flags and stopping horizontal motion keeps the
                        // fighter in place for the lock.
                        getLeftPlayer().setActionPending();
                        getLeftPlayer().hitConnected = true;
                        getLeftPlayer().clearHitFlags();
                        getLeftPlayer().stopHorizontal();
                        getLeftPlayer().attackResolved = true;
                    }

                    if (!getRightPlayer().hitConnected) {
                        getRightPlayer().clashTime = 0F;
                        if (getRightPlayer().state == 13) {
                            getRightPlayer().clashPower = 7;
                        } else {
                            getRightPlayer().clashPower = 0;
                        }
                        getRightPlayer().state = 15;
                        getRightPlayer().setActionPending();
                        getRightPlayer().hitConnected = true;
                        getRightPlayer().clearHitFlags();
                        getRightPlayer().stopHorizontal();
                        getRightPlayer().attackResolved = true;
                    }
                    // This runs once for every reported fixture while the facings differ, even
                    // when both fighters were already locked earlier.
                    clashHandler.resolve(getLeftPlayer(), getRightPlayer());
                }
                // Returning the fraction clips the ray at this fixture, so Box2D only reports
                // fixtures nearer than this one from here on.
                return fraction;
            }
        });
        roundState = 0;
    }

    /** Binds the touch areas to their actions via AreaCallback. */
    public void bindActions(final TouchAreaDispatcher dispatcher, final HandleDispatcher handleDispatcher) {
        // Each area's actionId selects its callback. Ids with no case, such as 10, keep whatever
        // callback they already had. Every gameplay callback acts only on the left player: onReset
        // sends the move, and onPress mostly cancels a state that is held.
        for (TouchArea area : dispatcher.areas) {
            switch (area.actionId) {
                case 1:
                    area.callback = new TouchArea.AreaCallback() {
                        @Override
                        public void onPress() {
                            if (isPaused()) return;
                            // A press cancels a grounded state 2 by halting, unless the current
                            // move is 26, the move sent on a repeated tap.
                            if (getLeftPlayer().state == 2
                                    && getLeftPlayer().currentMove != 26
                                    && !getLeftPlayer().airborne) {
                                getLeftPlayer().halt();
                            }
                        }

                        @Override
                        public void onReset() {
                            if (isPaused()) return;
                            // A second call for id 1 within 300 ms sends move 26. For example,
                            // calls at 1000 ms and 1250 ms send move 1 and then move 26, and a
                            // third call at 1700 ms (450 ms later) sends move 1 again.
                            if (isRepeatedInput(1)) {
                                getLeftPlayer().handleInput(26, 2);
                            } else {
                                // hitCount is set before handleInput runs, so move 1 already sees
                                // the value 2 when comboCount is 3 or 4.
                                if (getLeftPlayer().comboCount == 3 || getLeftPlayer().comboCount == 4) {
                                    getLeftPlayer().hitCount = 2;
                                }
                                getLeftPlayer().handleInput(1, 2);
                            }
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }
                    };
                    break;
                case 2:
                    area.callback = new TouchArea.AreaCallback() {
                        @Override
                        public void onPress() {
                            if (isPaused()) return;
                            if (getLeftPlayer().state == 2
                                    && getLeftPlayer().currentMove != 27
                                    && !getLeftPlayer().airborne) {
                                getLeftPlayer().halt();
                            }
                        }

                        @Override
                        public void onReset() {
                            if (isPaused()) return;
                            if (isRepeatedInput(2)) {
                                getLeftPlayer().handleInput(27, 2);
                            } else {
                                // Id 2 mirrors id 1, using move 27 for a repeat and move 2
                                // otherwise, but it sets hitCount to 3 only when comboCount is 3.
                                if (getLeftPlayer().comboCount == 3) {
                                    getLeftPlayer().hitCount = 3;
                                }
                                getLeftPlayer().handleInput(2, 2);
                            }
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }
                    };
                    break;
                case 3:
                    area.callback = new TouchArea.AreaCallback() {
                        @Override
                        public void onPress() {
                            if (isPaused()) return;
                        }

                        @Override
                        public void onReset() {
                            if (isPaused()) return;
                            // Sends move 4 with state 2 whether the fighter is airborne or not and
                            // whatever its current state.
                            getLeftPlayer().handleInput(4, 2);
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }
                    };
                    break;
                case 4:
                    area.callback = new TouchArea.AreaCallback() {
                        @Override
                        public void onPress() {
                            if (isPaused()) return;
                            // A press while grounded in state 3 returns the fighter to idle.
                            // onReset below re-enters state 3 only on the ground.
                            if (getLeftPlayer().state == 3
                                    && !getLeftPlayer().airborne) {
                                getLeftPlayer().resetToIdle();
                            }
                        }

                        @Override
                        public void onReset() {
                            if (isPaused()) return;
                            if (!getLeftPlayer().airborne) {
                                getLeftPlayer().handleInput(3, 3);
                            }
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }
                    };
                    break;
                case 5:
                    area.callback = new TouchArea.AreaCallback() {
                        @Override
                        public void onPress() {
                            if (isPaused()) return;
                            // A pending stun blocks the return to idle, so a grounded fighter in
                            // state 4 that is waiting on a stun keeps state 4.
                            if (getLeftPlayer().state == 4
                                    && !getLeftPlayer().airborne
                                    && !getLeftPlayer().pendingStun) {
                                getLeftPlayer().resetToIdle();
                            }
                        }

                        @Override
                        public void onReset() {
                            if (isPaused()) return;
                            if (!getLeftPlayer().airborne) {
                                getLeftPlayer().handleInput(7, 4);
                            }
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }
                    };
                    break;
                case 6:
                    area.callback = new TouchArea.AreaCallback() {
                        @Override
                        public void onPress() {
                        }

                        @Override
                        public void onReset() {
                            if (isPaused()) return;
                            // Dropping through a platform needs state 0 and the ground. This
                            // area's onPress has no pause check, but it does nothing anyway.
                            if (getLeftPlayer().state == 0
                                    && !getLeftPlayer().airborne) {
                                getLeftPlayer().dropThroughPlatform();
                            }
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }
                    };
                    break;
                case 7:
                    area.callback = new TouchArea.AreaCallback() {
                        @Override
                        public void onPress() {
                            if (isPaused()) return;
                            // Cancels state 3 the same way as id 4: a grounded fighter in state 3
                            // returns to idle.
                            if (getLeftPlayer().state == 3
                                    && !getLeftPlayer().airborne) {
                                getLeftPlayer().resetToIdle();
                            }
                        }

                        @Override
                        public void onReset() {
                            if (isPaused()) return;
                            // Raising the power of a held projectile (state 7) comes first. Next, a
                            // fighter locked in state 15 gains clash power. Otherwise move 8 is sent.
                            if (getLeftPlayer().leftHitbox != null
                                    && getLeftPlayer().leftHitbox.state == 7) {
                                // The left hitbox is checked first, so when both hitboxes are in
                                // state 7 only the left one is raised on each call.
                                getLeftPlayer().raiseProjectilePower(getLeftPlayer().leftHitbox);
                            } else if (getLeftPlayer().rightHitbox != null
                                    && getLeftPlayer().rightHitbox.state == 7) {
                                getLeftPlayer().raiseProjectilePower(getLeftPlayer().rightHitbox);
                            } else if (getLeftPlayer().state == 15) {
                                getLeftPlayer().raiseClashPower();
                            } else {
                                getLeftPlayer().handleInput(8, 7);
                            }
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }
                    };
                    break;
                case 8:
                    area.callback = new TouchArea.AreaCallback() {
                        @Override
                        public void onPress() {
                            if (isPaused()) return;
                        }

                        @Override
                        public void onReset() {
                            if (isPaused()) return;
                            // Works in any state and at any height; the right player is passed as
                            // the other fighter.
                            getLeftPlayer().teleportOrGetUp(getRightPlayer());
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }
                    };
                    break;
                case 9:
                    area.callback = new TouchArea.AreaCallback() {
                        @Override
                        public void onPress() {
                            if (isPaused()) return;
                        }

                        @Override
                        public void onReset() {
                            if (isPaused()) return;
                            if (!getLeftPlayer().airborne) {
                                // Grounded only. A fighter that is charging gets move 25 / state
                                // 13; otherwise move 24 / state 12.
                                if (getLeftPlayer().charging) {
                                    getLeftPlayer().handleInput(25, 13);
                                } else {
                                    getLeftPlayer().handleInput(24, 12);
                                }
                            }
                        }

                        @Override
                        public void onRelease() {
                            if (isPaused()) return;
                        }
                    };
                    break;
                case 11: /* toggles pause and swaps the input processor */
                    area.callback = new TouchArea.AreaCallback() {
                        @Override
                        public void onPress() {
                        }

                        @Override
                        public void onReset() {
                            // Pausing passes input to handleDispatcher, plays two sounds, and
                            // stops the charge sounds for any fighter whose loopSoundId is not −1,
                            // then sets that id back to −1. Unpausing returns input to the touch
                            // dispatcher.
                            if (!isPaused()) {
                                Gdx.input.setInputProcessor(handleDispatcher);

                                Game.playSound(Game.sfxClick);
                                Game.playSound(Game.sfxMenuOpen);

                                if (player1.loopSoundId != -1L) {
                                    Game.sfxChargeIntro.stop();
                                    Game.sfxChargeLoop.stop();
                                    player1.loopSoundId = -1L;
                                }
                                if (player2.loopSoundId != -1L) {
                                    Game.sfxChargeIntro.stop();
                                    Game.sfxChargeLoop.stop();
                                    player2.loopSoundId = -1L;
                                }
                            } else {
                                Gdx.input.setInputProcessor(dispatcher);
                            }
                            // The toggle comes after the processor swap. Values 0 and 1 both
                            // become 2, and 2 becomes 1, so the first unpause is also what lets
                            // the AI start running.
                            final DuelWorld world = DuelWorld.this;
                            world.setPaused(!world.isPaused());
                        }

                        @Override
                        public void onRelease() {
                        }
                    };
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Always measures the left and right fighters and adds the left fighter's halfWidth, whichever
     * fighter is attacking; only range changes. For example, range 1.0 and halfWidth 0.5 give a
     * reach of 1.5, so positions −0.3 and 1.1, which are 1.4 apart, can hit if the facings differ.
     */
    public boolean canHitOpponent(float range) {
        float reach = range + getLeftPlayer().halfWidth;
        return getLeftPlayer().facing != getRightPlayer().facing
                && Math.abs(getLeftPlayer().body.getPosition().x - getRightPlayer().body.getPosition().x) <= reach;
    }

    /**
     * Checks the right limit, then the left. At the right limit x becomes x + halfWidth − 1, and
     * at the left limit x becomes x − halfWidth + 1. Horizontal velocity is zeroed while vertical
     * speed and angle are kept. With halfWidth 0.5, x 6.7 becomes 6.2 and x −6.7 becomes −6.2.
     */
    public final void clampToWalls(Fighter fighter) {
        if (fighter.body.getPosition().x + fighter.halfWidth >= rightBound) {
            fighter.body.setTransform(fighter.body.getPosition().x + fighter.halfWidth - 1.0F,
                    fighter.body.getPosition().y, fighter.body.getAngle());
            fighter.body.setLinearVelocity(0F, fighter.body.getLinearVelocity().y);
        }
        if (fighter.body.getPosition().x - fighter.halfWidth <= leftBound) {
            fighter.body.setTransform(fighter.body.getPosition().x - fighter.halfWidth + 1.0F,
                    fighter.body.getPosition().y, fighter.body.getAngle());
            fighter.body.setLinearVelocity(0F, fighter.body.getLinearVelocity().y);
        }
    }

    public void updateFacing() {
        // Equal x values take the else branch, giving left −1 and right 1.
        if (getRightPlayer().body.getPosition().x > getLeftPlayer().body.getPosition().x) {
            getLeftPlayer().defaultFacing = 1;
            getRightPlayer().defaultFacing = -1;
        } else {
            getLeftPlayer().defaultFacing = -1;
            getRightPlayer().defaultFacing = 1;
        }
    }

    /** The match score of a fighter's stats, weighted as the result screens weigh them. */
    public int scoreFor(Fighter fighter) {
        // For example, 5 light, 2 super and 1 ultimate hits, 0 teleports, max combo 3, 40 blocked
        // and 1 deflected give 50 + 40 + 40 + 0 + 90 + 40 + 25 = 285.
        return fighter.lightHits * 10 + fighter.superHits * 20 + fighter.ultimateHits * 40 + fighter.teleportCount * 20
                + fighter.maxCombo * 30 + fighter.damageBlocked + fighter.damageDeflected * 25;
    }

    public void update(float delta) {
        if (!isPaused()) {
            elapsedTime += delta;
            // Delta is capped at 0.25 s before it reaches the accumulator, so one frame runs at
            // most 15 physics steps. A delta of 0.04 gives 2 steps and carries about 0.0067 into
            // the next frame. elapsedTime and the fighters still receive the full delta.
            float partial = Math.min(delta, 0.25F);
            stepAccumulator += partial;
            while (stepAccumulator >= 1F / 60) {
                world.step(0.016666668F, 6, 2);    // fixed 60 Hz step
                stepAccumulator -= 1F / 60;
            }
            // Sprite layers are emptied every frame before the fighters update and fill them
            // again.
            spriteLayers.clearAll();
            // Threat flags are set before fighters tick, so each fighter's update sees this frame's
            // threatened.
            updateThreat(getLeftPlayer(), getRightPlayer());
            updateThreat(getRightPlayer(), getLeftPlayer());
            tickPlayers(delta);
            // Facing is recomputed from the positions after the update and before clamping, so the
            // push-apart below uses this frame's defaultFacing.
            updateFacing();
            clampToWalls(getLeftPlayer());
            clampToWalls(getRightPlayer());

            // Only when both are grounded and exactly one fighter has onHighGround set.
            if (!getLeftPlayer().airborne && !getRightPlayer().airborne && getLeftPlayer().onHighGround != getRightPlayer().onHighGround) {
                // push overlapping fighters apart
                if (getLeftPlayer().body.getPosition().x - getRightPlayer().body.getPosition().x < getLeftPlayer().halfWidth && getLeftPlayer().defaultFacing == -1) {
                    // Each fighter moves half the overlap along its own facing. With halfWidth
                    // 0.5, left x 1.2 and right x 1.0, the gap of 0.2 gives dx 0.3, so each moves
                    // 0.15.
                    float dx = getLeftPlayer().halfWidth - (getLeftPlayer().body.getPosition().x - getRightPlayer().body.getPosition().x);
                    getLeftPlayer().body.setTransform(getLeftPlayer().body.getPosition().x + dx / 2.0F * getLeftPlayer().facing, getLeftPlayer().body.getPosition().y, getLeftPlayer().body.getAngle());
                    getRightPlayer().body.setTransform(getRightPlayer().body.getPosition().x + dx / 2.0F * getRightPlayer().facing, getRightPlayer().body.getPosition().y, getRightPlayer().body.getAngle());
                }
                if (getRightPlayer().body.getPosition().x - getLeftPlayer().body.getPosition().x < getLeftPlayer().halfWidth && getRightPlayer().defaultFacing == -1) {
                    // This is the same correction for the case where the right fighter's
                    // defaultFacing is −1; the gap is measured right minus left.
                    float dx = getLeftPlayer().halfWidth - (getRightPlayer().body.getPosition().x - getLeftPlayer().body.getPosition().x);
                    getLeftPlayer().body.setTransform(getLeftPlayer().body.getPosition().x + dx / 2.0F * getLeftPlayer().facing, getLeftPlayer().body.getPosition().y, getLeftPlayer().body.getAngle());
                    getRightPlayer().body.setTransform(getRightPlayer().body.getPosition().x + dx / 2.0F * getRightPlayer().facing, getRightPlayer().body.getPosition().y, getRightPlayer().body.getAngle());
                }
            }

            // Clash resolution and the spawner run after every position correction, so they see
            // this frame's final positions.
            clashHandler.resolve(getLeftPlayer(), getRightPlayer(), delta);
            bodySpawner.update(delta, getLeftPlayer(), getRightPlayer());
        }
    }

    /**
     * Sets target.threatened from the attacker's state: 7 uses reach, while 12 and 13 use lightRange
     * unless a hitbox exists. A hitbox in state ≤ 2 returns early and leaves threatened as it was; all
     * other paths clear it.
     */
    public void updateThreat(Fighter attacker, Fighter target) {
        if (attacker.state == 7) {
            if (canHitOpponent(attacker.reach)) {
                target.threatened = true;
                return;
            }
        } else if (attacker.state == 12) {
            if (attacker.leftHitbox != null) {
                // A left hitbox in state 0, 1 or 2 keeps the previous flag. For example, state 12
                // with a left hitbox in state 3 falls through and clears threatened even when in
                // range.
                if (attacker.leftHitbox.state <= 2) {
                    return;
                }
            } else if (canHitOpponent(attacker.lightRange)) {
                target.threatened = true;
                return;
            }
        } else if (attacker.state == 13) {
            if (attacker.rightHitbox != null) {
                if (attacker.rightHitbox.state <= 2) {
                    return;
                }
            } else if (canHitOpponent(attacker.lightRange)) {
                target.threatened = true;
                return;
            }
        }
        target.threatened = false;
    }

    /**
     * A fighter is halted while its opponent's transformPhase is 3 or 5. Its update is skipped while
     * the opponent has busy frames left.
     */
    public void tickPlayers(float delta) {
        // The left fighter is ticked before the right, so the right fighter and the AI see the
        // left fighter's new state in the same frame.
        if (getRightPlayer().transformPhase == 3 || getRightPlayer().transformPhase == 5) {
            getLeftPlayer().halt();
        } else {
            // A fighter gets no update at all once its opponent's defeated value is anything other
            // than 0.
            if (getRightPlayer().defeated == 0) {
                getLeftPlayer().update(delta);
            }
        }

        if (getLeftPlayer().transformPhase == 3 || getLeftPlayer().transformPhase == 5) {
            getRightPlayer().halt();
        } else {
            if (getLeftPlayer().defeated == 0) {
                // The AI only advances while the round is running, and only alongside the
                // right player's update.
                if (roundState == 1) ai.update(delta);
                getRightPlayer().update(delta);
            }
        }
    }

    /**
     * The reserve, partner and player getters on each side all return the same fighter, player1 on
     * the left and player2 on the right, regardless of teamMode or the swap fields.
     */
    public Fighter getLeftReserve() {
        return player1;
    }

    public Fighter getRightReserve() {
        return player2;
    }

    public Fighter getLeftPlayer() {
        return player1;
    }

    public Fighter getLeftPartner() {
        return player1;
    }

    public Fighter getRightPlayer() {
        return player2;
    }

    public Fighter getRightPartner() {
        return player2;
    }

    /**
     * Measures only the horizontal distance between centres; unlike canHitOpponent, it ignores
     * facing and halfWidth.
     */
    public boolean isWithinDistance(float distance) {
        return Math.abs(getLeftPlayer().body.getPosition().x - getRightPlayer().body.getPosition().x) <= distance;
    }

    /**
     * Only the value 2 counts as paused, so the starting value 0 counts as not paused.
     */
    public boolean isPaused() {
        return roundState == 2;
    }

    public void setPaused(boolean paused) {
        // Never restores 0: unpausing always gives 1, and the AI runs only when roundState is 1.
        roundState = paused ? 2 : 1;
    }

    public boolean isRepeatedInput(int key) {
        // Uses the wall clock in milliseconds, so time spent paused counts toward the 300 ms
        // window. A different key within the window returns false but still becomes the key that
        // the next call compares against.
        long now = System.currentTimeMillis();
        if (now - lastInputTime > 300L) {
            lastInputTime = now;
            lastInput = key;
            return false;
        }
        if (key == lastInput) {
            lastInputTime = now;
            lastInput = key;
            return true;
        } else {
            lastInputTime = now;
            lastInput = key;
            return false;
        }
    }
}
