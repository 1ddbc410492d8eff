/*
 * Builds every (hero, variant) form that createFighter has an atlas of its own for and runs it in
 * a forest duel with the same form on both sides. Before each test the form's atlas, and its
 * alternate when it has one, are loaded into a fresh manager. One test plays the super (24) and
 * the ultimate (25) and requires each to end within 30 seconds of frames. The other plays both
 * moves on both fighters at once and checks every frame that the right fighter's hitboxes mirror
 * the left's. FormChangeTest and FormFramesTest reuse this class as a rig, calling setUp, build
 * and tearDown themselves.
 */
package app.fighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.fighter2.Duel;
import app.fighter2.Fighter;
import app.fighter2.Walker;
import app.game.GameContext;
import app.game.GameContext.Hero;
import app.scene.location.ForrestLocation;

/** Every form GameContext.createFighter builds, in a mirror duel. */
@RunWith(Parameterized.class)
public class FormsTest {
    /**
     * Static so the static forms() can use it before any instance exists, and so the classes
     * reusing this rig can reach it.
     */
    static final GameContext context = new GameContext();

    /** The (hero, variant) pairs createFighter builds a form of that very name for. */
    @Parameters(name = "{0} {1}")
    public static List<Object[]> forms() {
        // Each form's constructor asks for its atlas first; this manager answers by naming it.
        AssetManager probe = new AssetManager() {
            @Override
            public synchronized <T> T get(String fileName, Class<T> type) {
                throw new IllegalStateException(fileName);
            }
        };
        List<Object[]> forms = new ArrayList<Object[]>();
        for (Hero hero : Hero.values()) {
            // Variants 1 to 9 are tried for each hero.
            for (int variant = 1; variant <= 9; variant++) {
                try {
                    context.createFighter(hero, variant, null, probe, null);
                } catch (IllegalStateException asked) {
                    // A pair is kept only when the atlas it asks for is its own formatName +
                    // ".txt"; pairs that finish without a get, or ask for another name, are left
                    // out, and any other exception type fails forms().
                    if (asked.getMessage().equals(context.formatName(hero, variant) + ".txt"))
                        forms.add(new Object[] { hero, variant });
                }
            }
        }
        return forms;
    }

    private final Hero hero;
    private final int variant;
    /**
     * Set at construction so setUp knows whether to load a second atlas.
     */
    private final boolean hasAlt;
    AssetManager assets;
    Duel duel;

    public FormsTest(Hero hero, int variant) {
        this.hero = hero;
        this.variant = variant;
        this.hasAlt = context.hasSecondVariant(hero, variant);
    }

    String name() {
        return context.formatName(hero, variant);
    }

    String altName() {
        // mapVariant gives the variant of the alternate form, whose atlas name this returns.
        return context.formatName(hero, context.mapVariant(hero, variant));
    }

    @Before
    public void setUp() {
        // What unloadAssets unloads for a fighter: its form, and its alt form when it has one.
        assets = hasAlt ? Duel.assets(name(), altName()) : Duel.assets(name());
        // ForrestLocation draws the forest texture that Duel.assets loads alongside the atlases.
        duel = Duel.arena(new ForrestLocation(assets));
    }

    @After
    public void tearDown() {
        duel.world.world.dispose();
        assets.dispose();
    }

    BaseFighter build(Fighter owner) {
        // The caller adds the result to duel.forms, left before right, because Duel.frame pairs
        // forms with players by index.
        return context.createFighter(hero, variant, owner, assets, duel.world);
    }

    @Test
    public void playsSuperAndUltimateToTheEnd() {
        BaseFighter form = build(duel.left());
        duel.forms.add(form);
        duel.forms.add(build(duel.right()));
        assertSame(assets.get(name() + ".txt", TextureAtlas.class), form.sheet);
        for (int move : new int[] { 24, 25 }) {
            Fighter owner = form.owner;
            // Set before each move so the super does not starve the ultimate of meter.
            owner.meter = 235;
            owner.handleInput(move, 0);
            assertEquals(move, owner.currentMove);
            int frames = 0;
            // frames++ < 60 * 30 caps the loop at 1800 frames, 30 s at 60 per second.
            while (owner.currentMove == move && frames++ < 60 * 30)
                duel.frame();
            int animation = move - 3; // super 21, ultimate 22
            assertTrue(name() + " move " + move + " still running after 30 s, at frame "
                + form.getFrameIndex(animation) + " of " + form.animations.get(animation).getKeyFrames().length,
                owner.currentMove != move);
            // back on the ground and idle before the next move
            duel.run(2);
        }
    }

    /** Both fighters play the super, then the ultimate, at once: the right one's projectiles mirror the left one's. */
    @Test
    public void theRightFighterMirrorsTheLeft() {
        BaseFighter left = build(duel.left());
        BaseFighter right = build(duel.right());
        duel.forms.add(left);
        duel.forms.add(right);
        Fighter l = left.owner, r = right.owner;
        for (int move : new int[] { 24, 25 }) {
            // Both meters are refilled for each move.
            l.meter = r.meter = 235;
            l.handleInput(move, 0);
            r.handleInput(move, 0);
            // Keeps going while either fighter is still in the move, up to 1800 frames.
            for (int frames = 0; (l.currentMove == move || r.currentMove == move) && frames < 60 * 30; frames++) {
                duel.frame();
                String at = name() + " move " + move + " frame " + frames;
                assertMirrored(at + " left hitbox", l, l.leftHitbox, r, r.leftHitbox);
                assertMirrored(at + " right hitbox", l, l.rightHitbox, r, r.rightHitbox);
            }
            duel.run(2);
        }
    }

    /**
     * Compares each fighter's offset to the same-slot hitbox. With l at -3 and lw at -1, l - lw =
     * -2; the mirror has r at 3 and rw at 1, giving rw - r = -2. The hitbox must be active on both
     * sides or on neither.
     */
    static void assertMirrored(String at, Fighter l, Walker lw, Fighter r, Walker rw) {
        // Only the left hitbox is checked for null; both forms are built from the same hero and
        // variant.
        if (lw == null) return;
        assertEquals(at, lw.state >= 0, rw.state >= 0);
        if (lw.state >= 0)
            assertEquals(at, l.body.getPosition().x - lw.body.getPosition().x,
                rw.body.getPosition().x - r.body.getPosition().x, 0.01f);
    }
}
