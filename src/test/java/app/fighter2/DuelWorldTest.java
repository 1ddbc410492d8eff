package app.fighter2;

import org.junit.Test;

import app.scene.location.DeepForrestLocation;
import game.ai.PassiveAi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DuelWorldTest {

    /** A duel whose right fighter stands still: the AI the tutorial gives it. */
    static Duel standingOpponent(Duel duel) {
        duel.world.effects = new PassiveAi(duel.right(), duel.left(), 0);
        return duel.fight();
    }

    @Test
    public void aPunchLandsAndTakesHealth() {
        Duel duel = standingOpponent(Duel.single());
        duel.run(1);
        duel.walkUp();
        duel.left().handleInput(8, 7);
        duel.runUntil("hit", 1, () -> duel.right().health < 480);
        assertEquals(480 - 15, duel.right().health);
        assertEquals(8, duel.right().state);
        assertEquals(1, duel.left().lightHits);
        duel.run(1);
        assertEquals(0, duel.left().state);
        assertEquals(0, duel.right().state);
    }

    @Test
    public void aKnockOutLeavesTheLoserDownAndTheWinnerFrozen() {
        Duel duel = standingOpponent(Duel.single());
        duel.run(1);
        duel.walkUp();
        duel.right().health = 15;
        duel.left().handleInput(8, 7);
        duel.runUntil("knock-out", 1, () -> duel.right().defeated == 1);
        duel.runUntil("landing", 3, () -> duel.right().state == 10);
        float winnerClock = duel.left().stateTimer;
        duel.run(5);
        assertEquals(10, duel.right().state);
        assertTrue(Math.abs(duel.right().body.getLinearVelocity().x) < 1);
        assertEquals(0, duel.right().health);
        assertEquals(winnerClock, duel.left().stateTimer, 0);
    }

    @Test
    public void aProjectileSpawnsFliesAndHits() {
        Duel duel = standingOpponent(Duel.single());
        duel.run(1);
        Walker projectile = duel.left().leftHitbox;
        duel.left().handleInput(24, 12);
        duel.runUntil("spawn", 2, () -> projectile.state >= 0);
        float start = projectile.body.getPosition().x;
        duel.runUntil("hit", 5, () -> duel.right().health < 480);
        assertTrue(projectile.body.getPosition().x > start + 5);
        assertEquals(480 - 45, duel.right().health);
        duel.runUntil("end of the projectile", 5, () -> projectile.state == -1);
    }

    @Test
    public void aFighterStandingOnThePlatformDropsThroughIt() {
        Duel duel = standingOpponent(Duel.single(new DeepForrestLocation(Duel.assets())));
        Fighter fighter = duel.left();
        fighter.body.setTransform(6, 4.5f, 0);
        duel.runUntil("landing on the platform", 2, () -> fighter.comboReady && fighter.state == 0);
        duel.run(1);
        // The d-pad down.
        fighter.enterKnockback();
        duel.runUntil("landing on the ground", 2, () -> !fighter.comboReady && fighter.state == 0);
        assertEquals(1.515, fighter.body.getPosition().y, 0.01);
    }

    @Test
    public void inATeamAKnockedOutFighterIsSwappedForItsPartner() {
        Duel duel = Duel.teams();
        duel.world.effects = new PassiveAi(duel.right(), duel.left(), 0);
        duel.fight().run(1);
        Fighter loser = duel.right();
        Fighter partner = duel.world.getPlayer2();
        duel.walkUp();
        loser.health = 15;
        duel.left().handleInput(8, 7);
        duel.runUntil("swap", 6, () -> duel.right() == partner);
        assertEquals(1, loser.defeated);
        duel.runUntil("partner in the fight", 8, () -> partner.state == 0 && Math.abs(partner.body.getPosition().x - duel.left().body.getPosition().x) < 14);
        assertEquals(0, partner.defeated);
    }
}
