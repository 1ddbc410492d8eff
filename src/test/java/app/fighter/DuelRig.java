package app.fighter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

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

import com.dravevo.animeclashofthemultiverse.Phone;

import app.fighter2.DuelWorld;
import app.fighter2.GameContactListener;
import app.game.Game;
import app.game.GameContext;
import app.game.config.GameSaver;
import app.game.config.SaveData;

/**
 * A duel as the battle screens set it up (camera 14 x 6, forest stage, GameContactListener world), on the
 * JVM: desktop natives, the device's GL that draws nothing, sounds that do nothing, and the game's own
 * atlases from src/main/assets.
 */
final class DuelRig {
    static final float STEP = 1 / 60f;
    static final GameContext context = new GameContext();

    static {
        GdxNativesLoader.load();
        Box2D.init();
        Gdx.app = nothing(Application.class);
        Gdx.graphics = nothing(Graphics.class);
        Gdx.gl = Gdx.gl20 = Phone.proxy(GL20.class);
        try {
            for (Field f : Game.class.getFields())
                if (f.getType() == Sound.class) f.set(null, nothing(Sound.class));
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        GameSaver.state = new SaveData();
    }

    private DuelRig() {}

    /** An interface whose every method does nothing and answers 0, false or null. */
    @SuppressWarnings("unchecked")
    static <T> T nothing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            return null;
        });
    }

    /** The atlases of the given forms and the stage, loaded as the loading screen does. */
    static AssetManager assets(String... forms) {
        AssetManager assets = new AssetManager(name -> new FileHandle(new File("src/main/assets", name)));
        for (String form : forms) assets.load(form + ".txt", TextureAtlas.class);
        assets.load("location_forrest.jpg", Texture.class);
        assets.finishLoading();
        return assets;
    }

    static DuelWorld world(AssetManager assets) {
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(false, 14, 6);
        return new GameContactListener(camera, context.createStageView(GameContext.StageType.FORREST, assets));
    }

    /** One frame as BattleScreen runs it: the world, then each form's update and its draw for the current move. */
    static void frame(DuelWorld world, BaseFighter... forms) {
        world.update(STEP);
        for (BaseFighter form : forms) {
            form.update(STEP);
            switch (form.owner.currentMove) {
                case 1: form.playMoveLeft(); break;
                case 2: form.playMoveRight(); break;
                case 3: form.playCharge(); break;
                case 4: form.playJump(); break;
                case 5: form.playFall(); break;
                case 6: form.playLand(); break;
                case 7: form.playGuard(); break;
                case 16: form.playSelectedAttack(); break;
                case 17: form.playHitSpark1(); break;
                case 18: form.playHitSpark2(); break;
                case 19: form.playHitSpark3(); break;
                case 20: form.playHitFly(); break;
                case 21: form.playHitFall(); break;
                case 22: form.playHitGround(); break;
                case 23: form.playRebound(); break;
                case 24: form.playSuper(); break;
                case 25: form.playUltimate(); break;
                default: form.playIdle(); break;
            }
        }
    }
}
