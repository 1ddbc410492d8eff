package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;

import android.opengl.GLES20;

/**
 * Tap-to-start screen: the background with a blinking prompt. A tap (StartMenuTapListener) picks
 * the main menu as the next screen; the prompt then blinks fast a few times and the main menu
 * opens.
 */
public class StartMenuScreen implements Screen {
    public final Game game;
    public OrthographicCamera camera;

    /**
     * Set by StartMenuTapListener on the tap, together with started.
     */
    public Screen nextScreen = null;
    public boolean started = false;
    // Time in the current blink, and the blinks so far; the tap sets both back to 0.
    public float tapTime = 0f;
    public int tapCount = 0;

    public StartMenuScreen(Game game) {
        this.game = game;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);

        Gdx.input.setInputProcessor(new StartMenuTapListener(this, game));
    }

    @Override
    public void render(float delta) {
        // Time is added before the check below, so even a long frame completes at most one blink
        // period.
        tapTime += delta;

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        camera.update();
        Game.spriteBatch.setProjectionMatrix(camera.combined);
        Game.spriteBatch.begin();
        game.backgroundSprite.draw(Game.spriteBatch);
        Game.drawCentered(game.overlaySprite, 400, 240);

        // Half a second per blink while waiting, a tenth once tapped.
        if (tapTime >= (started ? 0.1f : 0.5f)) {
            tapTime = 0f;
            tapCount++;
        }

        // The prompt shows only on even counts, so each blink is one shown period followed by one
        // hidden period.
        if (tapCount % 2 == 0) {
            Game.drawTextCentered(Game.fontTitle, "TAP TO START", 400.0f, 240.0f);
        }

        Game.spriteBatch.end();

        // The tap resets tapCount to 0, so four more periods of a tenth each, about 0.4 s, pass
        // before the switch. It runs after end, so the batch is already closed.
        if (started && tapCount >= 4) {
            game.setScreen(nextScreen);
        }
    }

    @Override
    public void show() {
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
