package app.fighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.fighter2.Duel;
import app.fighter2.Fighter;
import app.game.GameContext.Hero;

/** Forms whose moves hold or end on given frames, each on FormsTest's rig. */
public class FormFramesTest {
    /** Starts the move on the left form of a mirror duel. */
    static BaseFighter play(FormsTest rig, int move) {
        BaseFighter form = rig.build(rig.duel.left());
        rig.duel.forms.add(form);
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
        Object[][] holds = { { Hero.JONATHAN, 24, 5, 7 }, { Hero.JOSUKE, 24, 9, 14 }, { Hero.ROY, 25, 4, 4 } };
        for (Object[] hold : holds) {
            FormsTest rig = new FormsTest((Hero) hold[0], 1);
            rig.setUp();
            int move = (Integer) hold[1];
            BaseFighter form = play(rig, move);
            for (int frames = 0; frames < 120; frames++) {
                form.owner.state = 15;
                rig.duel.frame();
            }
            int frame = form.getFrameIndex(move - 3);
            assertEquals(rig.name() + " move " + move, move, form.owner.currentMove);
            assertTrue(rig.name() + " move " + move + " at frame " + frame, frame >= (Integer) hold[2] && frame <= (Integer) hold[3]);
            rig.tearDown();
        }
    }

    @Test
    public void yunoUltimateEndsWithItsAnimation() {
        FormsTest rig = new FormsTest(Hero.YUNO, 1);
        rig.setUp();
        BaseFighter form = play(rig, 25);
        Fighter owner = form.owner;
        rig.duel.runUntil("ultimate's end", 30, () -> form.animations.get(22).isAnimationFinished(owner.stateTimer));
        rig.duel.run(3 * Duel.FRAME);
        assertNotEquals(25, owner.currentMove);
        rig.tearDown();
    }
}
