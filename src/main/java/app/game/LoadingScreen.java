package app.game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidFileHandle;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import android.content.res.AssetManager;
import android.opengl.GLES20;

import app.game.config.GameSaver;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Splash screen that queues every shared asset, shows progress dots while they load, then assigns
 * the loaded assets to game-wide fields and picks the first real screen.
 */
public class LoadingScreen implements Screen {

    public final Game game;
    public OrthographicCamera camera;
    public Texture splashTexture;
    public Sprite splashImage;
    public float elapsed = 0f;

    public String loadingDots = ".";
    public int dotCount = 0;

    public LoadingScreen(final Game game) {
        this.game = game;

        camera = new OrthographicCamera();
        // Fixed 800x480 virtual viewport; every coordinate drawn below assumes this size.
        camera.a(false, 800, 480);

        AssetManager assets = ((AndroidFiles) Gdx.files).c_4;
        splashTexture = new Texture(new AndroidFileHandle(assets, "splash.jpg", Files.FileType.Internal), null, false);
        splashImage = new Sprite(splashTexture);
    }

    @Override
    public void d(float delta) {
        elapsed += delta;

        // Only true once the queued assets have finished loading, so the lookups below cannot ask
        // for an asset that is not yet ready.
        if (game.clock.L()) {
            // The atlas must be fetched first because the background and overlay sprites come out
            // of it.
            game.stage = game.clock.y("vfx.txt", TextureAtlas.class);
            game.backgroundSprite = game.stage.o("bg1");
            // Centres the background at x 400 and puts its vertical middle at y 240, the centre of
            // the 800x480 view.
            game.backgroundSprite.D(c.a.a.a.a_2.a(game.backgroundSprite, 2.0f, 400.0f), 240.0f - (game.backgroundSprite.n() / 2.0f));
            game.overlaySprite = game.stage.o("table_bg_black");
            game.overlaySprite.G(12.5f, 7.5f);
            game.overlaySprite.y(0.6f);
            Game.sound = game.clock.y("music.mp3", Music.class);
            Game.sfxDrop = game.clock.y("click.ogg", Sound.class);
            Game.sfxHorn = game.clock.y("backclick.ogg", Sound.class);
            Game.sfxBell = game.clock.y("menuopen.ogg", Sound.class);
            Game.sfxBuzz = game.clock.y("menuclose.ogg", Sound.class);
            Game.sfxPop = game.clock.y("punchhit.ogg", Sound.class);
            Game.sfxWhoosh = game.clock.y("punchmiss.ogg", Sound.class);
            Game.sfxSnap = game.clock.y("swordhit.ogg", Sound.class);
            Game.sfxRing = game.clock.y("swordmiss.ogg", Sound.class);
            Game.sfxTick = game.clock.y("guardhit.ogg", Sound.class);
            Game.sfxHit = game.clock.y("guardbreak.ogg", Sound.class);
            Game.sfxTap = game.clock.y("groundhit.ogg", Sound.class);
            Game.sfxSelect = game.clock.y("superintro.ogg", Sound.class);
            Game.sfxError = game.clock.y("teleport.ogg", Sound.class);
            Game.sfxWin = game.clock.y("jump.ogg", Sound.class);
            Game.sfxLose = game.clock.y("land.ogg", Sound.class);
            Game.sfxClick = game.clock.y("standup.ogg", Sound.class);
            Game.sfxStart = game.clock.y("impact2.ogg", Sound.class);
            Game.sfxStop = game.clock.y("smallexplosion.ogg", Sound.class);
            Game.sfxPing = game.clock.y("chargeintro.ogg", Sound.class);
            Game.sfxCoin = game.clock.y("chargeloop.ogg", Sound.class);
            Game.sfxBlip = game.clock.y("chargepoint.ogg", Sound.class);
            Game.sfxSwoosh = game.clock.y("lightning.ogg", Sound.class);
            Game.sfxBoom = game.clock.y("powerdown.ogg", Sound.class);
            Game.sfxChime = game.clock.y("unlock.ogg", Sound.class);

            // Built before the streak check so every screen chosen below can reach game.screen.
            game.screen = new MainMenu(game);

            Calendar cal = new GregorianCalendar();
            Date date = new Date();
            cal.setTime(date);

            // Day of year wraps at the new year, so the day after Dec 31 (365 or 366) is 1 and
            // counts as a broken streak.
            int currDay = cal.get(Calendar.DAY_OF_YEAR);
            boolean newDay = false;

            // A new calendar day updates the login streak and shows the daily reward
            if (GameSaver.state.nameSlot != currDay) {
                int streak = GameSaver.state.selectedLocation;

                // Consecutive day: streak grows by one. Any gap, or a jump backwards, resets it to
                // 0.
                if (currDay == GameSaver.state.nameSlot + 1) {
                    streak++;
                    GameSaver.state.selectedLocation = streak;
                } else {
                    GameSaver.state.selectedLocation = 0;
                }

                // Caps the stored streak at 4; with a stored 4, the next consecutive day gives 5
                // and is clamped back to 4.
                if (streak >= 5) {
                    GameSaver.state.selectedLocation = 4;
                }

                // Recording today makes a second launch on the same day skip the reward screen.
                GameSaver.state.nameSlot = currDay;
                newDay = true;
            }

            if (newDay) {
                // The daily reward wins over the muted flag; otherwise muted picks the title
                // screen and unmuted the start menu.
                game.a(new DailyRewardScreen(game));
            } else if (GameSaver.state.muted) {
                game.a(new TitleScreen(game));
            } else {
                game.a(new StartMenuScreen(game));
            }

        } else {
            // "Loading..."
            int newDots = (int) (elapsed / 0.2) % 4;

            // Rebuilds the string only when the count changes, not every frame.
            if (dotCount != newDots) {
                loadingDots = "";

                for (int i = 0; i < newDots; i++) {
                    loadingDots += ".";
                }

                dotCount = newDots;
            }
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16384);

        camera.c();
        Game.spriteBatch.C(camera.f);
        Game.spriteBatch.o();
        Game.drawSprite(splashImage, 400, 240, 1.75f, 1.875f);

        boolean finished;

        // Locks on the asset manager because loading may update its queues from another thread.
        synchronized (game.clock) {
            finished = game.clock.f.b == 0 && game.clock.h.size() == 0;
        }

        if (!finished) {
            Game.drawText(Game.fontNote, c.a.a.a.a_2.f("Loading").append(loadingDots).toString(), 20.0f, 20.0f);
        } else {
            Game.fontTitle.o(Game.spriteBatch, "Done loading, Tap screen to continue", 1250.0f, 500.0f);
        }

        Game.spriteBatch.z();
    }

    @Override
    public void a() {
        // Every name and type queued here must match the lookups in d, or those lookups fail once
        // loading completes.
        game.clock.F("vfx.txt", TextureAtlas.class);

        game.clock.F("music.mp3", Music.class);

        game.clock.F("click.ogg", Sound.class);
        game.clock.F("backclick.ogg", Sound.class);
        game.clock.F("menuopen.ogg", Sound.class);
        game.clock.F("menuclose.ogg", Sound.class);
        game.clock.F("punchhit.ogg", Sound.class);
        game.clock.F("punchmiss.ogg", Sound.class);
        game.clock.F("swordhit.ogg", Sound.class);
        game.clock.F("swordmiss.ogg", Sound.class);
        game.clock.F("guardhit.ogg", Sound.class);
        game.clock.F("guardbreak.ogg", Sound.class);
        game.clock.F("groundhit.ogg", Sound.class);
        game.clock.F("superintro.ogg", Sound.class);
        game.clock.F("teleport.ogg", Sound.class);
        game.clock.F("jump.ogg", Sound.class);
        game.clock.F("land.ogg", Sound.class);
        game.clock.F("standup.ogg", Sound.class);

        game.clock.F("impact2.ogg", Sound.class);
        game.clock.F("smallexplosion.ogg", Sound.class);
        game.clock.F("chargeintro.ogg", Sound.class);
        game.clock.F("chargeloop.ogg", Sound.class);
        game.clock.F("chargepoint.ogg", Sound.class);
        game.clock.F("lightning.ogg", Sound.class);
        game.clock.F("powerdown.ogg", Sound.class);
        game.clock.F("unlock.ogg", Sound.class);

        game.clock.F("dailyreward.ogg", Sound.class);
    }

    @Override
    public void e(int width, int height) {}

    @Override
    public void b() {}

    @Override
    public void c() {}

    @Override
    public void f() {}
}
