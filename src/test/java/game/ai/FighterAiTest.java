package game.ai;

import org.junit.Test;

import java.util.Random;

import app.fighter2.Duel;
import app.fighter2.Fighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FighterAiTest {

    @Test
    public void onEachDifficultyTheAiWalksUpAndHitsAnIdlePlayer() {
        // Runs the same check on difficulties 0, 1 and 2, each on a fresh duel.
        for (int mode = 0; mode <= 2; mode++) {
            // The opponent GameScreen gives the right fighter, on the difficulty picked.
            Duel duel = Duel.single();
            ReactiveAi ai = new ReactiveAi(duel.right(), duel.left(), mode);
            // Seeded per mode so each run repeats the same choices.
            ai.random = new Random(mode);
            duel.world.ai = ai;
            duel.fight();
            Fighter self = duel.right();
            boolean walked = false, attacked = false;
            // Ends when the left fighter first loses health, or after 20 s of frames.
            for (float t = 0; t < 20 && duel.left().health == 480; t += Duel.FRAME) {
                duel.frame();
                walked |= self.currentMove == 1 || self.currentMove == 2;
                attacked |= self.state == 7 || self.state == 12 || self.state == 13;
            }
            assertTrue("mode " + mode + " walks", walked);
            assertTrue("mode " + mode + " attacks", attacked);
            assertTrue("mode " + mode + " hits", duel.left().health < 480);
        }
    }

    @Test
    public void theTrainingDummySetToBlockGuardsTheAttack() {
        // The opponent LevelScreen gives the right fighter, with "block" toggled on.
        Duel duel = Duel.single();
        CounterAi dummy = new CounterAi(duel.right(), duel.left(), 1);
        dummy.canGuard = true;
        duel.world.ai = dummy;
        duel.fight().run(1);
        duel.walkUp();
        duel.left().handleInput(8, 7);
        duel.runUntil("guard", 1, () -> duel.right().state == 4);
        duel.runUntil("end of the attack", 2, () -> duel.left().state == 0);
        // Raised at the start of the attack, the guard takes the hit as a quick block.
        assertEquals(480, duel.right().health);
        assertEquals(15, duel.right().damageDeflected);
        // Two seconds on, the dummy has dropped its guard and is back in state 0.
        duel.run(2);
        assertEquals(0, duel.right().state);
    }
}
