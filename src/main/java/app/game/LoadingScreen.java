package app.game;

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
public class LoadingScreen implements c.c.a.k {

    public final GameApp2 game;
    public c.c.a.q.h camera;
    public c.c.a.q.k splashTexture;
    public c.c.a.q.q.m splashImage;
    public float elapsed = 0f;

    public String loadingDots = ".";
    public int dotCount = 0;

    public LoadingScreen(final GameApp2 game) {
        this.game = game;

        camera = new c.c.a.q.h();
        // Fixed 800x480 virtual viewport; every coordinate drawn below assumes this size.
        camera.a(false, 800, 480);

        AssetManager assets = ((c.c.a.o.a.i) b.d.a.a_2.g).c_4;
        splashTexture = new c.c.a.q.k(new c.c.a.o.a.h(assets, "splash.jpg", c.c.a.c_2.a_2.Internal), null, false);
        splashImage = new c.c.a.q.q.m(splashTexture);
    }

    @Override
    public void d(float delta) {
        elapsed += delta;

        // Only true once the queued assets have finished loading, so the lookups below cannot ask
        // for an asset that is not yet ready.
        if (game.clock.L()) {
            // The atlas must be fetched first because the background and overlay sprites come out
            // of it.
            game.stage = game.clock.y("vfx.txt", c.c.a.q.q.o.class);
            game.backgroundSprite = game.stage.o("bg1");
            // Centres the background at x 400 and puts its vertical middle at y 240, the centre of
            // the 800x480 view.
            game.backgroundSprite.D(c.a.a.a.a_2.a(game.backgroundSprite, 2.0f, 400.0f), 240.0f - (game.backgroundSprite.n() / 2.0f));
            game.overlaySprite = game.stage.o("table_bg_black");
            game.overlaySprite.G(12.5f, 7.5f);
            game.overlaySprite.y(0.6f);
            GameApp2.sound = game.clock.y("music.mp3", c.c.a.n.a_2.class);
            GameApp2.sfxDrop = game.clock.y("click.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxHorn = game.clock.y("backclick.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxBell = game.clock.y("menuopen.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxBuzz = game.clock.y("menuclose.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxPop = game.clock.y("punchhit.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxWhoosh = game.clock.y("punchmiss.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxSnap = game.clock.y("swordhit.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxRing = game.clock.y("swordmiss.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxTick = game.clock.y("guardhit.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxHit = game.clock.y("guardbreak.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxTap = game.clock.y("groundhit.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxSelect = game.clock.y("superintro.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxError = game.clock.y("teleport.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxWin = game.clock.y("jump.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxLose = game.clock.y("land.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxClick = game.clock.y("standup.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxStart = game.clock.y("impact2.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxStop = game.clock.y("smallexplosion.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxPing = game.clock.y("chargeintro.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxCoin = game.clock.y("chargeloop.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxBlip = game.clock.y("chargepoint.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxSwoosh = game.clock.y("lightning.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxBoom = game.clock.y("powerdown.ogg", c.c.a.n.b_2.class);
            GameApp2.sfxChime = game.clock.y("unlock.ogg", c.c.a.n.b_2.class);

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
        GameApp2.spriteBatch.C(camera.f);
        GameApp2.spriteBatch.o();
        GameApp2.drawSprite(splashImage, 400, 240, 1.75f, 1.875f);

        boolean finished;

        // Locks on the asset manager because loading may update its queues from another thread.
        synchronized (game.clock) {
            finished = game.clock.f.b == 0 && game.clock.h.size() == 0;
        }

        if (!finished) {
            GameApp2.drawText(GameApp2.fontNote, c.a.a.a.a_2.f("Loading").append(loadingDots).toString(), 20.0f, 20.0f);
        } else {
            GameApp2.fontTitle.o(GameApp2.spriteBatch, "Done loading, Tap screen to continue", 1250.0f, 500.0f);
        }

        GameApp2.spriteBatch.z();
    }

    @Override
    public void a() {
        // Every name and type queued here must match the lookups in d, or those lookups fail once
        // loading completes.
        game.clock.F("vfx.txt", c.c.a.q.q.o.class);

        game.clock.F("music.mp3", c.c.a.n.a_2.class);

        game.clock.F("click.ogg", c.c.a.n.b_2.class);
        game.clock.F("backclick.ogg", c.c.a.n.b_2.class);
        game.clock.F("menuopen.ogg", c.c.a.n.b_2.class);
        game.clock.F("menuclose.ogg", c.c.a.n.b_2.class);
        game.clock.F("punchhit.ogg", c.c.a.n.b_2.class);
        game.clock.F("punchmiss.ogg", c.c.a.n.b_2.class);
        game.clock.F("swordhit.ogg", c.c.a.n.b_2.class);
        game.clock.F("swordmiss.ogg", c.c.a.n.b_2.class);
        game.clock.F("guardhit.ogg", c.c.a.n.b_2.class);
        game.clock.F("guardbreak.ogg", c.c.a.n.b_2.class);
        game.clock.F("groundhit.ogg", c.c.a.n.b_2.class);
        game.clock.F("superintro.ogg", c.c.a.n.b_2.class);
        game.clock.F("teleport.ogg", c.c.a.n.b_2.class);
        game.clock.F("jump.ogg", c.c.a.n.b_2.class);
        game.clock.F("land.ogg", c.c.a.n.b_2.class);
        game.clock.F("standup.ogg", c.c.a.n.b_2.class);

        game.clock.F("impact2.ogg", c.c.a.n.b_2.class);
        game.clock.F("smallexplosion.ogg", c.c.a.n.b_2.class);
        game.clock.F("chargeintro.ogg", c.c.a.n.b_2.class);
        game.clock.F("chargeloop.ogg", c.c.a.n.b_2.class);
        game.clock.F("chargepoint.ogg", c.c.a.n.b_2.class);
        game.clock.F("lightning.ogg", c.c.a.n.b_2.class);
        game.clock.F("powerdown.ogg", c.c.a.n.b_2.class);
        game.clock.F("unlock.ogg", c.c.a.n.b_2.class);

        game.clock.F("dailyreward.ogg", c.c.a.n.b_2.class);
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
