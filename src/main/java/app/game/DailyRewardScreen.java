/*
 * Shows the daily login bonus: a central ring opens, then five day rings unfold one after another,
 * and once the last ring is fully open the slot for the current login streak gets a coin burst and
 * a sound. After that, a tap toggles the main ring closed and the rings fold back in reverse
 * order. When the main ring reaches zero, that slot's coins are added and the game moves to the
 * next screen. All animation runs in render. The claimed and rewardPending flags are the state
 * shared between render, the touch handler and the particle loop.
 */
package app.game;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;

import android.opengl.GLES20;

import app.game.config.GameSaver;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class DailyRewardScreen implements Screen {
    /* ─── Coin rewards per day slot ─── */
    public final int[] dayThresholds = {500, 600, 800, 1100, 1500};
    /* ─── Core references ─── */
    public Game game;
    public OrthographicCamera camera;
    public Sound rewardSound;
    public MenuRing mainButton;
    public ArrayList<MenuRing> dayButtons;
    public Sprite coinTexture;
    public Sprite starTexture;
    public ParticleEffect coinEffect;

    /* ─── State flags ─── */
    public boolean claimed = false;
    /**
     * True while the coin burst is still being drawn; it is cleared once the effect reports itself
     * complete.
     */
    public boolean rewardPending = false;
    /**
     * Drives the pulsing star of the claimed day and only advances once the last day ring is fully
     * open.
     */
    public float pulseTimer = 0;
    /**
     * Counts real time up to 0.5 s; until then render hands a zero delta to every animation so the
     * screen holds still.
     */
    public float introTimer = 0;

    /* ─── Constructor ─── */
    public DailyRewardScreen(Game game) {
        this.game = game;

        /* ─── Setup camera ─── */
        this.camera = new OrthographicCamera();
        // All coordinates below are in this 800×480 virtual space, so 400,240 is the screen
        // centre.
        this.camera.setToOrtho(false, 800, 480);

        rewardSound = game.assets.get("dailyreward.ogg", Sound.class);

        /* ─── Create buttons ─── */
        // Main button (center)
        this.mainButton = new MenuRing(game.atlas, 580.0f, 250.0f, true);

        // Day buttons (5 slots)
        this.dayButtons = new ArrayList<>();
        // The five rings get identical constructor arguments; each is placed only when drawn, at x
        // = 160 + 120·i, so slot 0 sits at 160 and slot 4 at 640.
        this.dayButtons.add(new MenuRing(game.atlas, 52.0f, 80.0f, false));
        this.dayButtons.add(new MenuRing(game.atlas, 52.0f, 80.0f, false));
        this.dayButtons.add(new MenuRing(game.atlas, 52.0f, 80.0f, false));
        this.dayButtons.add(new MenuRing(game.atlas, 52.0f, 80.0f, false));
        this.dayButtons.add(new MenuRing(game.atlas, 52.0f, 80.0f, false));

        /* ─── Get sprite textures ─── */
        this.coinTexture = game.atlas.createSprite("coin");
        this.starTexture = game.atlas.createSprite("star");

        /* ─── Setup coin effects ─── */
        this.coinEffect = new ParticleEffect();
        // The particle file's images are looked up in the effects folder.
        this.coinEffect.load(
                Gdx.files.internal("effects/coins.party"),
                Gdx.files.internal("effects")
        );

        /* ─── Set initial state ─── */
        this.mainButton.flipped = true; // Start with main button flipped
        // Once the reward is claimed, a tap toggles the main button
        InputAdapter touchHandler = new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                // Before the reward is claimed, taps are ignored but still consumed. A second tap
                // during the closing animation flips the ring back open, and because claimed stays
                // true no second burst starts.
                if (claimed) mainButton.flipped = !mainButton.flipped;
                return true;
            }
        };
        // Replaces the global input processor as soon as the screen is constructed, not in show.
        Gdx.input.setInputProcessor(touchHandler);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        /* ─── Clear Screen ─── */
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.camera.update();

        /* ─── Draw background and overlay ─── */
        Game.spriteBatch.setProjectionMatrix(this.camera.combined);
        Game.spriteBatch.begin();
        this.game.backgroundSprite.draw(Game.spriteBatch);
        Game.drawCentered(game.overlaySprite, 400.0f, 240.0f);

        /* ─── Handle intro animation delay ─── */
        if (introTimer < 0.5f) {
            introTimer += delta;
            // Only the animation delta is zeroed, while introTimer keeps the real delta; at 60 fps
            // the rings start moving after about 30 frames.
            delta = 0;
        }

        /* ─── Handle button animations ─── */
        if (mainButton.flipped) {
            // Animate main button and day buttons opening
            mainButton.progress = Game.clampProgress(delta * 4.0f, mainButton.progress);

            // Opening cascades. Day 0 waits for the main ring to reach 0.9, and each later day
            // waits for its predecessor to reach 0.6, so the rings unfold left to right with some
            // overlap.
            if (mainButton.progress >= 0.9f) {
                // Start animating first day when main button is mostly open
                dayButtons.get(0).advance(delta * 2.0f);
            }

            // Animate subsequent day buttons
            for (int i = 1; i < dayButtons.size(); i++) {
                if (dayButtons.get(i - 1).progress >= 0.6f) {
                    dayButtons.get(i).advance(delta * 2.0f);
                }
            }
        } else {
            // Animate buttons closing
            dayButtons.get(dayButtons.size() - 1).retreat(delta * 2.0f);

            // Closing runs in reverse. The last day retreats first, each earlier day starts once
            // the next one has dropped to 0.6 or below, and the main ring starts only after day 0
            // is at 0.1 or below.
            if (dayButtons.get(0).progress <= 0.1f) {
                mainButton.retreat(delta * 2.0f);
            }

            // Animate previous day buttons closing
            for (int i = dayButtons.size() - 1; i > 0; i--) {
                if (dayButtons.get(i).progress <= 0.6f) {
                    dayButtons.get(i - 1).retreat(delta * 2.0f);
                }
            }
        }

        /* ─── Draw main button (center) ─── */
        if (mainButton.progress > 0) {
            float centerX = 400.0f;
            float centerY = 240.0f;
            mainButton.drawRing(centerX, centerY);
        }
        /* ─── Draw day buttons ─── */
        for (int i = 0; i < dayButtons.size(); i++) {
            if (dayButtons.get(i).progress > 0) {
                float slotX = 160 + (i * 120);
                float slotY = 240.0f;
                dayButtons.get(i).drawRing(slotX, slotY);

                // Draw coin icon above each buttons
                float coinY = slotY + 20;
                // The coin grows with its ring; at progress 0.5 it is drawn at scale 0.4.
                Game.drawUniform(coinTexture, slotX, coinY, 0.8f * dayButtons.get(i).progress);
            }
        }

        /* ─── Draw title text ─── */
        if (mainButton.progress >= 1.0f) {
            Game.drawTextCentered(Game.fontTitle, "DAILY LOGIN BONUS", 400.0f, 350);
        }

        /* ─── Draw completion text ─── */
        if (dayButtons.get(dayButtons.size() - 1).progress >= 1.0f) {
            // This block runs once, because claimed is set here. That both unlocks the touch
            // toggle and keeps the burst from restarting on later frames.
            if (!claimed) {
                // First time completing - trigger coin effect
                int slot = GameSaver.state.loginStreak;
                // The burst is placed over the ring of the current streak slot; loginStreak 2
                // gives x = 160 + 240 = 400.
                coinEffect.setPosition(160 + (slot * 120), 240.0f);
                coinEffect.start();
                rewardPending = true;
                Game.playSound(rewardSound);
                claimed = true;
            }

            // Advanced every frame while the last ring stays fully open, and pauses once that ring
            // starts closing.
            pulseTimer = Game.clampProgress(delta * 4.0f, pulseTimer);
            Game.drawTextCentered(Game.fontTitle, "TAP TO CONTINUE", 400.0f, 40);
        }

        /* ─── Draw star indicators ─── */
        for (int i = 0; i < dayButtons.size(); i++) {
            if (dayButtons.get(i).progress >= 0.8f) {
                final float STAR_HEIGHT = 300;
                final float STAR_BASE = 0.6f;

                // Current day indicator (pulsing)
                if (i == GameSaver.state.loginStreak && claimed) {
                    // pulseTimer 0 gives scale 1.8, and pulseTimer 1 gives the resting scale of
                    // 0.6.
                    float pulseScale = STAR_BASE + (1f - pulseTimer) * 1.2f;
                    Game.drawUniform(starTexture, 202 + (120 * i), STAR_HEIGHT, pulseScale);
                }
                // Completed days indicator (static)
                if (i < GameSaver.state.loginStreak) {
                    // Days before the current streak slot get a static star at the base scale.
                    Game.drawUniform(starTexture, 202 + (120 * i), STAR_HEIGHT, STAR_BASE);
                }

                // Draw reward amount text
                Game.fontNote.setColor(Color.DARK_GRAY);
                Game.drawTextCentered(Game.fontNote, ("x" + dayThresholds[i]), 160 + (120 * i), 200);

                // Draw day text
                Game.drawTextCentered(Game.fontSmall, (i == 4) ? "Day " + (i + 1) + "+" : "Day " + (i + 1),
                        160 + (120 * i), 155);
            }
        }

        /* ─── Handle coin effect updates ─── */
        if (rewardPending) {
            if (rewardPending) {
                coinEffect.draw(Game.spriteBatch, delta);
                if (coinEffect.isComplete()) {
                    // The effect is restarted once complete, but it is no longer drawn because
                    // rewardPending is cleared in the same step.
                    coinEffect.start();
                    rewardPending = false;
                }
            }
        }

        /* ─── Auto-advance after completion ─── */
        if (claimed && mainButton.progress == 0) {
            // Coins are granted only after the close animation has fully finished;
            // loginStreak must lie in 0..4 or this index throws.
            int reward = dayThresholds[GameSaver.state.loginStreak];
            // For example, loginStreak 3 adds 1100 coins. render still runs to the end of this
            // frame after the screen switch, so the batch is ended below.
            GameSaver.state.addCoins(reward);
            game.setScreen(
                    GameSaver.state.showUpdateNotes ?
                            new TitleScreen(game) :
                            new StartMenuScreen(game));
        }
        Game.spriteBatch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        if (rewardSound != null) rewardSound.dispose();
        // render tints the shared fontNote dark gray for the reward labels; restoring white keeps
        // that tint from carrying into other screens.
        Game.fontNote.setColor(Color.WHITE);
    }

    @Override
    public void dispose() {
    }
}
