/*
 * Runs FormsTest's rig for each (hero, variant) pair that has a second variant. It checks that
 * cloneFor returns a form drawing from the alternate atlas the rig preloaded, and that createFor
 * on that form returns to the original atlas.
 */
package app.fighter;

import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.game.GameContext.Hero;

/** Every form with an alternate form, on FormsTest's rig: the form change and back. */
@RunWith(Parameterized.class)
public class FormChangeTest {
    @Parameters(name = "{0} {1}")
    public static List<Object[]> forms() {
        List<Object[]> withAlt = new ArrayList<Object[]>();
        // Only pairs with an alternate form are kept, so the rig's setUp loads both atlases.
        for (Object[] form : FormsTest.forms())
            if (FormsTest.context.hasSecondVariant((Hero) form[0], (Integer) form[1]))
                withAlt.add(form);
        return withAlt;
    }

    private final FormsTest rig;

    public FormChangeTest(Hero hero, int variant) {
        // The rig is not run by JUnit here, so this class calls its setUp and tearDown by hand.
        rig = new FormsTest(hero, variant);
    }

    @Before
    public void setUp() {
        rig.setUp();
    }

    @After
    public void tearDown() {
        rig.tearDown();
    }

    @Test
    public void formChangeGoesToAPreloadedAtlasAndBack() {
        BaseFighter form = rig.build(rig.duel.left());
        // BattleScreen: move 28 swaps in cloneFor's form, move 29 createFor's.
        BaseFighter alt = form.cloneFor(rig.assets);
        // assertSame demands the very atlas instance held by the manager, not one loaded again.
        assertSame(rig.assets.get(rig.altName() + ".txt", TextureAtlas.class), alt.sheet);
        BaseFighter back = alt.createFor(rig.assets);
        assertSame(rig.assets.get(rig.name() + ".txt", TextureAtlas.class), back.sheet);
    }
}
