/*
 * Runs single and team duels frame by frame and checks the world's fight rules. Covered are punch
 * damage and hit state, knock-outs and team swaps, and dropping through a platform. It also covers
 * overlap push-out, projectile flight, meeting, bounds and pass-through, melee super clashes and
 * the attack button. Most tests give the right fighter PassiveAi and start the fight through
 * standingOpponent. Many then run a second and walk the left fighter up before acting.
 */
package app.fighter2;

import org.junit.Test;

import java.util.Collections;

import app.fighter.LuffyFighter;
import app.game.core.TouchArea;
import app.game.core.TouchAreaDispatcher;
import app.scene.location.DeepForrestLocation;
import app.scene.location.ForrestLocation;
import game.ai.PassiveAi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DuelWorldTest {

    /** A duel whose right fighter stands still: the AI the tutorial gives it. */
    static Duel standingOpponent(Duel duel) {
        // The right fighter is driven by PassiveAi against the left; fight() sets roundState to 1,
        // as the countdown's end does.
        duel.world.ai = new PassiveAi(duel.right(), duel.left(), 0);
        return duel.fight();
    }

    @Test
    public void aPunchLandsAndTakesHealth() {
        Duel duel = standingOpponent(Duel.single());
        duel.run(1);
        duel.walkUp();
        // Move 8 is the first attack, which Duel.play maps to playAttack1.
        duel.left().handleInput(8, 7);
        duel.runUntil("hit", 1, () -> duel.right().health < 480);
        // From 480 health the punch takes exactly 15 and leaves the target in state 8, while the
        // attacker's lightHits counts 1.
        assertEquals(480 - 15, duel.right().health);
        assertEquals(8, duel.right().state);
        assertEquals(1, duel.left().lightHits);
        duel.run(1);
        // One second later both fighters are back in state 0.
        assertEquals(0, duel.left().state);
        assertEquals(0, duel.right().state);
    }

    @Test
    public void aKnockOutLeavesTheLoserDownAndTheWinnerFrozen() {
        Duel duel = standingOpponent(Duel.single());
        duel.run(1);
        duel.walkUp();
        // 15 is exactly one punch's damage, as the previous test shows, so this punch knocks the
        // fighter out.
        duel.right().health = 15;
        duel.left().handleInput(8, 7);
        duel.runUntil("knock-out", 1, () -> duel.right().defeated == 1);
        duel.runUntil("landing", 3, () -> duel.right().state == 10);
        // Saved once the loser is down; after five more seconds it must be unchanged, so the
        // winner's timer stops advancing.
        float winnerClock = duel.left().stateTimer;
        duel.run(5);
        assertEquals(10, duel.right().state);
        // Horizontal speed under 1 shows the loser is no longer sliding.
        assertTrue(Math.abs(duel.right().body.getLinearVelocity().x) < 1);
        assertEquals(0, duel.right().health);
        assertEquals(winnerClock, duel.left().stateTimer, 0);
    }

    @Test
    public void aProjectileSpawnsFliesAndHits() {
        Duel duel = standingOpponent(Duel.single());
        duel.run(1);
        // Taken before the super so the same walker can be watched from spawn to end.
        Walker projectile = duel.left().leftHitbox;
        duel.left().handleInput(24, 12);
        duel.runUntil("spawn", 2, () -> projectile.state >= 0);
        float start = projectile.body.getPosition().x;
        duel.runUntil("hit", 5, () -> duel.right().health < 480);
        // The projectile has travelled more than 5 units right before it hits, so it flew rather
        // than hitting on spawn.
        assertTrue(projectile.body.getPosition().x > start + 5);
        assertEquals(480 - 45, duel.right().health);
        // After the hit the walker returns to state -1.
        duel.runUntil("end of the projectile", 5, () -> projectile.state == -1);
    }

    @Test
    public void aFighterStandingOnThePlatformDropsThroughIt() {
        // Duel.assets() holds the deep forest texture this stage needs.
        Duel duel = standingOpponent(Duel.single(new DeepForrestLocation(Duel.assets())));
        Fighter fighter = duel.left();
        // Dropped from x 6, y 4.5 so it lands on the platform.
        fighter.body.setTransform(6, 4.5f, 0);
        duel.runUntil("landing on the platform", 2, () -> fighter.onHighGround && fighter.state == 0);
        duel.run(1);
        // The d-pad down.
        fighter.dropThroughPlatform();
        duel.runUntil("landing on the ground", 2, () -> !fighter.onHighGround && fighter.state == 0);
        // Resting on the ground the body sits at y 1.515, within 0.01.
        assertEquals(1.515, fighter.body.getPosition().y, 0.01);
    }

    @Test
    public void inATeamAKnockedOutFighterIsSwappedForItsPartner() {
        Duel duel = Duel.teams();
        duel.world.ai = new PassiveAi(duel.right(), duel.left(), 0);
        duel.fight().run(1);
        Fighter loser = duel.right();
        // Taken before the knock-out so the swap can be checked by identity.
        Fighter partner = duel.world.getRightReserve();
        duel.walkUp();
        loser.health = 15;
        duel.left().handleInput(8, 7);
        duel.runUntil("swap", 6, () -> duel.right() == partner);
        assertEquals(1, loser.defeated);
        // The partner must stand idle within 14 units of the left fighter, the camera's width.
        duel.runUntil("partner in the fight", 8, () -> partner.state == 0 && Math.abs(partner.body.getPosition().x - duel.left().body.getPosition().x) < 14);
        assertEquals(0, partner.defeated);
    }

    /** Grounded fighters on two levels (the one on the left on the platform) that overlap each move by half the overlap, on either side. */
    @Test
    public void overlappingFightersOnTwoLevelsMoveByHalfTheOverlap() {
        for (float rightX : new float[] {0.3f, -0.3f}) {
            Duel duel = standingOpponent(Duel.single());
            duel.run(1);
            Fighter left = duel.left(), right = duel.right();
            // Forced onto the high level so the two fighters overlap on different levels.
            left.onHighGround = true;
            left.body.setTransform(0, left.body.getPosition().y, 0);
            right.body.setTransform(rightX, right.body.getPosition().y, 0);
            // Only the world's tick runs, so any movement comes from the world's push-out and not
            // from a form.
            duel.world.update(Duel.FRAME);
            // Each fighter is expected to move (halfWidth - 0.3) / 2 from where it started: the
            // left from 0, the right from rightX.
            float half = (left.halfWidth - 0.3f) / 2;
            assertEquals(half, Math.abs(left.body.getPosition().x), 0.01f);
            assertEquals(half, Math.abs(right.body.getPosition().x - rightX), 0.01f);
        }
    }

    /** A projectile as the forms make one (an ultimate), in flight from x towards dir. */
    static Walker projectile(Duel duel, boolean ownedByLeft, float x, float y, int dir, float halfWidth) {
        // A free walker not held by any fighter; ownedByLeft says which side it belongs to.
        Walker walker = new Walker(5, halfWidth, halfWidth, duel.world.world, 0, ownedByLeft, false, 0);
        walker.spawn(x, y, dir);
        return walker;
    }

    @Test
    public void aKnockOutAddsTheHealthLeftToTheRecentDamage() {
        Fighter fighter = Duel.single().right();
        fighter.takeDamage(100);
        // Health goes 480, then 380, then 0; damageTotal is 100 + 380 = 480, the health that was
        // left, not the 1000 asked.
        fighter.takeDamage(1000);
        assertEquals(0, fighter.health);
        assertEquals(480, fighter.damageTotal);
    }

    @Test
    public void aPunchPassesAProjectileLyingBetweenTheFighters() {
        Duel duel = standingOpponent(Duel.single());
        duel.run(1);
        duel.walkUp();
        float between = (duel.left().body.getPosition().x + duel.right().body.getPosition().x) / 2;
        // Lying still halfway between them, owned by the left fighter; the right fighter's punch
        // must still reach the left fighter.
        projectile(duel, true, between, duel.left().body.getPosition().y, 1, 0.1f).setState(Walker.STATE_SPOT);
        duel.right().handleInput(8, 7);
        duel.runUntil("hit", 1, () -> duel.left().health < 480);
    }

    @Test
    public void twoProjectilesThatMeetExchangeTheirSpeeds() {
        // Runs once for the single duel's contact listener and once for the team level.
        for (Duel duel : new Duel[] {Duel.single(), Duel.teams()}) {
            // Each half-width is 0.5 and the centres are 0.4 apart, so the two walkers already
            // overlap.
            Walker a = projectile(duel, true, 0.2f, 3, 1, 0.5f), b = projectile(duel, false, -0.2f, 3, -1, 0.5f);
            a.setState(Walker.STATE_FALL2);
            b.setState(Walker.STATE_FALL2);
            a.speed = 7;
            b.speed = 9;
            // A bare Box2D step, so only the contact handling can change their speeds.
            duel.world.world.step(Duel.FRAME, 6, 2);
            assertEquals(9, a.speed);
            assertEquals(7, b.speed);
        }
    }

    @Test
    public void aProjectilePastABoundAndAnEdgeIsDestroyedOnce() {
        Duel duel = Duel.single();
        // Five units past the left edge and moving further left.
        Walker walker = projectile(duel, true, DuelWorld.leftEdge - 5, 3, -1, 0.5f);
        walker.setState(Walker.STATE_TURN);
        int bodies = duel.world.world.getBodyCount();
        // One step must end it and remove exactly one body; a second removal would drop the count
        // by two.
        walker.step(Duel.FRAME);
        assertEquals(-1, walker.state);
        assertEquals(bodies - 1, duel.world.world.getBodyCount());
    }

    @Test
    public void twoMeleeSupersThatMeetLockBothFightersWithTheirHitFlagsCleared() {
        Duel duel = Duel.arena(new ForrestLocation(Duel.assets()));
        // arena adds no forms, so both sides get a LuffyFighter here.
        for (Fighter fighter : duel.world.players) duel.forms.add(new LuffyFighter(Duel.assets, fighter, duel.world));
        standingOpponent(duel).run(1);
        duel.walkUp();
        duel.left().handleInput(24, 12);
        duel.right().handleInput(24, 12);
        // Waits until both supers are in their attack frames at once.
        duel.runUntil("attack frames", 1, () -> duel.left().attackActive && duel.right().attackActive);
        // The world's tick alone, before the forms play their next frame.
        duel.world.update(Duel.FRAME);
        for (Fighter fighter : duel.world.players) {
            // State 15 is the struggle state FormFramesTest relies on.
            assertEquals(15, fighter.state);
            assertFalse(fighter.attackActive || fighter.hitConfirmed);
        }
    }

    @Test
    public void releasingAttackStopsTheLocalChargeAndNotTheOpponents() {
        for (Duel duel : new Duel[] {Duel.single(), Duel.teams()}) {
            // One touch area bound to action 7; the dispatcher stores the callbacks this test
            // fires directly below.
            TouchArea attack = new TouchArea() {};
            attack.actionId = 7;
            duel.world.bindActions(new TouchAreaDispatcher(Collections.singletonList(attack), Duel.camera()), null);
            standingOpponent(duel).run(1);
            // Move 3 is the charge, which Duel.play maps to playCharge; both fighters charge.
            duel.left().handleInput(3, 3);
            duel.right().handleInput(3, 3);
            duel.frame();
            // After these callbacks only the left fighter drops to state 0, while the right one
            // keeps charging in state 3.
            attack.callback.onReset();
            attack.callback.onPress();
            assertEquals(0, duel.left().state);
            assertEquals(3, duel.right().state);
        }
    }
}
