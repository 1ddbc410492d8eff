/*
 * Shows the title backdrop and opens a menu ring that displays the update notes, then moves to the
 * main menu once a touch closes the ring again. The constructor starts the ring opening and
 * installs an input processor. Each render advances or retreats the ring's progress from frame
 * time.
 */
package app.game;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;

import static app.game.Game.drawCentered;
import static app.game.Game.drawTextCentered;
import static app.game.Game.drawTextLeft;
import static app.game.Game.fontNote;
import static app.game.Game.fontTitle;
import static app.game.Game.spriteBatch;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;

public class TitleScreen implements Screen {
	public Game game;
	public OrthographicCamera camera;
	
	public float elapsed = 0f; // Elapsed time on the screen
	public MenuRing menuRing; // Menu ring for the main menu
	public boolean showedNews = false; // Whether the patch notes are already shown
	
	public TitleScreen(Game game) {
		this.game = game;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 800f, 480f);
		menuRing = new MenuRing(
			game.atlas, 580f, 250f, true
		);
		menuRing.flipped = true;
		
		// Once the notes are shown, a touch toggles the ring open or closed
		InputAdapter processor = new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				if (showedNews) menuRing.flipped = !menuRing.flipped;
				return true;
			}
		};
		// This replaces the global input processor, and the handler reports every touch as
		// consumed by returning true.
		Gdx.input.setInputProcessor(processor);
	}
	
	@Override
	public void render(float dtime) {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		
		game.backgroundSprite.draw(spriteBatch);
		
		drawCentered(game.overlaySprite, 400f, 240f);
		
		// For the first half second, frame time is zeroed so the ring holds still; after that,
		// elapsed stops growing once it passes 0.5.
		if (elapsed < 0.5f) {
			elapsed += dtime;
			dtime = 0f;
		}
		
		if (menuRing.flipped) {
			menuRing.advance(dtime);
		} else {
			// Closing runs at twice the rate: 4 per second opens the ring in 0.25 s, while 8 per
			// second closes it in 0.125 s.
			menuRing.retreat(dtime * 2f);
		}
		
		if (menuRing.progress > 0f) {
			menuRing.drawRing(400f, 240f);
		}
		
		if (menuRing.progress >= 1f) {
			drawTextCentered(fontTitle, "New Update:", 400f, 360f);
			drawTextLeft(fontNote, "- Added a store to purchase coins or remove ads.\n" +
					"- Added 2 secret characters\n" +
					"- Added 9 new secret transformations",
					100f, 240f);
			
			if (!showedNews) {
				showedNews = true;
			}
		}
		
		// The screen only moves on when the ring has fully opened and then retreated back to 0.
		if (showedNews && menuRing.progress == 0f) {
			game.setScreen(new MainMenuScreen(game));
		}
		
		spriteBatch.end();
	}
	
	@Override
	public void show() {
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
		// fontNote is a shared static font that other classes also draw with, so its colour is
		// restored to white here.
		fontNote.setColor(Color.WHITE);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
	}
}
