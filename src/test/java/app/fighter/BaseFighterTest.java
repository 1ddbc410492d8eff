/*
 * Builds a forest duel with the RIN variant 1 form on both sides and checks two drawing rules on
 * the right-hand form. One test starts an overlay at a fixed world spot and expects it centred
 * there. The other fires the super and expects a sprite on layer 2 while the projectile flies.
 * Each test gets its own asset manager and Box2D world, and both are disposed after it.
 */
package app.fighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;

import app.fighter2.Duel;
import app.fighter2.Fighter;
import app.game.GameContext;
import app.game.GameContext.Hero;
import app.scene.location.ForrestLocation;

/** Drawing rules of BaseFighter that the forms rest on, seen on the right-hand fighter (facing left). */
public class BaseFighterTest {
    private AssetManager assets;
    private Duel duel;
    private BaseFighter form;
    private BaseFighter opponent;

    @Before
    public void setUp() {
        // A fresh manager holding only the "rin1" atlas and the forest texture that
        // ForrestLocation draws.
        assets = Duel.assets("rin1");
        duel = Duel.arena(new ForrestLocation(assets));
        GameContext context = new GameContext();
        opponent = context.createFighter(Hero.RIN, 1, duel.left(), assets, duel.world);
        form = context.createFighter(Hero.RIN, 1, duel.right(), assets, duel.world);
        // Duel.frame pairs forms.get(i) with world.players.get(i), so the left fighter's form must
        // be added first.
        duel.forms.add(opponent);
        duel.forms.add(form);
    }

    @After
    public void tearDown() {
        duel.world.world.dispose();
        assets.dispose();
    }

    @Test
    public void absoluteOverlayIsDrawnAtItsWorldPlace() {
        Fighter owner = form.owner;
        // The right fighter faces left, so facing * 1.8 puts x 1.8 units to the left of the body.
        assertEquals(-1, owner.facing);
        // as RinSkill's fourth attack does: 1.8 ahead of the body, in world coordinates
        float x = owner.body.getPosition().x + owner.facing * 1.8f;
        form.startAnimationAbsolute(2, 23, x, owner.body.getPosition().y);
        // One frame is enough to place the overlay's sprite on its layer.
        form.update(Duel.FRAME);
        Sprite overlay = duel.world.spriteLayers.layers.get(2).get(0);
        // A sprite's x is its left edge, so its centre is x + width / 2, checked to within 0.01.
        assertEquals(x, overlay.getX() + overlay.getWidth() / 2, 0.01f);
    }

    @Test
    public void aFlyingProjectileIsDrawn() {
        Fighter owner = form.owner;
        owner.meter = 235;
        // Move 24 is the super, which Duel.play maps to playSuper.
        owner.handleInput(24, 0);
        boolean drawn = false;
        // At most 120 frames, two seconds at Duel.FRAME; the loop stops early once the projectile
        // is seen.
        for (int i = 0; i < 120 && !drawn; i++) {
            duel.frame();
            // RinSkill draws its super's projectile on layer 2 and nothing else there
            drawn = owner.leftHitbox.state >= 0 && !duel.world.spriteLayers.layers.get(2).isEmpty();
        }
        assertTrue(drawn);
    }
}
