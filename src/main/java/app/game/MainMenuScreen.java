/*
 * Main menu that fills an ordered list of touch handles, routes input to them, and runs a phased
 * slide animation each frame. The constructor records hudIndex, modeEnd and teamIndex as positions
 * in that list, and render and hideNonSelected use them to choose which handles to scale. show()
 * sets entering, after which render moves slide through phases 0 to 2. Listeners change moveLeft,
 * phase, focusIndex, modeChosen and nextScreen to drive the animation back out or onward. Once
 * ready is true, render starts a PlayerSession when the asset queue reports done.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;

import android.opengl.GLES20;

import app.game.config.GameSaver;
import app.game.core.HandleDispatcher;
import app.game.core.LabelRectHandle;
import app.game.core.LabelSliderHandle;
import app.game.core.SliderHandle;
import app.game.core.TouchHandle;

import java.util.ArrayList;

public class MainMenuScreen implements Screen {
    public Game game;

    public GameContext mode;
    /**
     * Order matters: 0 to 3 are the large buttons, 4 the credits label, hudIndex (5) the store
     * handle, 6 the left arrow, modeEnd (7) Single, teamIndex (8) Team, then the shared game.menu
     * handles.
     */
    public ArrayList<TouchHandle> buttons = new ArrayList<>();

    public MainMenuScreen(Game game) {
        this.game = game;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);

        buttons.add(new LabelSliderHandle(400.0f, 360.0f, 320.0f, 60.0f, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), Game.fontTitle, "Survival", new ShowTransitionListener(this, game)));
        buttons.add(new LabelSliderHandle(400.0f, 280.0f, 320.0f, 60.0f, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), Game.fontTitle, "Normal Match", new HideTransitionListener(this, game)));
        buttons.add(new LabelSliderHandle(400.0f, 200.0f, 320.0f, 60.0f, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), Game.fontTitle, "Tutorial", new NewGameAction(this, game)));
        buttons.add(new LabelSliderHandle(400.0f, 120.0f, 320.0f, 60.0f, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), Game.fontTitle, "Practice", new ResetMenuAction(this, game)));
        buttons.add(new LabelRectHandle(Game.fontBody, "Credits", 60.0f, 450.0f, 1, new OpenScreenAction(this, game)));

        // Each index is read before its add, so it names the handle added right after it.
        hudIndex = buttons.size();
        buttons.add(new SliderHandle(760.0f, 80.0f, game.atlas.createSprite("bg_round"), new OpenOtherScreenAction(this, game)));
        buttons.add(new SliderHandle(60.0f, 55.0f, game.atlas.createSprite("left"), new OpenLoadingAction(this, game)));

        modeEnd = buttons.size();
        buttons.add(new LabelSliderHandle(320.0f, 240.0f, 140.0f, 60.0f, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), Game.fontTitle, "Single", new SingleModeListener(this, game)));

        teamIndex = buttons.size();
        buttons.add(new LabelSliderHandle(480.0f, 240.0f, 140.0f, 60.0f, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), Game.fontTitle, "Team", new TeamModeListener(this, game)));
        // The shared handles from game.menu are added last, so the indexes recorded above stay
        // valid.
        buttons.addAll(game.menu.buttons);

        // Route touch input to this menu's handles
        HandleDispatcher dispatcher = new HandleDispatcher(buttons, camera);
        // Input switches to this menu as soon as it is constructed, even before show() runs.
        Gdx.input.setInputProcessor(dispatcher);

        // Shrinks the store handle; render moves it every frame so it follows the drawn store
        // sprite.
        buttons.get(hudIndex).setSize(0.65f, 0.55f);

        fadeSprite = game.atlas.createSprite("black_fade_out");
        fadeSprite.setSize(240.0f, 40.0f);

        coinSprite = game.atlas.createSprite("coin");
        storeSprite = game.atlas.createSprite("store");
    }

    /**
     * Fields declared below the constructor still get their initializers before the constructor
     * body runs, so slide, phase and focusIndex start at 0, 0 and -1.
     */
    public Sprite fadeSprite;
    public Sprite coinSprite;
    public Sprite storeSprite;

    public float slide = 0.0f;
    /**
     * Phase 0 slides the handles and coin panel in, phase 1 holds them, and phase 2 runs the focus
     * and mode-button effects.
     */
    public int phase = 0;
    public Screen nextScreen = null;
    public OrthographicCamera camera;
    public int hudIndex;
    public int modeEnd;
    public boolean moveLeft = false;
    public boolean entering = false;
    public boolean ready = false;
    public boolean modeChosen = false;

    /**
     * Index of the handle that shrinks away in phase 2, or -1 when none is focused.
     */
    public int focusIndex = -1;
    public int teamIndex;

    /**
     * Goes from 1 down to 0 as the focused handle is scaled down.
     */
    public float focusOffset = 1.0f;
    public float teamOffset = 0.0f;
    public float time = 0.0f;

    @Override
    public void render(float delta) {
        time += delta;

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        camera.update();
        Game.spriteBatch.setProjectionMatrix(camera.combined);
        Game.spriteBatch.begin();
        game.backgroundSprite.draw(Game.spriteBatch);
        Game.drawCentered(game.overlaySprite, 400, 240);

        game.menu.update(delta);
        // Matches the y of the store sprite drawn below, which rises by up to 100 units as
        // game.menu.slider.progress goes from 0 to 1.
        buttons.get(hudIndex).setPosition(760.0f, 100.0f + (game.menu.slider.progress * 100.0f));

        if (entering) {
            // At 60 frames per second delta is about 0.0167, so step is about 0.1 and one phase
            // lasts about ten frames.
            float step = delta * 6.0f;

            // Forward motion adds step and moveLeft subtracts it; the checks below wait for slide
            // to land exactly on 1 or 0.
            slide = Game.clampProgress(moveLeft ? -step : step, slide);

            switch (phase) {
                case 0:
                    if (buttons.size() > 0) {
                        // Every handle before modeEnd, except the store handle, is stretched
                        // horizontally by slide.
                        for (int i = 0; i < modeEnd; i++) {
                            if (i != hudIndex) {
                                buttons.get(i).setSize(slide, 1.0f);
                            }
                        }
                    }

                    hideNonSelected();

                    if (!moveLeft) {
                        // The coin panel slides in from the right: at slide 0 the fade sits at x
                        // 800, at slide 1 at 680, where later phases keep it.
                        Game.drawCentered(fadeSprite, 800.0f - (120.0f * slide), 450.0f);
                        Game.drawUniform(coinSprite, 900.0f - (120.0f * slide), 450.0f, 0.3f);
                        Game.drawTextCentered(Game.fontSmall, new StringBuilder("").append(GameSaver.state.totalCoins).toString(), 880.0f - (120.0f * slide), 450.0f);
                    } else {
                        Game.drawCentered(fadeSprite, 680.0f, 450.0f);
                        Game.drawUniform(coinSprite, 780.0f, 450.0f, 0.3f);
                        Game.drawTextCentered(Game.fontSmall, new StringBuilder("").append(GameSaver.state.totalCoins).toString(), 760.0f, 450.0f);
                    }

                    // Moving back, phase 0 shrinks slide to 0 and only then opens nextScreen.
                    if (moveLeft && slide == 0.0f) {
                        slide = 1.0f;
                        game.setScreen(nextScreen);
                    } else if (!moveLeft && slide == 1.0f) {
                        slide = 0.0f;
                        phase++;
                    }
                    break;
                case 1:
                    hideNonSelected();

                    Game.drawCentered(fadeSprite, 680.0f, 450.0f);
                    Game.drawUniform(coinSprite, 780.0f, 450.0f, 0.3f);
                    Game.drawTextCentered(Game.fontSmall, new StringBuilder("").append(GameSaver.state.totalCoins).toString(), 760.0f, 450.0f);

                    // A mode listener sets phase 1, moveLeft and slide 0; on the next frame slide
                    // stays 0, so the menu drops to phase 0 at slide 1 and shrinks back from
                    // there.
                    if (moveLeft && slide == 0.0f) {
                        slide = 1.0f;
                        phase--;
                    } else if (!moveLeft && slide == 1.0f) {
                        slide = 0.0f;
                        phase++;
                    }
                    break;
                case 2:
                    // The focused handle shrinks with focusOffset while any other handle already
                    // below full scale grows by 1 - focusOffset.
                    if (focusIndex != -1) {
                        focusOffset = Game.clampProgress(-step, focusOffset);

                        int ind = focusIndex;

                        for (int i = 0; i < modeEnd; i++) {
                            if (i != hudIndex) {
                                TouchHandle button = buttons.get(i);

                                if (i == ind) {
                                    button.setSize(focusOffset, 1.0f);
                                } else if (button.scale < 1.0f) {
                                    buttons.get(i).setSize(1.0f - focusOffset, 1.0f);
                                }
                            }
                        }
                    }

                    hideNonSelected();

                    // The Single and Team handles at modeEnd and teamIndex grow in with teamOffset
                    // only once a mode is chosen and the focused handle has shrunk to 0.
                    if (modeChosen && focusOffset == 0.0f) {
                        teamOffset = Game.clampProgress(step, teamOffset);

                        buttons.get(modeEnd).setSize(teamOffset, 1.0f);
                        buttons.get(teamIndex).setSize(teamOffset, 1.0f);

                        buttons.get(modeEnd).onPress();
                        buttons.get(teamIndex).onPress();
                    }

                    Game.drawCentered(fadeSprite, 680.0f, 450.0f);
                    Game.drawUniform(coinSprite, 780.0f, 450.0f, 0.3f);
                    Game.drawTextCentered(Game.fontSmall, new StringBuilder("").append(GameSaver.state.totalCoins).toString(), 760.0f, 450.0f);
                    break;
            }
        }

        Game.drawCentered(storeSprite, 760.0f, 100.0f + (game.menu.slider.progress * 100.0f));

        Game.spriteBatch.end();

        // Runs after the batch ends; while ready is true each frame advances the asset queue, and
        // the session starts on the frame update() returns true.
        if (ready && game.assets.update()) {
            game.setScreen(new PlayerSession(game, mode));
        }
    }

    /**
     * onPress is called on every handle before modeEnd, the store handle included; the focused
     * handle is skipped only once focusOffset reaches 0.
     */
    public final void hideNonSelected() {
        if (buttons.size() > 0) {
            for (int i = 0; i < modeEnd; i++) {
                if ((i != focusIndex) || focusOffset != 0.0f) {
                    buttons.get(i).onPress();
                }
            }
        }
    }

    @Override
    public void show() {
        // render ignores slide and phase until this flag is set.
        entering = true;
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
    }

    @Override
    public void dispose() {
    }
}
