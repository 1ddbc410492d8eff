package app.fighter2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.fighter.BaseFighter;
import app.fighter.GokuSkillOne;
import app.fighter.LuffyFighter;
import app.game.Game;
import app.game.config.GameSaver;
import app.game.config.SaveData;
import app.scene.location.ForrestLocation;
import app.scene.location.Location;

/**
 * A duel built as the screens build it (camera 14x6, a stage, the world, one fighter form per
 * fighter, then the AI) and run frame by frame as GameScreen and BattleScreen run it: the world
 * first, then each form. Runs on the JVM: Box2D natives, art from src/main/assets through the asset
 * manager, a GL that draws nothing for the textures, silent sounds.
 */
public class Duel {
    /**
     * Seconds per frame, 60 frames a second.
     */
    public static final float FRAME = 1 / 60f;

    /**
     * The shared manager, built once by setUp: both forests, goku1 and luffy1.
     */
    static AssetManager assets;

    public final DuelWorld world;
    public final List<BaseFighter> forms = new ArrayList<>();

    /** The art of src/main/assets, through the asset manager. */
    public static AssetManager assets() {
        setUp();
        return assets;
    }

    /** A fresh asset manager with the given fighter atlases and the forest, loaded as the loading screen does. */
    public static AssetManager assets(String... atlases) {
        setUp();
        // Files resolve under src/main/assets relative to the working directory, so the tests must
        // run from the module's root.
        AssetManager fresh = new AssetManager(name -> new FileHandle(new File("src/main/assets", name)));
        for (String atlas : atlases) fresh.load(atlas + ".txt", TextureAtlas.class);
        fresh.load("location_forrest.jpg", Texture.class);
        // Blocks until every queued file is loaded, so callers can get them at once.
        fresh.finishLoading();
        return fresh;
    }

    /** A single duel (GameContactListener) on the given stage, with no forms yet: the caller adds them, left first. */
    public static Duel arena(Location stage) {
        setUp();
        return new Duel(new GameContactListener(camera(), stage));
    }

    /** A single duel (GameContactListener) on the forest: goku1 on the left, luffy1 on the right. */
    public static Duel single() {
        setUp();
        return single(new ForrestLocation(assets));
    }

    public static Duel single(Location stage) {
        Duel duel = arena(stage);
        duel.forms.add(new GokuSkillOne(assets, duel.world.getLeftPlayer(), duel.world));
        duel.forms.add(new LuffyFighter(assets, duel.world.getRightPlayer(), duel.world));
        return duel;
    }

    /** A team match (VersusLevel): goku1 and luffy1 on each side, partners on the bench. */
    public static Duel teams() {
        setUp();
        Duel duel = new Duel(new VersusLevel(camera(), new ForrestLocation(assets)));
        // Even player indices get goku1 and odd ones luffy1.
        for (int i = 0; i < 4; i++) {
            Fighter fighter = duel.world.players.get(i);
            duel.forms.add(i % 2 == 0 ? new GokuSkillOne(assets, fighter, duel.world) : new LuffyFighter(assets, fighter, duel.world));
        }
        return duel;
    }

    private Duel(DuelWorld world) {
        this.world = world;
        // The camera bounds a fight starts with (static, so another fight may have moved them).
        DuelWorld.leftBound = -7;
        DuelWorld.rightBound = 7;
    }

    public Fighter left() {
        return world.getLeftPlayer();
    }

    public Fighter right() {
        return world.getRightPlayer();
    }

    /** Starts the fight, as the end of the countdown does. */
    public Duel fight() {
        world.roundState = 1;
        return this;
    }

    /** One frame: BattleScreen.updateFight, then each form plays its fighter's move. */
    public void frame() {
        world.update(FRAME);
        // A paused world plays no forms, so every animation stays where it was.
        if (world.isPaused()) return;
        // Indexed by player: forms needs one entry per world player, in the same order.
        for (int i = 0; i < world.players.size(); i++) {
            BaseFighter form = forms.get(i);
            form.update(FRAME);
            play(form, world.players.get(i).currentMove);
        }
    }

    public void run(float seconds) {
        // The frame count is about seconds * 60; float rounding of t may add one more frame.
        for (float t = 0; t < seconds; t += FRAME) frame();
    }

    /** Walks the left fighter up to the right one, as holding the d-pad does. */
    public void walkUp() {
        left().handleInput(2, 2);
        // Assumes the right fighter is still to the right of the left one; the walk ends once they
        // are less than 2 units apart.
        runUntil("walk up", 3, () -> right().body.getPosition().x - left().body.getPosition().x < 2);
        left().halt();
    }

    /** Runs frames until the condition holds; fails after maxSeconds. */
    public void runUntil(String what, float maxSeconds, java.util.function.BooleanSupplier condition) {
        // The condition is checked before each frame, so one that already holds runs no frame.
        // With maxSeconds 0, exactly one frame runs before the failure.
        for (float t = 0; !condition.getAsBoolean(); t += FRAME) {
            if (t > maxSeconds) throw new AssertionError("no " + what + " after " + maxSeconds + " s");
            frame();
        }
    }

    /** The animation each move id plays (BattleScreen.updateFighter). */
    static void play(BaseFighter form, int move) {
        switch (move) {
            // Moves 0 and 28 both play idle; 15 and any id not listed play nothing and leave the
            // current animation.
            case 0: case 28: form.playIdle(); break;
            case 1: form.playMoveLeft(); break;
            case 2: form.playMoveRight(); break;
            case 3: form.playCharge(); break;
            case 4: form.playJump(); break;
            case 5: form.playFall(); break;
            case 6: form.playLand(); break;
            case 7: form.playGuard(); break;
            case 8: form.playAttack1(); break;
            case 9: form.playAttack2(); break;
            case 10: form.playAttack3(); break;
            case 11: form.playAttack4(); break;
            case 12: form.playAttack5(); break;
            case 13: form.playAirAttack1(); break;
            case 14: form.playAirAttack2(); break;
            case 16: form.playHit1(); break;
            case 17: form.playHit2(); break;
            case 18: form.playHit3(); break;
            case 19: form.playHitFly(); break;
            case 20: form.playHitFall(); break;
            case 21: form.playHitGround(); break;
            case 22: form.playRebound(); break;
            case 23: form.playSelectedAttack(); break;
            case 24: form.playSuper(); break;
            case 25: form.playUltimate(); break;
            case 26: form.playDashLeft(); break;
            case 27: form.playDashRight(); break;
            default: break;
        }
    }

    static OrthographicCamera camera() {
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(false, 14, 6);
        return camera;
    }

    static void setUp() {
        // Runs once per JVM; a non-null manager marks it done.
        if (assets != null) return;
        // The natives must be loaded before Box2D.init.
        GdxNativesLoader.load();
        Box2D.init();
        // Proxies stand in for the app, graphics and GL, so textures upload to a GL that draws
        // nothing.
        Gdx.app = silent(Application.class);
        Gdx.graphics = silent(Graphics.class);
        Gdx.gl = Gdx.gl20 = silent(GL20.class);
        try {
            for (Field field : Game.class.getFields()) {
                // Passing null as the target works only for static fields, so every public static
                // Sound on Game becomes a silent one.
                if (field.getType() == Sound.class) field.set(null, silent(Sound.class));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // A fresh save, so no state carries over from an earlier test.
        GameSaver.state = new SaveData();
        assets = new AssetManager(name -> new FileHandle(new File("src/main/assets", name)));
        assets.load("location_forrest.jpg", Texture.class);
        assets.load("location_deep_forrest.jpg", Texture.class);
        assets.load("goku1.txt", TextureAtlas.class);
        assets.load("luffy1.txt", TextureAtlas.class);
        assets.finishLoading();
    }

    /** An implementation that does nothing and answers 0, false or null. */
    static <T> T silent(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> returns = method.getReturnType();
            // Only these four primitive types are answered; for any other primitive return, the
            // null that follows fails on unboxing with a NullPointerException.
            if (returns == boolean.class) return false;
            if (returns == int.class) return 0;
            if (returns == long.class) return 0L;
            if (returns == float.class) return 0f;
            return null;
        }));
    }
}
