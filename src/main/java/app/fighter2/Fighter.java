/*
 * Controls one combatant of a duel on a Box2D world through a dynamic box body that it moves with
 * impulses. The logical mode lives in state and the animation move id in currentMove. handleInput
 * starts actions, and update runs once per frame to advance timers, combo windows, dashes,
 * airborne moves and finisher phases. While an attack is live, update ray-casts from the body to
 * targetPos, and reportRayFixture calls performMove on the struck fighter to apply damage, guard
 * and hit reactions. Effects go into the arena's pendingEvents list, with some ids kept so
 * clearEvents can remove them, and timedActions tasks fire from updateTimedActions.
 */
package app.fighter2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

import app.game.Game;
import app.game.SliceAnimator;
import app.game.core.HandleHolder;
import app.game.item.PatternMover;
import app.fighter.BaseFighter;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

/**
 * Per-fighter combat controller for one side of a duel; also serves as the ray-cast callback for
 * world.rayCast(...), which sends every fixture hit to reportRayFixture(...) below.
 */
public class Fighter implements RayCastCallback {

    /**
     * Distance ahead of the body that resetToIdle passes to updateAimTarget, so each return to
     * idle re-aims the attack ray this far out.
     */
    public float lookAhead;
    /**
     * Periodic tasks registered by the constructor; updateTimedActions adds each frame's delta to
     * every holder and runs its callback once the holder's interval is passed.
     */
    public ArrayList<HandleHolder> timedActions;
    public Body body;
    /**
     * Projectile walkers for the two special modes: getActiveHitbox and exitAttack pair leftHitbox
     * with mode 12 and rightHitbox with mode 13. Null means none exists, and a walker whose state
     * is -1 is treated as inactive by every check here.
     */
    public Walker leftHitbox, rightHitbox;
    /**
     * state is the logical mode and currentMove the move id set through setMove, which copies the
     * old id into previousMove. defaultFacing is the direction restored on idle and after hits,
     * while facing may differ in between.
     */
    public int facing, state, previousMove, defaultFacing, currentMove;
    /**
     * stateTimer counts seconds since currentMove last changed; lastDelta keeps the latest frame
     * time for hitTracker.tick in reportRayFixture; recoveryTime is how long mode 8 or mode 10
     * lasts before update ends it.
     */
    public float stateTimer, lastDelta, recoveryTime;
    public BaseFighter animator;
    public SliceAnimator sliceAnimator;
    public boolean onHighGround;
    /**
     * Seconds in the current combo window; update expires a chain after 0.9 s and reads this timer
     * in modes 5 and 6 to pick the follow-up move.
     */
    public float attackTimer;
    /**
     * comboCount is the ground chain step (1 to 4), 5 or 6 after an air attack, and 7 or 8 during
     * the specials. reportRayFixture passes it as performMove's moveId, so it decides damage and
     * reaction. hitCount is read by the mode 5 and 6 branches of update and by the fourth ground
     * press.
     */
    public int hitCount, comboCount;
    public DuelWorld arena;
    public World world;
    public float reach;
    /**
     * End point of the attack ray-cast in update; handleInput, canMoveTo and the reach setters
     * rebuild it from the body position, so it is current only right after one of them runs.
     */
    public Vector2 targetPos;
    /**
     * A fighter fixture is struck only while hitConfirmed is true and hitConnected false;
     * hitConnected then blocks further hits until resetToIdle clears it. attackActive or
     * hitConfirmed also lets a ray catch an opposing walker.
     */
    public boolean attackActive, hitConfirmed, hitConnected;
    public boolean swordFighter;
    /**
     * Ray lengths for the light special (move 24) and the heavy special (move 25), returned by
     * getRangeForMove.
     */
    public float lightRange, heavyRange;


    public boolean swordInverted;
    /**
     * clashPower is the catch strength that getClashPower reports in mode 15; reportRayFixture
     * seeds it and raiseClashPower adds one.
     */
    public int clashPower;
    public float clashTime;
    public boolean actionPending;
    /**
     * airborne switches update to its in-air branch and makes getWalkSpeed return the slower
     * speed; land clears it. isLeft marks the side and is compared with walker ownership and, in
     * team mode, with other fighters.
     */
    public boolean airborne, isLeft, launched;

    public boolean actionQueued;
    public boolean airJumpUsed, threatened, touchingWall;
    public boolean charging, interruptPending;
    public boolean spawnsEffects;
    /**
     * dashStartX is where the current dash began, for the 7-unit limit in update. dashTargetX
     * holds -80 when no opponent was found, otherwise the contact x from reportRayFixture.
     * dashTarget is the reused end point of the dash ray.
     */
    public float dashStartX, dashTargetX;
    public Vector2 dashTarget;
    public boolean guardReady, pendingStun;
    public boolean bumped;
    public int defeated;
    public boolean introDone;
    public boolean queuedHit;
    /**
     * Ids of effects queued in pendingEvents so they can be removed later; -1 means nothing is
     * held. clearEvents removes every held effect and resets its id.
     */
    public int chargeEventId, chargeWindEventId, windEventId, shieldEventId;
    /**
     * Horizontal offset, scaled by facing in charge, at which charge and a quick-release block
     * place their effects.
     */
    public float walkDistance;
    public int damageDeflected, damageBlocked;
    /**
     * -1 when no charge loop sound is tracked; clearEvents stops both charge sounds only when it
     * holds another value.
     */
    public long loopSoundId;
    public boolean quickRelease;
    public int lastAttackId, damageTotal;
    public boolean attackResolved;
    public ComboWindow hitTracker;
    public boolean inBeamClash;
    public int hitsInRow, comboBounce, maxCombo, lightHits, superHits, ultimateHits, teleportCount;
    /**
     * health starts at 480 and takeDamage floors it at 0. meter starts at 235, the cap in
     * gainMeter, and spendMeter floors it at 0. teleportEnergy pays 60 per teleport in
     * teleportOrGetUp, and lastDamage is the amount that teleport restores.
     */
    public int health, meter, teleportEnergy, transformGauge, lastDamage;
    public float hurtFlash;
    public int guardPoints;
    /**
     * Finisher triggers read by update while transformPhase is 3. takeDamage sets phase 1, and
     * update moves phase 2 to 3, 3 to 4 and 5 to 6.
     */
    public boolean finisherReady, isFinisher;
    public int transformPhase;
    
    /**
     * Half extents of the box fixture, also used for the distance kept from the arena bounds and
     * for the gap of two halfWidths that separateFrom and the dash leave between fighters.
     */
    public float halfWidth, halfHeight;

    public boolean shieldUp; 

    /**
     * Starts every counter and flag at its initial value, creates the body in game.world, and
     * registers the periodic tasks.
     */
    public Fighter(final float x, float y, final float halfWidth, final float halfHeight,final DuelWorld game, final boolean left)
    {
        onHighGround = false;
        attackTimer = 0.0f;
        hitCount = 0;
        comboCount = 0;
        reach = 1.5f;
        targetPos = new Vector2();
        attackActive = false;
        hitConfirmed = false;
        hitConnected = false;
        lightRange = 3.7f;
        heavyRange = 3.7f;
        transformGauge = 0;
        airborne = false;
        facing = 1;
        defaultFacing = 1;
        this.stateTimer = 0.0f;
        this.lastDelta = 0.0f;
        actionQueued = false;
        recoveryTime = 0.0f;
        lookAhead = 1.5f;
        airJumpUsed = false;
        threatened = false;
        touchingWall = false;
        charging = false;
        interruptPending = false;
        spawnsEffects = true;
        swordFighter = false;
        swordInverted = false;
        clashPower = 0;
        clashTime = 0.0f;
        actionPending = false;
        dashStartX = 0.0f;
        // Starts at -80, the value update reads as no dash target.
        dashTargetX = -80f;
        dashTarget = new Vector2();
        guardReady = true;
        pendingStun = false;
        timedActions = new ArrayList<HandleHolder>();
        lastDamage = 0;
        bumped = false;
        defeated = 0;
        introDone = false;
        shieldUp = true;
        queuedHit = false;
        chargeEventId = -1;
        chargeWindEventId = -1;
        windEventId = -1;
        shieldEventId = -1;
        walkDistance = 0.0f;
        transformPhase = 0;
        isFinisher = false;
        finisherReady = false;
        hitsInRow = 0;
        comboBounce = 0;
        maxCombo = 0;
        lightHits = 0;
        superHits = 0;
        ultimateHits = 0;
        teleportCount = 0;
        damageDeflected = 0;
        damageBlocked = 0;
        loopSoundId = -1;
        quickRelease = false;
        lastAttackId = 0;
        damageTotal = 0;
        hurtFlash = 0.0f;
        attackResolved = false;
        hitTracker = new ComboWindow();
        inBeamClash = false;
        leftHitbox = null;
        rightHitbox = null;

        World physics = game.world;
        // A dynamic body at (x, y); the other BodyDef defaults leave gravity scale 1, so the
        // fighter falls normally.
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(x, y);
        this.body = physics.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight);
        // Friction 0.5, no restitution, density 0 (Box2D then gives the body a mass of 1), not a
        // sensor; the default filter (category 1, mask -1) collides with every category.
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.friction = 0.5f;
        fixtureDef.restitution = 0.0f;
        fixtureDef.density = 0.0f;
        Fixture fixture = this.body.createFixture(fixtureDef);
        // userData is this fighter, so ray-cast callbacks can tell Fighter fixtures from Walker
        // fixtures.
        fixture.setUserData(this);
        // The fixture has copied the shape, so it is no longer needed.
        shape.dispose();
        this.arena = game;
        this.world = game.world;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.isLeft = left;
        // Starting pools: health 480, meter at its 235 cap, teleport energy 240 (four teleports at
        // 60 each) and 150 guard points.
        this.health = 480;
        this.meter = 235;
        this.teleportEnergy = 240;
        this.guardPoints = 150;
        this.transformGauge = 0;
        this.state = 0;
        // state holds the logical mode and setMove stores the animation/move id in currentMove;
        // the two are separate numbering schemes and many branches below set both.
        this.setMove(0);
        // Each holder's interval is the number of seconds updateTimedActions waits between
        // callbacks, and elapsed must exceed it. Example: with frames of 1/60 s, a 0.02 s task
        // fires every second frame, since 0.033 > 0.02 but 0.0167 is not.
        this.timedActions.add(new HandleHolder(new ResetFlagTask(this)));
        this.timedActions.add(new HandleHolder(new MeterChargeTask(this), 0.4f));
        this.timedActions.add(new HandleHolder(new MeterWaitTask(this), 0.4f));
        this.timedActions.add(new HandleHolder(new CooldownTask(this), 0.02f));
        this.timedActions.add(new HandleHolder(new SuperChargeTask(this), 0.02f));
        this.timedActions.add(new HandleHolder(new RageTask(this), 0.02f));
        this.timedActions.add(new HandleHolder(new Spawner(this), 0.1f));
        this.timedActions.add(new HandleHolder(new Countdown(this), 1.0f));
        this.timedActions.add(new HandleHolder(new SuperReadyTask(this), 0.3f));
    }
    
    /**
     * Walks left at getWalkSpeed. The impulse is (target - current vx) times mass, so horizontal
     * velocity becomes the target in one step: grounded target -10, vx 3 and mass 1 give an
     * impulse of -13 and vx -10. The movement effect is queued only on entering mode 2, and an
     * airborne fighter keeps its move id so its fall move is not replaced.
     */
    public final void moveLeftStep() {
        if (this.state != 2) {
            this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 2, -1));
            this.state = 2;
        }
        if (!this.airborne) {
            this.setMove(1);
        }
        // Within halfWidth plus 1 unit of the left bound the fighter stops horizontally instead,
        // keeping its vertical speed.
        if (this.body.getPosition().x - halfWidth - 1.0f <= DuelWorld.leftBound) {
            this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().y);
        }
        else {
            float speed = -this.getWalkSpeed();
            this.body.applyLinearImpulse((speed - this.body.getLinearVelocity().x) * this.body.getMass(), 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
        }
    }

    /**
     * Mirror of moveLeftStep toward the right bound, with positive speed and move 2.
     */
    public final void moveRightStep() {
        if (this.state != 2) {
            this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 2, 1));
            this.state = 2;
        }
        if (!this.airborne) {
            this.setMove(2);
        }
        if (this.body.getPosition().x + halfWidth + 1.0f >= DuelWorld.rightBound) {
            this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().y);
        }
        else {
            float speed = this.getWalkSpeed();
            this.body.applyLinearImpulse((speed - this.body.getLinearVelocity().x) * this.body.getMass(), 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
        }
    }

    /**
     * Returns the fighter to a neutral mode by clearing interrupt and queued flags, hit
     * bookkeeping, held effects and the combo window, and by re-aiming targetPos. A fighter in
     * mode 9 keeps that mode even though its flags are cleared; otherwise a grounded fighter goes
     * to mode 0 with move 0, and an airborne one to mode 2 with its move unchanged.
     */
    public void resetToIdle() {
        int target = 0; 
        this.interruptPending = false;
        this.actionQueued = false;
        this.setFacing(this.defaultFacing);

        if (this.lastDamage != 0) {
            this.lastDamage = 0;
        }
        if (this.hitTracker.active) {
            this.hitTracker.active = false;
        }
        if (this.hitConnected) {
            this.hitConnected = false;
        }
        if (this.attackResolved) {
            this.attackResolved = false;
        }
        // Counts 5 to 8 come from air attacks and specials and end here; ground chain steps 1 to 4
        // survive so the next press can continue the chain, and update clears them after 0.9 s.
        if (this.comboCount >= 5 && this.comboCount <= 8) {
            this.comboCount = 0;
        }

        this.updateAimTarget(this.lookAhead);
        if (this.quickRelease) {
            this.quickRelease = false;
        }
        if (this.inBeamClash) {
            this.inBeamClash = false;
        }

        // Removes the charge, wind and shield effects and stops the charge sound before the new
        // ComboWindow is made.
        this.clearEvents();
        // While transformPhase is 1, any stored gauge is zeroed on each return to idle.
        if (this.transformPhase == 1 && this.transformGauge > 0) {
            this.transformGauge = 0;
        }
        if (this.swordInverted) {
            this.swordInverted = false;
        }

        this.hitTracker = new ComboWindow(); 
        this.animator.resetPhase();
        this.animator.stickyFlag = false;
        this.actionPending = false;
        this.attackResolved = false;

        if (this.state == 9) return;
        // Mode 2 is used while airborne, so landing logic in update and land still applies.
        if (!this.airborne) this.setMove(0);
        else target = 2;
        this.state = target;
    }

    /**
     * Raises the walker's power (minFrame) each time; getClashPower reports this value while the walker is in
     * state 7.
     */
    public void raiseProjectilePower(Walker walker) {
        walker.minFrame++;
        this.arena.pendingEvents.add(new PatternMover(walker.body.getPosition(), 14, this.facing));
    }

    /**
     * Reaction to a guarded or interrupted hit. While blocking (mode 4), pendingStun is set, so
     * startRecovery takes its guard branch and only shows the guard effect and sound; otherwise an
     * effect is queued and startRecovery puts the fighter into 1.2 s of hit-stun. resetAttackState
     * first cancels the combo and this fighter's own projectiles.
     */
    public void onGuard() {
        if (this.state == 4) {
            this.pendingStun = true;
        }
        else {
            this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 14, this.facing));
        }
        this.resetAttackState();
        this.startRecovery();
    }

    /**
     * Moves a lying fighter into mode 11 with move 22. performMove and startRecovery skip modes 9
     * to 11, so the fighter takes no hits while rising. interruptPending lets update return it to
     * idle once actionQueued is also true.
     */
    public void standUp() {

        if (this.state != 11) {
            this.state = 11;
            // A fighter still sliding is stopped fully, with a movement effect, only on first
            // entry into mode 11.
            if (this.body.getLinearVelocity().x != 0.0f) {
                this.body.setLinearVelocity(0.0f, 0.0f);
                this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 2, this.facing));
            }
        }
        this.setMove(22);
        Game.playSound(Game.sfxStandUp);
        this.interruptPending = true;
    }

    /**
     * Subtracts damage from health; negative amounts, as teleportOrGetUp passes, heal and lower
     * damageTotal. damageTotal grows only by what health actually lost: with health 30 and damage
     * 45 it gains 45 and then 30 - 45 = -15, net 30. At 0 health the fighter is defeated, loses
     * its meter in team mode, and is launched.
     */
    public void takeDamage(final int damage) {
        this.damageTotal += damage;
        this.hurtFlash = 0.6f;
        if (damage >= this.health) {
            this.damageTotal += this.health - damage;
        }
        this.lastDamage = damage;
        if ((this.health -= damage) <= 0) {
            this.health = 0;
            this.defeated = 1;
            if (this.arena.teamMode) {
                this.meter = 0;
            }
            this.launchAway();
        }
        // Dropping to 200 health or below starts phase 1 of the transformPhase sequence that update
        // steps through. It happens only once, from phase 0.
        if (this.health <= 200 && this.transformPhase == 0) {
            this.transformPhase = 1;
        }
    }

    /**
     * commit true treats the release as an interruption: the chain is dropped, the fighter goes
     * idle, and then it enters 1.2 s of hit-stun unless blocking. commit false only marks the
     * action for update to interrupt.
     */
    public void onRelease(final boolean commit) {
        this.actionPending = false;
        if (commit) {
            this.actionQueued = true;
            this.comboCount = 0;
            this.resetToIdle();
            this.startRecovery();
        }
        else {
            this.interruptPending = true;
        }
    }

    /**
     * Applies attackId to this fighter through performMove, as if struck, with forced false so the
     * damage is taken. The pending action, the combo and the combo window are cleared first, so
     * the reaction starts from idle.
     */
    public void beginAttack(final int attackId, final boolean swordHit) {
        this.actionPending = false;
        this.actionQueued = true;
        this.comboCount = 0;
        this.resetToIdle();
        this.hitTracker.active = false;
        this.performMove(attackId, false, swordHit);
    }

    /**
     * Knocks this fighter away for 3 s in mode 9. It turns against the opponent's defaultFacing
     * and gains a velocity of 6 horizontally in that opponent direction and 4.5 upward, since both
     * impulses are scaled by mass; an opponent defaultFacing of -1 gives (-6, 4.5). If it lands
     * still in mode 9, land sends it to mode 10.
     */
    public void launchAway() {
        this.recoveryTime = 3.0f;
        this.state = 9;
        this.setMove(19);
        
        this.setFacing(-getOpponent(this).defaultFacing);
        this.body.applyLinearImpulse(6.0f * this.body.getMass() * getOpponent(this).defaultFacing, 4.5f * this.body.getMass(), this.body.getPosition().x, this.body.getPosition().y, true);
    }

    /**
     * Puts targetPos ahead by ahead, measured from a point half a halfWidth behind the body
     * centre, and stores ahead in reach for later aims. Example: x 10, halfWidth 1, facing 1 and
     * ahead 1.5 give 10 - 0.5 + 1.5 = 11.
     */
    public void updateAimTarget(float ahead) {
        this.targetPos.x = this.body.getPosition().x - (this.halfWidth / 2f * this.facing) + (ahead * this.facing);
        this.targetPos.y = this.body.getPosition().y;
        this.reach = ahead;
    }

    /**
     * Aims targetPos x units ahead of the centre, without the back offset of updateAimTarget, and
     * stores x as the light special's range.
     */
    public void setLightReach(float x) {
        this.targetPos.x = this.body.getPosition().x + (x * this.facing);
        this.targetPos.y = this.body.getPosition().y;
        this.lightRange = x;
    }
    
    /**
     * Same aim as setLightReach, storing x as the heavy special's range.
     */
    public void setHeavyReach(float x) {
        this.targetPos.x = this.body.getPosition().x + (x * this.facing);
        this.targetPos.y = this.body.getPosition().y;
        this.heavyRange = x;
    }

    public void halt() {
        this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().y);
        this.resetToIdle();
    }

    public void stopHorizontal() {
        this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().y);
    }

    /**
     * Per-frame step whose order matters: airborne moves, attack ray-cast, combo timers, combo
     * follow-ups, stun and interrupt checks, projectile steps, held moves, timed tasks, then
     * finisher phases. Each later step sees the modes set by the earlier ones.
     */
    public void update(final float delta) {
        this.stateTimer += delta;
        this.lastDelta = delta;
        // In the air, mode 8 pins the body so hit-stun hangs in place. Mode 9 picks rising move 19
        // or falling move 20 by vertical speed and keeps its move at exactly 0. Any other falling
        // fighter that is not attacking switches to mode 2 with fall move 5.
        if (this.airborne) {
            if (this.state == 8) {
                this.body.setLinearVelocity(0.0f, 0.0f);
            }
            else if (this.state == 9) {
                if (this.body.getLinearVelocity().y > 0.0f) {
                    this.setMove(19);
                }
                else if (this.body.getLinearVelocity().y < 0.0f) {
                    this.setMove(20);
                }
            }
            else if (this.body.getLinearVelocity().y < 0.0f && this.state != 7 && this.currentMove != 5) {
                this.state = 2;
                this.setMove(5);
            }
        }
        // Ray-casts from the body to the aim point while an attack is live; reportRayFixture(...) receives each
        // fixture hit. Special modes 12 and 13 cast only until their projectile exists.
        if (this.state == 7 || (this.state == 12 && this.leftHitbox == null && !this.inBeamClash) || (this.state == 13 && this.rightHitbox == null && !this.inBeamClash)) {
            this.world.rayCast(this, this.body.getPosition(), this.targetPos);
        }
        // Ground chain steps 1 to 3 expire 0.9 s after the attack ends, because the timer is held
        // at 0 during mode 7; at 60 frames per second that is roughly 54 idle frames.
        if (this.comboCount > 0 && this.comboCount <= 3) {
            if (this.state != 7) {
                this.attackTimer += delta;
                if (this.attackTimer > 0.90000004f) {
                    this.attackTimer = 0.0f;
                    this.comboCount = 0;
                }
            }
            else {
                this.attackTimer = 0.0f;
            }
        }
        else if (this.comboCount == 4) {
            this.attackTimer += delta;
            if (this.attackTimer > 0.90000004f && this.state != 7 && this.state != 5) {
                this.attackTimer = 0.0f;
                this.comboCount = 0;
                this.hitCount = 0;
            }
        }
        // Mode 5 follows the fourth ground press, and its timer advances in the step-4 block
        // above. Before 0.6 s, hitCount 1 or 2 starts move 12 and hitCount 3 starts move 11, both
        // as attacks in mode 7; with any other hitCount the fighter waits. At 0.6 s, about 36
        // frames at 60 fps, the chain is dropped and the fighter goes idle.
        if (this.state == 5) {
            if (this.attackTimer < 0.6f) {
                if (this.hitCount == 1 || this.hitCount == 2) {
                    this.setMove(12);
                    this.state = 7;
                    this.hitCount = 0;
                    this.attackTimer = 0.0f;
                }
                else if (this.hitCount == 3) {
                    this.setMove(11);
                    this.state = 7;
                    this.hitCount = 0;
                    this.attackTimer = 0.0f;
                }
            }
            else {
                this.comboCount = 0;
                this.attackTimer = 0.0f;
                this.resetToIdle();
            }
        }
        // Mode 6 follows an air attack press. Within the first 0.1 s, hitCount 2 or 3 gives move
        // 14 with comboCount 6; otherwise move 13 with comboCount 5 starts once 0.1 s has passed.
        // Either way mode 7 begins and the ray-cast starts next frame, where performMove turns
        // comboCount 5 into a vertical push and 6 into a horizontal one.
        if (this.state == 6) {
            this.attackTimer += delta;
            if (this.attackTimer < 0.1f) {
                if (this.hitCount == 2 || this.hitCount == 3) {
                    this.setMove(14);
                    this.state = 7;
                    this.comboCount = 6;
                    this.hitCount = 0;
                    this.attackTimer = 0.0f;
                }
            }
            else {
                this.setMove(13);
                this.state = 7;
                this.comboCount = 5;
                this.hitCount = 0;
                this.attackTimer = 0.0f;
            }
        }
        // a defeated fighter lying down skips the pending interrupt below
        final boolean defeatedWhileDown = this.state == 10 && this.defeated == 1;
        if (this.state == 8) {
            // Hit-stun ends once stateTimer reaches recoveryTime; setMove resets stateTimer only
            // when the move id changes.
            if (this.stateTimer >= this.recoveryTime) {
                this.resetToIdle();
            }
        }
        else if (this.state == 10 && this.defeated != 1 && this.stateTimer >= this.recoveryTime) {
            this.standUp();
        }
        // An action marked for interruption ends once it is also queued; an attack that ends here
        // without connecting plays a miss sound first.
        if (!defeatedWhileDown && this.interruptPending && this.actionQueued) {
            if (this.state == 7 && !this.hitConnected) {
                Game.playSound(this.hitsWithSword() ? Game.sfxSwordMiss : Game.sfxPunchMiss);
            }
            this.resetToIdle();
        }
        // charging stays true for only 0.4 s after move 3 begins.
        if (this.previousMove != 3 || this.stateTimer > 0.4f) {
            this.charging = false;
        }
        
        if (this.state == 0) {
        	this.setFacing(this.defaultFacing);
        }
        // Both projectiles are stepped every frame; updateHitbox skips a null or inactive one.
        this.updateHitbox(this.leftHitbox, delta);
        this.updateHitbox(this.rightHitbox, delta);
        
        // Held moves repeat each frame: walking re-applies velocity, charge and block re-enter
        // their modes, and dashes 26 and 27 run below.
        switch (this.currentMove) {
            case 1: {
                this.moveLeftStep();
                break;
            }
            case 2: {
                this.moveRightStep();
                break;
            }
            case 3: {
                this.charge();
                break;
            }
            case 7: {
                this.startBlock();
                break;
            }
            case 26:
            case 27: {
                if (this.currentMove != 26 && this.currentMove != 27) {
                    break;
                }
                // A dash ends after 7 units: from dashStartX 5, reaching x 12.5 is 7.5 travelled,
                // so it halts.
                final float travelled = Math.abs(this.dashStartX - this.body.getPosition().x);
                if (travelled > 7.0f) {
                    this.halt();
                    break;
                }
                // -80 means no target. Any other value is the x where the dash ray hit the
                // opponent, set in reportRayFixture(...).
                if (this.dashTargetX != -80.0f) {
                    // Within 1 unit of the hit point the dasher halts and is placed two halfWidths
                    // from the opponent along the opponent's facing, and the opponent is put into
                    // recovery. Example: an opponent at 20 facing -1, with halfWidth 0.5, puts the
                    // dasher at 19. halt resets a grounded fighter's move to 0, so this case does
                    // not run again.
                    if (Math.abs(this.dashTargetX - this.body.getPosition().x) < 1.0f) {
                        this.halt();
                        this.body.setTransform(
                        	this.getOpponent(this).body.getPosition().x + (this.halfWidth * 2f * this.getOpponent(this).facing), 
                        	this.getOpponent(this).body.getPosition().y, 
                        	this.body.getAngle());
                        this.getOpponent(this).startRecovery();
                        break;
                    }
                    break;
                }
                else {
                    // With no target the dash keeps pushing until the bound. The speed check
                    // compares velocity with mass times five walk speeds: with mass 1 and grounded
                    // speed 10 the threshold is 50, and each push adds 50 to the velocity.
                    if (this.currentMove == 27) {
                        if (this.body.getPosition().x + this.halfWidth + 1.0f >= DuelWorld.rightBound) {
                            this.halt();
                            break;
                        }
                        if (this.body.getLinearVelocity().x < this.body.getMass() * (this.getWalkSpeed() * 5.0f)) {
                            this.body.applyLinearImpulse(this.body.getMass() * (this.getWalkSpeed() * 5.0f), 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
                            break;
                        }
                        break;
                    }
                    else {
                        if (this.body.getPosition().x - this.halfWidth - 1.0f <= DuelWorld.leftBound) {
                            this.halt();
                            break;
                        }
                        if (this.body.getLinearVelocity().x > this.body.getMass() * (-this.getWalkSpeed() * 5.0f)) {
                            this.body.applyLinearImpulse(this.body.getMass() * (-this.getWalkSpeed() * 5.0f), 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
                            break;
                        }
                        break;
                    }
                }
            }
        }
        // Timed tasks run after the move logic, so they see this frame's modes.
        this.updateTimedActions(delta);
        // transformPhase steps one way: 2 locks both fighters into the finisher setup, 3 waits for the
        // trigger, and 5 becomes 6 once no attack mode is active.
        if (this.transformPhase == 2) {
            this.resetToIdle();
            this.setMove(28);
            this.state = 19;
            this.getOpponent(this).exitAttack();
            this.transformPhase = 3;
        }
        else if (this.transformPhase == 3) {
            // An isFinisher fighter waits until it is out of mode 1, while finisherReady acts at
            // once; either way the opponent is taken out of any attack mode.
            if (this.isFinisher) {
                if (this.state != 1) {
                    this.transformPhase = 4;
                    // Both triggers take 5 off transformGauge as phase 4 begins.
                    this.transformGauge -= 5;
                    this.getOpponent(this).exitAttack();
                }
            }
            else if (this.finisherReady) {
                this.transformPhase = 4;
                this.transformGauge -= 5;
                this.getOpponent(this).exitAttack();
            }
        }
        else if (this.transformPhase == 5 && this.state != 7 && this.state != 12 && this.state != 13 && this.state != 14 && this.state != 15 && this.state != 16) {
            this.setMove(29);
            this.transformPhase = 6;
        }
    }

    @Override
    public float reportRayFixture(final Fixture fixture, final Vector2 contact, final Vector2 normal, final float fraction) {
        if (fixture.getUserData() instanceof Fighter) {
            // In attack modes the struck fighter is stopped and takes performMove with comboCount
            // as the move id. Example: the first ground press sets comboCount 1, so a hit deals 15
            // and plays move 16; special 24 sets 7, dealing 45 and launching. hitTracker.active is
            // passed as forced, so hits made while it is active give reactions without damage.
            if (this.state == 7 || this.state == 12 || this.state == 13) {
                if (this.hitConfirmed && !this.hitConnected) {
                    ((Fighter)fixture.getUserData()).body.setLinearVelocity(0.0f, 0.0f);
                    if (this.hitTracker.active) {
                        if (this.hitTracker.started) {
                            // Once the window has started, each tick that returns 1 applies one
                            // more hit this frame; before it starts, a hit lands only when
                            // matchCombo returns 1.
                            while (this.hitTracker.tick(this.lastDelta) == 1) {
                                ((Fighter)fixture.getUserData()).performMove(this.comboCount, this.hitTracker.active, this.hitsWithSword());
                            }
                        }
                        else if (this.hitTracker.matchCombo() == 1) {
                            ((Fighter)fixture.getUserData()).performMove(this.comboCount, this.hitTracker.active, this.hitsWithSword());
                        }
                    }
                    else {
                        ((Fighter)fixture.getUserData()).performMove(this.comboCount, this.hitTracker.active, this.hitsWithSword());
                    }
                    this.attackResolved = true;
                    // Without an active window the attack connects once: setting hitConnected and
                    // clearing the flags stops later rays from hitting again.
                    if (!this.hitTracker.active) {
                        this.hitConnected = true;
                        this.clearHitFlags();
                    }
                }
            }
            else if (!this.arena.teamMode || this.isLeft != ((Fighter)fixture.getUserData()).isLeft) {
                this.dashTargetX = contact.x;
            }
        }
        else if (fixture.getUserData() instanceof Walker) {
            // Ordinary attacks pass through projectiles: -1 drops this fixture and the ray
            // continues.
            if (this.state == 7) {
                return -1;
            }
            final Walker walker = (Walker)fixture.getUserData();
            // An opposing walker that has turned around and meets an active attack is caught.
            // clashPower starts at 7 for the heavy special and at 0 otherwise.
            if (walker.ownedByLeft != this.isLeft && walker.turnedAround && (this.attackActive || this.hitConfirmed) && !this.hitConnected) {
                this.clashTime = 0.0f;
                if (this.state == 13) {
                    this.clashPower = 7;
                }
                else {
                    this.clashPower = 0;
                }
                // Mode 14 holds the catch. setActionPending clears interruptPending so update does
                // not end it, and the walker is put into state 7.
                this.state = 14;
                this.setActionPending();
                walker.setState(7);
                this.hitConnected = true;
                this.clearHitFlags();
                this.stopHorizontal();
            }
        }
        return fraction;
    }

    /**
     * Steps a projectile and reacts to its new state; a null walker or one in state -1 is ignored,
     * and state 3 needs nothing more.
     */
    public final void updateHitbox(final Walker walker, final float delta) {
        if (walker != null && walker.state != -1) {
            walker.step(delta);
            if (walker.state == 3) {
                return;
            }
            // State 6 pushes this fighter backward with a strength inversely proportional to the
            // walker's distance from originX, clamped to 2 to 7. Distance 5 gives 20/5 = 4,
            // distance 20 gives 1, which rises to 2, and distance 0 gives infinity, which clamps
            // to 7. The walker then goes to state 7 and the fighter to mode 15, three effects are
            // queued, and any wind effect is removed.
            if (walker.state == 6) {
                float speed = 1.0f / Math.abs(walker.originX - walker.body.getPosition().x);
                final float forceFactor = MathUtils.clamp(speed * 20.0f, 2.0f, 7.0f);
                this.body.applyLinearImpulse(-1.0f * forceFactor * this.body.getMass() * this.facing, 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
                walker.setState(7);
                this.state = 15;
                this.arena.pendingEvents.add(new PatternMover(new Vector2(walker.body.getPosition().x - (1.5f * this.facing), walker.body.getPosition().y), 3, this.facing));
                this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 2, this.facing * -1));
                this.arena.pendingEvents.add(new PatternMover(walker.body.getPosition(), 14, this.facing));
                if (this.windEventId != -1) {
                    this.windEventId = this.removeEvent(this.windEventId);
                }
            }
            else if (walker.state == 7) {
                // The wind effect is queued once, only after the body has stopped; its id is
                // kept so it can be removed later.
                if (this.body.getLinearVelocity().x == 0.0f && this.windEventId == -1) {
                    this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 15, this.facing));
                    this.windEventId = this.arena.pendingEvents.get(this.arena.pendingEvents.size() - 1).id;
                }
            }
            else if (walker.state == 9) {
                this.windEventId = this.removeEvent(this.windEventId);
            }
            else if (walker.state == 10) {
                this.actionQueued = true;
                this.comboCount = 0;
                this.resetToIdle();
                this.startRecovery();
                walker.setState(11);
            }
        }
    }

    /**
     * elapsed restarts at 0 and drops any overshoot, so each task fires at most once per frame: a
     * 0.4 s task under a 0.5 s frame fires once. Tasks run in list order.
     */
    public void updateTimedActions(final float delta) {
        for (int i = 0; i < this.timedActions.size(); ++i) {
            HandleHolder action = this.timedActions.get(i);
            action.elapsed += delta;
            if (action.elapsed > action.interval) {
                action.elapsed = 0.0f;
                action.callback.onComplete();
            }
        }
    }

    public void queueGuardEvent() {
        this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 3, this.facing));
    }

    /**
     * Puts this fighter two of its halfWidths behind other, against other's facing. If that spot
     * lies past either arena edge, this fighter takes other's spot and other moves the same gap
     * forward. Example: other at 2 facing 1, halfWidth 0.5 and leftEdge 1.5 give 2 - 1 = 1, past
     * the edge, so this goes to 2 and other to 3.
     */
    public final void separateFrom(final Fighter other) {
        if (other.body.getPosition().x - this.halfWidth * 2.0f * other.facing >= DuelWorld.rightEdge) {
            this.body.setTransform(other.body.getPosition().x, other.body.getPosition().y, this.body.getAngle());
            other.body.setTransform(other.body.getPosition().x + this.halfWidth * 2.0f * other.facing, other.body.getPosition().y, this.body.getAngle());
        }
        else if (other.body.getPosition().x - this.halfWidth * 2.0f * other.facing <= DuelWorld.leftEdge) {
            this.body.setTransform(other.body.getPosition().x, other.body.getPosition().y, this.body.getAngle());
            other.body.setTransform(other.body.getPosition().x + this.halfWidth * 2.0f * other.facing, other.body.getPosition().y, this.body.getAngle());
        }
        else {
            this.body.setTransform(other.body.getPosition().x - this.halfWidth * 2.0f * other.facing, other.body.getPosition().y, this.body.getAngle());
        }
    }

    /**
     * Queues the wind effect unless one is already held; unlike the state 7 branch of
     * updateHitbox, it does not wait for the body to stop.
     */
    public void queueReadyEvent() {
        if (this.windEventId == -1) {
            this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 15, this.facing));
            this.windEventId = this.arena.pendingEvents.get(this.arena.pendingEvents.size() - 1).id;
        }
    }

    /**
     * swordHit picks the sword variant; otherwise variants above 6 (heavy) get a different effect.
     */
    public final void queueAttackEvent(final int variant, final boolean swordHit) {
        if (swordHit) {
            Game.playSound(Game.sfxSwordHit);
            this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 9, this.facing));
        }
        else {
            // variant is a move id here, so 7 and 8 get the heavy effect.
            if (variant > 6) {
                this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 13, this.facing));
            }
            else {
                this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 8, this.facing));
            }
            Game.playSound(Game.sfxPunchHit);
        }
    }

    /**
     * Plays the hit sound and queues the sword or heavy effect at position, facing against this
     * fighter.
     */
    public void queueThrow(final Vector2 position) {
        if (this.hitsWithSword()) {
            Game.playSound(Game.sfxSwordHit);
            this.arena.pendingEvents.add(new PatternMover(position, 9, -this.facing));
        }
        else {
            Game.playSound(Game.sfxPunchHit);
            this.arena.pendingEvents.add(new PatternMover(position, 13, -this.facing));
        }
    }

    /**
     * Input is accepted in mode 0 or in requiredState. From mode 2 the fighter halts first,
     * returning to idle, and then proceeds; any other mode drops the input. Example: key 8 during
     * mode 7 with requiredState 0 is ignored.
     */
    public void handleInput(final int key, final int requiredState) {
        if (this.state != requiredState && this.state != 0) {
            if (this.state != 2) {
                return;
            }
            this.halt();
        }
        switch (key) {
            case 1: {
                this.moveLeftStep();
                break;
            }
            case 2: {
                this.moveRightStep();
                break;
            }
            case 3: {
                this.charge();
                break;
            }
            case 7: {
                this.startBlock();
                break;
            }
            // A grounded jump adds 8 upward per unit of mass. One air jump then sets vertical
            // velocity to exactly 6: with vy -3 the impulse is 9 times mass. land clears
            // airJumpUsed.
            case 4: {
                if (!this.airborne) {
                    this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 17, this.facing));
                    this.state = 2;
                    this.setMove(4);
                    Game.playSound(Game.sfxJump);
                    this.body.setLinearVelocity(this.body.getLinearVelocity().x, this.body.getLinearVelocity().y);
                    this.body.applyLinearImpulse(0.0f, 8.0f * this.body.getMass(), this.body.getPosition().x, this.body.getPosition().y, true);
                    break;
                }
                if (!this.airJumpUsed) {
                    this.airJumpUsed = true;
                    this.setMove(4);
                    this.body.applyLinearImpulse(0.0f, this.body.getMass() * (6.0f - this.body.getLinearVelocity().y), this.body.getPosition().x, this.body.getPosition().y, true);
                    break;
                }
                break;
            }
            // The attack press is ignored during an attack. In the air it starts mode 6 and leaves
            // update to choose the move. On the ground, comboCount 0, 1 and 2 give moves 8, 9 and
            // 10 in mode 7, and step 3 moves on to mode 5 only when hitCount is 2 or 3; a press at
            // any other step only resets the flags and the aim.
            case 8: {
                if (this.state != 7) {
                    if (this.airborne) {
                        this.state = 6;
                        this.comboCount = 0;
                        this.attackTimer = 0.0f;
                        this.interruptPending = true;
                        this.hitConfirmed = false;
                        this.targetPos.x = this.body.getPosition().x + (this.reach * this.facing);
                        this.targetPos.y = this.body.getPosition().y;
                        break;
                    }
                    this.interruptPending = true;
                    this.hitConfirmed = false;
                    if (this.comboCount == 0) {
                        this.advanceCombo();
                        this.state = 7;
                        this.setMove(8);
                    }
                    else if (this.comboCount == 1) {
                        this.advanceCombo();
                        this.state = 7;
                        this.setMove(9);
                    }
                    else if (this.comboCount == 2) {
                        this.advanceCombo();
                        this.state = 7;
                        this.setMove(10);
                    }
                    else if (this.comboCount == 3 && (this.hitCount == 2 || this.hitCount == 3)) {
                        this.advanceCombo();
                        this.state = 5;
                    }
                    // The count is advanced before any hit, so the first press strikes as move 1.
                    this.targetPos.x = this.body.getPosition().x + (this.reach * this.facing);
                    this.targetPos.y = this.body.getPosition().y;
                    break;
                }
                break;
            }
            // Light special: costs 40 meter and sets comboCount 7, so its hits deal 45 and launch;
            // the ray reaches lightRange.
            case 24: {
                if (this.state != 12 && this.meter >= 40) {
                    this.state = 12;
                    this.setMove(24);
                    Game.playSound(Game.sfxSuperIntro);
                    this.spendMeter(40);
                    this.interruptPending = true;
                    this.clearHitFlags();
                    this.comboCount = 7;
                    this.targetPos.x = this.body.getPosition().x + (this.lightRange * this.facing);
                    this.targetPos.y = this.body.getPosition().y;
                    break;
                }
                break;
            }
            // Heavy special: costs 100 meter and sets comboCount 8, so its hits deal 100; the ray
            // reaches heavyRange.
            case 25: {
                if (this.state != 13 && this.meter >= 100) {
                    this.state = 13;
                    this.setMove(25);
                    Game.playSound(Game.sfxSuperIntro);
                    this.spendMeter(100);
                    this.interruptPending = true;
                    this.clearHitFlags();
                    this.comboCount = 8;
                    this.targetPos.x = this.body.getPosition().x + (this.heavyRange * this.facing);
                    this.targetPos.y = this.body.getPosition().y;
                    break;
                }
                break;
            }
            // The left dash needs the ground, 10 meter, and a current move other than 26. It
            // pushes toward five walk speeds and casts a ray 7 units left, through which
            // reportRayFixture may set dashTargetX before update next moves the dash. At the
            // bound, or with the ray end past it, the fighter only stops and stays in move 26.
            case 26: {
                if (!this.airborne && this.meter >= 10 && this.currentMove != 26) {
                    if (this.state != 2) {
                        this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 3, -1));
                        this.state = 2;
                    }
                    Game.playSound(Game.sfxTeleport);
                    this.setMove(26);
                    this.dashStartX = this.body.getPosition().x;
                    this.spendMeter(10);
                    if (this.body.getPosition().x - this.halfWidth - 1.0f <= DuelWorld.leftBound) {
                        this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().y);
                        break;
                    }
                    // Cleared before the cast so that only this dash's hit is kept.
                    this.dashTargetX = -80.0f;
                    this.dashTarget.x = this.body.getPosition().x - 7.0f;
                    this.dashTarget.y = this.body.getPosition().y;
                    if (this.dashTarget.x <= DuelWorld.leftBound) {
                        this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().y);
                        break;
                    }
                    if (this.body.getLinearVelocity().x > this.body.getMass() * (-this.getWalkSpeed() * 5.0f)) {
                        this.body.applyLinearImpulse(this.body.getMass() * (-this.getWalkSpeed() * 5.0f), 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
                    }
                    this.world.rayCast(this, this.body.getPosition(), this.dashTarget);
                    break;
                }
                break;
            }
            // Mirror of the left dash toward the right bound, with move 27.
            case 27: {
                if (!this.airborne && this.meter >= 10 && this.currentMove != 27) {
                    if (this.state != 2) {
                        this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 3, 1));
                        this.state = 2;
                    }
                    Game.playSound(Game.sfxTeleport);
                    this.setMove(27);
                    this.spendMeter(10);
                    this.dashStartX = this.body.getPosition().x;
                    if (this.body.getPosition().x + this.halfWidth + 1.0f >= DuelWorld.rightBound) {
                        this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().y);
                        break;
                    }
                    this.dashTargetX = -80.0f;
                    this.dashTarget.x = this.body.getPosition().x + 7.0f;
                    this.dashTarget.y = this.body.getPosition().y;
                    if (this.dashTarget.x >= DuelWorld.rightBound) {
                        this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().y);
                        break;
                    }
                    if (this.body.getLinearVelocity().x < this.body.getMass() * (this.getWalkSpeed() * 5.0f)) {
                        this.body.applyLinearImpulse(this.body.getMass() * (this.getWalkSpeed() * 5.0f), 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
                    }
                    // Casts toward a point 7 units ahead; reportRayFixture(...) records where the opponent is
                    // hit.
                    final Vector2 from = this.body.getPosition();
                    this.dashTarget.x = this.body.getPosition().x + 7.0f;
                    this.dashTarget.y = this.body.getPosition().y;
                    this.world.rayCast(this, from, this.dashTarget);
                    break;
                }
                break;
            }
            // Enters the finisher move and mode 19 with no mode or meter check.
            case 28: {
                this.setMove(28);
                this.state = 19;
                break;
            }
        }
    }

    /**
     * Moves the fighter from an attack or special mode to mode 0 with move 0; a special's
     * projectile is put into state 11 by a direct field write, not through setState. Once state is
     * 0, the later checks no longer match.
     */
    public final void exitAttack() {
        if (this.state == 7) {
            this.state = 0;
            this.setMove(0);
        }
        if (this.state == 12) {
            this.state = 0;
            this.setMove(0);
            if (this.leftHitbox != null) {
                this.leftHitbox.state = 11;
            }
        }
        if (this.state == 13) {
            this.state = 0;
            this.setMove(0);
            if (this.rightHitbox != null) {
                this.rightHitbox.state = 11;
            }
        }
    }

    /**
     * The first entry into mode 3 sets move 3, stops horizontal motion and, when spawnsEffects is
     * set, queues a charge effect walkDistance ahead and keeps its id for clearEvents. Later calls
     * from update only keep charging true.
     */
    public final void charge() {
        if (this.state != 3) {
            this.setMove(3);
            this.state = 3;
            this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().y);
            if (this.spawnsEffects) {
                this.arena.pendingEvents.add(new PatternMover(new Vector2(this.body.getPosition().x + this.walkDistance * this.facing, this.body.getPosition().y), 7, this.facing));
                this.chargeEventId = this.arena.pendingEvents.get(this.arena.pendingEvents.size() - 1).id;
            }
        }
        this.charging = true;
    }

    /**
     * Applies move moveId to this fighter as the struck side, while the other fighter is credited
     * with the hit. Base damage is 15 up to id 3, 25 for 4 to 6, 45 for 7, 100 for 8, and 0 above.
     * When the opponent is in transformPhase 4 it is scaled by 1.2 and truncated: 25 becomes 30
     * and 100 becomes 120.
     */
    public final void performMove(final int moveId, final boolean forced, final boolean swordHit) {
        this.lastAttackId = moveId;
        int baseDamage = 0;
        if (moveId <= 3) {
            baseDamage = 15;
        } else if (moveId <= 6) {
            baseDamage = 25;
        } else if (moveId == 7) {
            baseDamage = 45;
        } else if (moveId == 8) {
            baseDamage = 100;
        }

        if (this.getOpponent(this).transformPhase == 4) {
            baseDamage = (int)(baseDamage * 1.2f);
        }
        // Any hit ends the struck fighter's held effects and charge sound and resets its own hit
        // streak.
        this.clearEvents();
        this.hitsInRow = 0;
        // A guarded hit is charged against guardPoints instead of health, unless it meets or
        // exceeds the guard left.
        if (this.state == 4 || this.pendingStun) {
            this.getOpponent(this).hitsInRow = 0;
            this.pendingStun = true;
            // A block raised within 0.15 s counts as a quick release, which sends the damage into
            // damageDeflected instead of the guard.
            if (this.stateTimer < 0.15f) {
                this.quickRelease = true;
            }
            // A quick release against move 9 queues two extra effects.
            if (this.quickRelease && moveId == 9) {
                this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 14, -this.facing));
                this.arena.pendingEvents.add(new PatternMover(new Vector2(this.body.getPosition().x + this.walkDistance, this.body.getPosition().y), 1, this.facing));
            }
            // Forced hits and move 9 skip guard accounting and keep pendingStun. Otherwise, with
            // 150 guard, 25 damage leaves 125, while 100 damage against 80 guard breaks it and the
            // 100 reaches health through takeDamage. damageBlocked counts the damage either way,
            // and counts 0 after a quick release.
            if (!forced && moveId != 9) {
                if (this.quickRelease && baseDamage != 0) {
                    this.quickRelease = false;
                    this.damageDeflected += baseDamage;
                    baseDamage = 0;
                }
                this.pendingStun = false;
                // Guard break: guard goes to zero, guarding is disabled, and the full damage
                // reaches health.
                if (baseDamage >= this.guardPoints) {
                    this.guardPoints = 0;
                    this.guardReady = false;
                    this.state = 17;
                    this.takeDamage(baseDamage + 0);
                    Game.playSound(Game.sfxGuardBreak);
                }
                else {
                    this.guardPoints -= baseDamage;
                }
                this.damageBlocked += baseDamage;
            }
            // A fighter defeated by the guard break gets no further reaction.
            if (this.defeated == 1) {
                return;
            }
            Game.playSound(Game.sfxGuardHit);
            if (moveId > 6) {
                this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 10, this.facing));
            }
            else {
                this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 12, this.facing));
            }
            // After a guard break, a move above 6 knocks the fighter back by 8 and up by 3 per
            // unit of mass, against its restored facing, in mode 9; a lighter move holds it in
            // hit-stun with move 18. Both last 3 s.
            if (this.state == 17) {
                this.setFacing(this.defaultFacing);
                this.resetAttackState();
                this.recoveryTime = 3.0f;
                if (moveId > 6) {
                    this.state = 9;
                    this.body.applyLinearImpulse(this.body.getMass() * -8.0f * this.facing, this.body.getMass() * 3.0f, this.body.getPosition().x, this.body.getPosition().y, true);
                }
                else {
                    this.state = 8;
                    this.setMove(18);
                }
            }
            // Guarded hits never reach the hit reaction below.
            return;
        }
        else {
            // A fighter that is launched, down or standing up takes no further hits.
            if (this.state == 9 || this.state == 10 || this.state == 11) {
                return;
            }
            // A fighter in a special mode with attackActive that faces a different way from its
            // opponent shows effect 10 and takes nothing.
            if (this.attackActive && (this.state == 12 || this.state == 13) && this.facing != this.getOpponent(this).facing) {
                this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 10, this.facing));
                return;
            }
            // Streak and hit-type counts go to the opponent, the attacking side.
            final Fighter opponent = this.getOpponent(this);
            opponent.hitsInRow++;
            if (opponent.hitsInRow > opponent.maxCombo) {
                opponent.maxCombo = opponent.hitsInRow;
            }
            opponent.comboBounce = 0;
            if (moveId <= 6) {
                ++this.getOpponent(this).lightHits;
            }
            else if (moveId == 7) {
                ++this.getOpponent(this).superHits;
            }
            else if (moveId == 8) {
                ++this.getOpponent(this).ultimateHits;
            }
            // Forced hits give the reaction without damage.
            if (!forced) {
                this.takeDamage(baseDamage);
            }
            if (this.defeated == 1) {
                return;
            }
            // Reaction table: moves 1 to 3 give 0.6 s of hit-stun with moves 16 to 18; 5 and 6 set
            // mode 9 for 3 s with a vertical or horizontal push scaled by the opponent's
            // defaultFacing; unforced 4, 7 and 8 launch, with an explosion for 7 and 8, while
            // forced ones give 1.2 s; 9 gives 1.2 s and any other id 0.6 s, both with move 18.
            this.animator.resetPhase();
            this.state = 8;
            this.resetAttackState();
            switch (moveId) {
                case 1: {
                    this.recoveryTime = 0.6f;
                    this.setMove(16);
                    this.queueAttackEvent(moveId, swordHit);
                    break;
                }
                case 2: {
                    this.recoveryTime = 0.6f;
                    this.setMove(17);
                    this.queueAttackEvent(moveId, swordHit);
                    break;
                }
                case 3: {
                    this.recoveryTime = 0.6f;
                    this.setMove(18);
                    this.queueAttackEvent(moveId, swordHit);
                    break;
                }
                case 5: {
                    this.recoveryTime = 3.0f;
                    this.state = 9;
                    this.body.applyLinearImpulse(0.0f, this.body.getMass() * this.getOpponent(this).defaultFacing, this.body.getPosition().x, this.body.getPosition().y, true);
                    this.queueAttackEvent(moveId, swordHit);
                    break;
                }
                case 6: {
                    this.recoveryTime = 3.0f;
                    this.state = 9;
                    this.body.applyLinearImpulse(this.body.getMass() * 5.0f * this.getOpponent(this).defaultFacing, 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
                    this.queueAttackEvent(moveId, swordHit);
                    break;
                }
                case 4:
                case 7:
                case 8: {
                    if (forced) {
                        this.recoveryTime = 1.2f;
                        this.setMove(18);
                        this.queueAttackEvent(moveId, swordHit);
                        break;
                    }
                    this.launchAway();
                    this.queueAttackEvent(moveId, swordHit);
                    if (moveId > 6) {
                        this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 11, this.facing));
                        Game.playSound(Game.sfxSmallExplosion);
                        break;
                    }
                    break;
                }
                default: {
                    if (moveId == 9) {
                        this.recoveryTime = 1.2f;
                        this.setMove(18);
                    }
                    else {
                        this.recoveryTime = 0.6f;
                        this.setMove(18);
                    }
                    break;
                }
            }
            this.setFacing(this.defaultFacing);
        }
    }

    /**
     * Clears held effects, then either shows the guard effect and sound when blocking or
     * pendingStun is set, or puts the fighter into 1.2 s of hit-stun with move 18, fully stopped.
     * Modes 9 to 11 are left as they are.
     */
    public final void startRecovery() {
        this.clearEvents();
        if (this.state != 4 && !this.pendingStun) {
            if (this.state == 9 || this.state == 10 || this.state == 11) return;
            this.setFacing(this.defaultFacing);
            this.state = 8;
            this.resetAttackState();
            this.recoveryTime = 1.2f;
            this.setMove(18);
            this.body.setLinearVelocity(0.0f, 0.0f);
        }
        else {
            this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 10, this.facing));
            Game.playSound(Game.sfxGuardHit);
        }
    }

    /**
     * The reported count is the held projectile's power (minFrame), or the catch clashPower in mode 15.
     */
    public int getClashPower() {
        // The left projectile is checked first, so it wins when both are held.
        if (this.leftHitbox != null && this.leftHitbox.state == 7) {
            return this.leftHitbox.minFrame;
        }
        if (this.rightHitbox != null && this.rightHitbox.state == 7) {
            return this.rightHitbox.minFrame;
        }
        if (this.state == 15) {
            return this.clashPower;
        }
        return 0;
    }

    /**
     * Ray length that canMoveTo uses while a special's move is current; 0 otherwise.
     */
    public float getRangeForMove() {
        if (this.currentMove == 24) {
            return this.lightRange;
        }
        if (this.currentMove == 25) {
            return this.heavyRange;
        }
        return 0.0f;
    }

    /**
     * Mode 10 is lying down. A grounded fighter that is close and matches onHighGround is pushed
     * away; otherwise it stands up.
     */
    public void teleportOrGetUp(final Fighter other) {
    	if (this.defeated == 1) {
    		return;
    	}
        // Example: within 3 units and on the same ground level, the fighter is bumped behind the
        // other; further away it stands up.
        if (this.state == 10) {
            if (Math.abs(this.body.getPosition().x - other.body.getPosition().x) < 3.0f && this.onHighGround == other.onHighGround) {
                this.bumped = true;
                this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 5, this.facing));
                this.separateFrom(other);
                Game.playSound(Game.sfxTeleport);
                this.body.setLinearVelocity(0.0f, 0.0f);
                // Mode 18 is set before resetToIdle, which then settles it to 0 or 2.
                this.state = 18;
                this.resetToIdle();
            }
            else {
                this.standUp();
            }
        }
        else if (this.state != 7 && this.state != 12 && this.state != 13 && this.threatened) {
        	// Each teleport costs 60 energy and heals the last damage by passing its negative.
        	if (teleportEnergy >= 60) {
        		this.teleportCount++;
                this.teleportEnergy -= 60;
                this.bumped = true;
                this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 6, this.facing));
                if (other.leftHitbox != null && other.leftHitbox.state != -1) {
                    other.leftHitbox.setState(5);
                }
                if (other.rightHitbox != null && other.rightHitbox.state != -1) {
                    other.rightHitbox.setState(5);
                }
                this.state = 18;
                Game.playSound(Game.sfxTeleport);
                this.separateFrom(other);
                this.body.setLinearVelocity(0.0f, 0.0f);
                // This must run before resetToIdle, which zeroes lastDamage: with lastDamage 25
                // and health 300 the fighter returns to 325.
                this.takeDamage(-this.lastDamage);
                this.resetToIdle();
        	}
        }
    }

    /**
     * Works only from high ground: enters the falling mode 2 with move 5, the same pair update
     * uses for falls, and marks airborne and launched.
     */
    public void dropThroughPlatform() {
        if (this.onHighGround) {
            this.state = 2;
            this.setMove(5);
            this.airborne = true;
            this.launched = true;
            // A body standing still on the platform has gone to sleep and would not fall.
            this.body.setAwake(true);
        }
    }

    /**
     * No block after a guard break, when guardReady is false.
     */
    public final void startBlock() {
        if (!this.guardReady) {
            return;
        }
        this.setMove(7);
        this.state = 4;
        this.body.setLinearVelocity(0.0f, this.body.getLinearVelocity().y);
        // Only one shield effect is queued per block; clearEvents removes it on idle, on a hit or
        // on recovery.
        if (this.shieldEventId == -1) {
            // The shield event carries the remaining guard so it can show guard strength.
            this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 18, this.facing, this.guardPoints));
            this.shieldEventId = this.arena.pendingEvents.get(this.arena.pendingEvents.size() - 1).id;
        }
    }

    /**
     * Returns the projectile of the current special mode, or null outside modes 12 and 13.
     */
    public Walker getActiveHitbox() {
        if (this.state == 12 && this.leftHitbox != null) return this.leftHitbox;
        if (this.state == 13 && this.rightHitbox != null) return this.rightHitbox;
        return null;
    }

    /**
     * Ignored unless airborne. A launched fighter in mode 9 lands into mode 10 with move 21, which
     * restarts stateTimer so recoveryTime counts from impact; any other fighter lands with move 6,
     * fully stopped. interruptPending lets update end the landing once actionQueued is also true.
     */
    public void land() {
        if (!this.airborne) return;
        if (this.state == 9) {
            this.setMove(21);
            this.state = 10;
            Game.playSound(Game.sfxGroundHit);
            this.body.setLinearVelocity(this.body.getLinearVelocity().x, 0.0f);
            this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 0, this.facing));
        }
        else {
            this.setMove(6);
            Game.playSound(Game.sfxLand);
            this.body.setLinearVelocity(0.0f, 0.0f);
            this.arena.pendingEvents.add(new PatternMover(this.body.getPosition(), 1, this.facing));
        }
        this.interruptPending = true;
        this.airborne = false;
        this.airJumpUsed = false;
    }

    /**
     * Refreshes the attack ray end for attack modes, then refuses to move when the fighters are
     * under 1.4 units apart, unless override is set or the opponent is defeated. Otherwise it
     * pushes along facing with a full-speed impulse while velocity is below mass times speed: mass
     * 1, speed 5 and vx 2 give vx 7.
     */
    public boolean canMoveTo(final float speed, final boolean override) {
        if (this.state == 7) {
            this.targetPos.x = this.body.getPosition().x + (this.reach * this.facing);
            this.targetPos.y = this.body.getPosition().y;
        }
        else if (this.state == 12 || this.state == 13) {
            this.targetPos.x = this.body.getPosition().x + (this.getRangeForMove() * this.facing);
            this.targetPos.y = this.body.getPosition().y;
        }
        final boolean blocked = Math.abs(this.arena.getLeftPlayer().body.getPosition().x - this.arena.getRightPlayer().body.getPosition().x) < 1.4f;
        if (blocked && !override && this.getOpponent(this).defeated == 0) {
            this.stopHorizontal();
            return false;
        }
        
        if (this.facing == -1) {
            if (this.body.getLinearVelocity().x > this.body.getMass() * (-speed)) {
                this.body.applyLinearImpulse((-speed) * this.body.getMass(), 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
            }
        }
        else if (this.body.getLinearVelocity().x < this.body.getMass() * speed) {
            this.body.applyLinearImpulse(speed * this.body.getMass(), 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
        }
        // With override, a fighter turned away from defaultFacing returns false after the push,
        // and stops unless arena.isWithinDistance(1.4f) holds.
        if (override && this.defaultFacing != this.facing) {
            if (!this.arena.isWithinDistance(1.4f)) {
                this.stopHorizontal();
            }
            return false;
        }
        return true;
    }

    /**
     * Pushes opposite to facing while velocity is below mass times speed in that direction,
     * negating speed for facing 1; it returns true in every case.
     */
    public boolean clampToBounds(float speed) {
        if (this.facing == -1) {
            if (!(this.body.getLinearVelocity().x < this.body.getMass() * speed)) {
                return true;
            }
        }
        else {
            speed = -speed;
            if (!(this.body.getLinearVelocity().x > this.body.getMass() * speed)) {
                return true;
            }
        }
        this.body.applyLinearImpulse(speed * this.body.getMass(), 0.0f, this.body.getPosition().x, this.body.getPosition().y, true);
        return true;
    }

    /**
     * Marks an action as pending and withdraws the interrupt, so update does not reset it.
     */
    public void setActionPending() {
        this.interruptPending = false;
        this.actionPending = true;
    }

    public void raiseClashPower() {
        ++this.clashPower;
    }

    /**
     * Floors meter at 0: spending 40 from 30 leaves 0.
     */
    public void spendMeter(final int amount) {
        if (amount >= this.meter) {
            this.meter = 0;
        }
        else {
            this.meter -= amount;
        }
    }

    /**
     * Removes the first event with this id and always returns -1, so callers can assign the
     * result to clear their stored id.
     */
    public int removeEvent(final int eventId) {
        // Only the first match is removed; an id with no match leaves the list unchanged.
        for (int i = 0; i < this.arena.pendingEvents.size(); ++i) {
            if (this.arena.pendingEvents.get(i).id == eventId) {
                this.arena.pendingEvents.remove(i);
                break;
            }
        }
        return -1;
    }

    public void clearEvents() {
        if (this.chargeEventId != -1) {
            this.chargeEventId = this.removeEvent(this.chargeEventId);
        }
        if (this.chargeWindEventId != -1) {
            this.chargeWindEventId = this.removeEvent(this.chargeWindEventId);
        }
        if (this.windEventId != -1) {
            this.windEventId = this.removeEvent(this.windEventId);
        }
        if (this.shieldEventId != -1) {
            this.shieldEventId = this.removeEvent(this.shieldEventId);
        }
        // Stops the shared charge intro and loop sounds whenever a loop is tracked.
        if (this.loopSoundId != -1L) {
            Game.sfxChargeIntro.stop();
            Game.sfxChargeLoop.stop();
            this.loopSoundId = -1L;
        }
    }

    /**
     * Ends the combo and sends each active projectile still owned by its starting side to state
     * 11; one whose owner has changed keeps going.
     */
    public final void resetAttackState() {
        this.comboCount = 0;
        this.attackTimer = 0.0f;
        if (this.leftHitbox != null && this.leftHitbox.state != -1 && this.leftHitbox.startOwnedByLeft == this.leftHitbox.ownedByLeft) {
            this.leftHitbox.setState(11);
        }
        if (this.rightHitbox != null && this.rightHitbox.state != -1 && this.rightHitbox.startOwnedByLeft == this.rightHitbox.ownedByLeft) {
            this.rightHitbox.setState(11);
        }
    }

    public void clearHitFlags() {
        this.hitConfirmed = false;
        this.attackActive = false;
    }

    /**
     * stateTimer restarts only when the id changes, so setMove calls repeated each frame keep
     * their timing, which the charge window and hit-stun rely on.
     */
    public void setMove(final int move) {
        this.previousMove = this.currentMove;
        if (this.previousMove != move) {
            this.stateTimer = 0.0f;
        }
        this.currentMove = move;
    }

    public void setFacing(final int direction) {
        if (this.facing != direction) {
            this.facing = direction;
        }
    }

    /**
     * Caps meter at 235: 220 plus 20 gives 235.
     */
    public void gainMeter(final int amount) {
        if (this.meter + amount >= 235) {
            this.meter = 235;
        }
        else {
            this.meter += amount;
        }
    }

    /**
     * Replaces leftHitbox with a new walker in this fighter's world and side; createRightHitbox
     * differs only in passing false and storing rightHitbox.
     */
    public void createLeftHitbox(float x, float y, float height, int spawnVariant, int frameIndex) {
        leftHitbox = new Walker(x, y, height, world, spawnVariant, this.isLeft, true, frameIndex);
    }
    
    public void createRightHitbox(float x, float y, float height, int spawnVariant, int frameIndex) {
        rightHitbox = new Walker(x, y, height, world, spawnVariant, this.isLeft, false, frameIndex);
    }

    /**
     * Checks the left slot first; returns null when neither slot holds an active projectile.
     */
    public Walker getFirstActiveHitbox() {
        if (leftHitbox != null && leftHitbox.state != -1) return leftHitbox;
        if (rightHitbox != null && rightHitbox.state != -1) return rightHitbox;
        return null;
    }
    
    /**
     * Returns the arena's right player for the left one, and the left player for any other
     * fighter.
     */
    public Fighter getOpponent(final Fighter fighter) {
        if (this.arena.getLeftPlayer() == fighter) {
            return this.arena.getRightPlayer();
        }
        return this.arena.getLeftPlayer();
    }

    // slower horizontal control while in the air
    public float getWalkSpeed() {
        if (this.airborne) {
            return 4.0f;
        }
        return 10.0f;
    }

    /**
     * Each chain step restarts the combo window timer.
     */
    public final void advanceCombo() {
        this.attackTimer = 0.0f;
        ++this.comboCount;
    }

    /**
     * swordInverted flips the swordFighter result.
     */
    public boolean hitsWithSword() {
        if (this.swordInverted) {
            return !this.swordFighter;
        }
        return this.swordFighter;
    }
}
