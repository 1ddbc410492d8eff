/*
 * Shows the credits title over the shared background and overlay in an 800 by 480 view, with a
 * single back arrow that returns to the main menu. The constructor builds the arrow and makes a
 * HandleDispatcher over the button list the input processor. render then draws the handles each
 * frame inside the sprite batch.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;

import android.opengl.GLES20;

import app.game.core.HandleDispatcher;
import app.game.core.SliderHandle;
import app.game.core.TouchHandle;

import java.util.ArrayList;

/**
 * Credits screen, opened from the main menu: its title over the background, and the back arrow to
 * the main menu.
 */
public class CreditsScreen implements Screen {
    public final Game game;
    public OrthographicCamera camera;
    public ArrayList<TouchHandle> buttons = new ArrayList<>();

    public CreditsScreen(final Game game) {
        this.game = game;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);

        // The back arrow at (60, 55) acts only in onReset: it plays the back click and replaces
        // this screen with a new main menu.
        buttons.add(new SliderHandle(60.0f, 55.0f, game.atlas.createSprite("left"), new TouchHandle.Listener() {
            @Override
            public void onReset() {
                Game.playSound(Game.sfxBackClick);
                game.setScreen(new MainMenuScreen(game));
            }

            @Override
            public void onPress() {
            }

            @Override
            public void onRelease() {
            }
        }));

        Gdx.input.setInputProcessor(new HandleDispatcher(buttons, camera));
    }

    @Override
    public void render(float delta) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        camera.update();
        Game.spriteBatch.setProjectionMatrix(camera.combined);
        Game.spriteBatch.begin();
        game.backgroundSprite.draw(Game.spriteBatch);
        Game.drawCentered(game.overlaySprite, 400, 240);

        Game.drawTextCentered(Game.fontTitle, "Credits", 400.0f, 360.0f);

        // Handles draw themselves in onPress, so this loop must run between the batch's begin and
        // end.
        for (TouchHandle button : buttons) {
            button.onPress();
        }

        Game.spriteBatch.end();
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
