/*
 * Shows a splash image while the asset queue loads, then pulls every loaded atlas, music track and
 * sound into the game's shared fields and picks the next screen. show() queues the files. render()
 * polls game.assets each frame and animates a "Loading" dot counter until the queue reports done.
 * On completion it builds game.menu, updates the saved daily login streak in GameSaver.state, and
 * hands control to the daily reward, title or start menu screen. The splash and status text are
 * drawn on every frame, including the frame on which the switch happens.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import android.opengl.GLES20;

import app.game.config.GameSaver;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class LoadingScreen implements Screen {

    public final Game game;
    public OrthographicCamera camera;
    public Texture splashTexture;
    public Sprite splashImage;
    /**
     * Seconds since this screen first rendered; only the dot animation reads it.
     */
    public float elapsed = 0f;

    /**
     * Text appended after "Loading"; it is rebuilt only when the dot count changes, and it starts
     * as one dot until the first change.
     */
    public String loadingDots = ".";
    public int dotCount = 0;

    public LoadingScreen(final Game game) {
        this.game = game;

        camera = new OrthographicCamera();
        // The view is 800 by 480 world units, so (400, 240), used for the splash and background,
        // is its centre.
        camera.setToOrtho(false, 800, 480);

        // Loaded directly rather than through game.assets, so the splash can be drawn before any
        // queued file has finished.
        splashTexture = new Texture(Gdx.files.internal("splash.jpg"), null, false);
        splashImage = new Sprite(splashTexture);
    }

    @Override
    public void render(float delta) {
        elapsed += delta;

        // Each call advances loading. This branch runs only once update() returns true, so every
        // file queued in show() is loaded and each get() below can find its asset by path and
        // type.
        if (game.assets.update()) {
            game.atlas = game.assets.get("vfx.txt", TextureAtlas.class);
            game.backgroundSprite = game.atlas.createSprite("bg1");
            // Centres the background on (400, 240) by subtracting half its width and height from
            // the centre point.
            game.backgroundSprite.setPosition(400.0f - game.backgroundSprite.getWidth() / 2.0f, 240.0f - (game.backgroundSprite.getHeight() / 2.0f));
            game.overlaySprite = game.atlas.createSprite("table_bg_black");
            game.overlaySprite.setScale(12.5f, 7.5f);
            // The dark overlay is stretched by 12.5 and 7.5 and drawn 60% opaque over the
            // background.
            game.overlaySprite.setAlpha(0.6f);
            Game.music = game.assets.get("music.mp3", Music.class);
            Game.sfxClick = game.assets.get("click.ogg", Sound.class);
            Game.sfxBackClick = game.assets.get("backclick.ogg", Sound.class);
            Game.sfxMenuOpen = game.assets.get("menuopen.ogg", Sound.class);
            Game.sfxMenuClose = game.assets.get("menuclose.ogg", Sound.class);
            Game.sfxPunchHit = game.assets.get("punchhit.ogg", Sound.class);
            Game.sfxPunchMiss = game.assets.get("punchmiss.ogg", Sound.class);
            Game.sfxSwordHit = game.assets.get("swordhit.ogg", Sound.class);
            Game.sfxSwordMiss = game.assets.get("swordmiss.ogg", Sound.class);
            Game.sfxGuardHit = game.assets.get("guardhit.ogg", Sound.class);
            Game.sfxGuardBreak = game.assets.get("guardbreak.ogg", Sound.class);
            Game.sfxGroundHit = game.assets.get("groundhit.ogg", Sound.class);
            Game.sfxSuperIntro = game.assets.get("superintro.ogg", Sound.class);
            Game.sfxTeleport = game.assets.get("teleport.ogg", Sound.class);
            Game.sfxJump = game.assets.get("jump.ogg", Sound.class);
            Game.sfxLand = game.assets.get("land.ogg", Sound.class);
            Game.sfxStandUp = game.assets.get("standup.ogg", Sound.class);
            Game.sfxImpact = game.assets.get("impact2.ogg", Sound.class);
            Game.sfxSmallExplosion = game.assets.get("smallexplosion.ogg", Sound.class);
            Game.sfxChargeIntro = game.assets.get("chargeintro.ogg", Sound.class);
            Game.sfxChargeLoop = game.assets.get("chargeloop.ogg", Sound.class);
            Game.sfxChargePoint = game.assets.get("chargepoint.ogg", Sound.class);
            Game.sfxLightning = game.assets.get("lightning.ogg", Sound.class);
            Game.sfxPowerDown = game.assets.get("powerdown.ogg", Sound.class);
            Game.sfxUnlock = game.assets.get("unlock.ogg", Sound.class);

            // Built before the streak check so every screen chosen below can reach game.menu.
            game.menu = new MainMenu(game);

            // The day of year comes from the device clock, read once per completed load.
            Calendar cal = new GregorianCalendar();
            Date date = new Date();
            cal.setTime(date);

            int currDay = cal.get(Calendar.DAY_OF_YEAR);
            boolean newDay = false;

            // A new calendar day updates the login streak and shows the daily reward
            if (GameSaver.state.lastLoginDay != currDay) {
                int streak = GameSaver.state.loginStreak;

                // Only the day right after the last login extends the streak; for example, last
                // day 100, today 101 and streak 2 give 3. Any other gap stores 0.
                if (currDay == GameSaver.state.lastLoginDay + 1) {
                    streak++;
                    GameSaver.state.loginStreak = streak;
                } else {
                    GameSaver.state.loginStreak = 0;
                }

                // A streak that climbs from 4 to 5 is stored back as 4, so the extended value
                // never exceeds 4.
                if (streak >= 5) {
                    GameSaver.state.loginStreak = 4;
                }

                // Recording today means a later load on the same day skips this block and newDay
                // stays false.
                GameSaver.state.lastLoginDay = currDay;
                newDay = true;
            }

            if (newDay) {
                // The daily reward wins over the showUpdateNotes flag; otherwise showUpdateNotes picks the title
                // screen and its absence the start menu.
                game.setScreen(new DailyRewardScreen(game));
            } else if (GameSaver.state.showUpdateNotes) {
                game.setScreen(new TitleScreen(game));
            } else {
                game.setScreen(new StartMenuScreen(game));
            }

        } else {
            // "Loading..."
            int newDots = (int) (elapsed / 0.2) % 4;

            // Rebuilding the string only when the count changes avoids concatenating on every
            // frame.
            if (dotCount != newDots) {
                loadingDots = "";

                for (int i = 0; i < newDots; i++) {
                    loadingDots += ".";
                }

                dotCount = newDots;
            }
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        camera.update();
        Game.spriteBatch.setProjectionMatrix(camera.combined);
        Game.spriteBatch.begin();
        Game.drawStretched(splashImage, 400, 240, 1.75f, 1.875f);

        boolean finished;

        // Queried separately from update(), so on the frame loading completes the finished text is
        // drawn while the screen switch is already requested.
        finished = game.assets.isFinished();

        if (!finished) {
            Game.drawTextLeft(Game.fontNote, new StringBuilder("Loading").append(loadingDots).toString(), 20.0f, 20.0f);
        } else {
            Game.fontTitle.draw(Game.spriteBatch, "Done loading, Tap screen to continue", 1250.0f, 500.0f);
        }

        Game.spriteBatch.end();
    }

    @Override
    public void show() {
        // Every path queued here is fetched in render with the same type; a get() for a path that
        // was not queued here would fail once loading completes.
        game.assets.load("vfx.txt", TextureAtlas.class);

        game.assets.load("music.mp3", Music.class);

        game.assets.load("click.ogg", Sound.class);
        game.assets.load("backclick.ogg", Sound.class);
        game.assets.load("menuopen.ogg", Sound.class);
        game.assets.load("menuclose.ogg", Sound.class);
        game.assets.load("punchhit.ogg", Sound.class);
        game.assets.load("punchmiss.ogg", Sound.class);
        game.assets.load("swordhit.ogg", Sound.class);
        game.assets.load("swordmiss.ogg", Sound.class);
        game.assets.load("guardhit.ogg", Sound.class);
        game.assets.load("guardbreak.ogg", Sound.class);
        game.assets.load("groundhit.ogg", Sound.class);
        game.assets.load("superintro.ogg", Sound.class);
        game.assets.load("teleport.ogg", Sound.class);
        game.assets.load("jump.ogg", Sound.class);
        game.assets.load("land.ogg", Sound.class);
        game.assets.load("standup.ogg", Sound.class);

        game.assets.load("impact2.ogg", Sound.class);
        game.assets.load("smallexplosion.ogg", Sound.class);
        game.assets.load("chargeintro.ogg", Sound.class);
        game.assets.load("chargeloop.ogg", Sound.class);
        game.assets.load("chargepoint.ogg", Sound.class);
        game.assets.load("lightning.ogg", Sound.class);
        game.assets.load("powerdown.ogg", Sound.class);
        game.assets.load("unlock.ogg", Sound.class);

        // Queued like the others, but render does not fetch this sound into a Game field.
        game.assets.load("dailyreward.ogg", Sound.class);
    }

    @Override
    public void resize(int width, int height) {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void hide() {}

    @Override
    public void dispose() {}
}
