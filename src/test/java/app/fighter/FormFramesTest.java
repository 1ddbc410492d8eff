package app.fighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.fighter2.Duel;
import app.fighter2.Fighter;
import app.fighter2.Walker;
import app.game.GameContext.Hero;

/** Forms whose moves hold or end on given frames, each on FormsTest's rig. */
public class FormFramesTest {
    /** Starts the move on the left form of a mirror duel. */
    static BaseFighter play(FormsTest rig, int move) {
        BaseFighter form = rig.build(rig.duel.left());
        rig.duel.forms.add(form);
        // The opponent's form goes in second, matching Duel.frame's pairing of forms with players
        // by index.
        rig.duel.forms.add(rig.build(rig.duel.right()));
        form.owner.meter = 235;
        form.owner.handleInput(move, 0);
        return form;
    }

    /**
     * Moves that hold a stretch of their frames while the fighter struggles (state 15, which the duel sets once
     * its attack has caught the opponent's projectile): form, move, first and last frame held.
     */
    @Test
    public void holdsItsFramesInAStruggle() {
        Object[][] holds = { { Hero.JONATHAN, 24, 5, 7 }, { Hero.JOSUKE, 24, 9, 14 }, { Hero.ROY, 25, 4, 4 }, { Hero.JOTARO, 24, 0, 2 } };
        for (Object[] hold : holds) {
            FormsTest rig = new FormsTest((Hero) hold[0], 1);
            rig.setUp();
            int move = (Integer) hold[1];
            BaseFighter form = play(rig, move);
            // Two seconds of frames; highest keeps the furthest frame ever reached, so running
            // past the last held frame fails even if the animation comes back.
            int highest = 0;
            for (int frames = 0; frames < 120; frames++) {
                // Forced before every frame so the struggle never ends; the duel sets it only when
                // a caught projectile starts one.
                form.owner.state = 15;
                rig.duel.frame();
                // The animation id is move - 3: super 21, ultimate 22.
                highest = Math.max(highest, form.getFrameIndex(move - 3));
            }
            int frame = form.getFrameIndex(move - 3);
            assertEquals(rig.name() + " move " + move, move, form.owner.currentMove);
            assertTrue(rig.name() + " move " + move + " at frame " + frame + ", reached " + highest,
                frame >= (Integer) hold[2] && highest <= (Integer) hold[3]);
            rig.tearDown();
        }
    }

    /** Moves that hold a frame while their projectile flies, then go on to their end: form, variant, move, frame held. */
    @Test
    public void holdsAFrameWhileItsProjectileFlies() {
        Object[][] holds = { { Hero.YUNO, 1, 25, 5 }, { Hero.NARUTO, 4, 25, 5 }, { Hero.ROY, 1, 24, 6 } };
        for (Object[] hold : holds) {
            FormsTest rig = new FormsTest((Hero) hold[0], (Integer) hold[1]);
            rig.setUp();
            int move = (Integer) hold[2];
            BaseFighter form = play(rig, move);
            Fighter owner = form.owner;
            // Move 24's projectile is the leftHitbox walker; move 25's is the rightHitbox one.
            Walker projectile = move == 24 ? owner.leftHitbox : owner.rightHitbox;
            String at = rig.name() + " move " + move;
            rig.duel.runUntil(at + " projectile", 5, () -> projectile.state >= 0);
            // For as long as the projectile lives, the move must still be running and stay at or
            // before the held frame.
            rig.duel.runUntil(at + " projectile's end", 10, () -> {
                assertEquals(at, move, owner.currentMove);
                assertTrue(at + " at frame " + form.getFrameIndex(move - 3), form.getFrameIndex(move - 3) <= (Integer) hold[3]);
                return projectile.dead;
            });
            rig.duel.runUntil(at + " end", 5, () -> owner.currentMove != move);
            rig.tearDown();
        }
    }

    /** The fighter on the right, facing left, lands Hisoka's ultimate: its dashes carry the opponent. */
    @Test
    public void hisokaUltimateFacingLeftCarriesItsOpponent() {
        FormsTest rig = new FormsTest(Hero.HISOKA, 1);
        rig.setUp();
        rig.duel.forms.add(rig.build(rig.duel.left()));
        rig.duel.forms.add(rig.build(rig.duel.right()));
        // The right fighter faces left and performs the move; walkUp brings the left one within 2
        // units of it.
        Fighter owner = rig.duel.right(), opponent = rig.duel.left();
        rig.duel.walkUp();
        owner.meter = 235;
        owner.handleInput(25, 0);
        float[] fastest = { 0 };
        rig.duel.runUntil("ultimate's end", 10, () -> {
            // Keeps the opponent's largest horizontal speed in either direction over the whole
            // move.
            fastest[0] = Math.max(fastest[0], Math.abs(opponent.body.getLinearVelocity().x));
            return owner.currentMove != 25;
        });
        // Knocked back alone, it moves at 6; the dashes carry it at 11.25 and 15.
        assertTrue("fastest " + fastest[0], fastest[0] > 11);
        rig.tearDown();
    }

    @Test
    public void yunoUltimateEndsWithItsAnimation() {
        FormsTest rig = new FormsTest(Hero.YUNO, 1);
        rig.setUp();
        BaseFighter form = play(rig, 25);
        Fighter owner = form.owner;
        rig.duel.runUntil("ultimate's end", 30, () -> form.animations.get(22).isAnimationFinished(owner.stateTimer));
        // run takes seconds, so 3 * FRAME is three more frames, 0.05 s, for the move to be
        // dropped.
        rig.duel.run(3 * Duel.FRAME);
        assertNotEquals(25, owner.currentMove);
        rig.tearDown();
    }
}
