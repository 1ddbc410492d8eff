/*
 * Shows the Easy, Normal and Hard buttons, a back arrow and the shared menu buttons, and routes
 * touches to them through a dispatcher set up in the constructor. The button listeners write
 * scrolling, scrollOffset, selected and nextScreen directly, and render moves scrollOffset each
 * frame while stepping selected through phases 0, 1 and 2 to grow or shrink the widgets.
 * applySettings queues atlases, the stage image and a random battle track on the shared asset
 * manager and sets started. Render then polls that manager every frame and changes screen by
 * gameMode once loading is done. Animation runs only after show has set active.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import android.opengl.GLES20;

import app.game.config.GameSaver;
import app.game.core.HandleDispatcher;
import app.game.core.LabelSliderHandle;
import app.game.core.SliderHandle;
import app.game.core.TouchHandle;

import java.util.ArrayList;
import java.util.Random;

/**
 * Screen to configure game play
 *
 */
public class DifficultyScreen implements Screen {
	/**
	 * Read by the back-arrow handler when it builds the PlayContext to return to.
	 */
	public int playerMode;
	public Game game;
	public OrthographicCamera viewport;
	public GameContext settings;
	public Sprite title;
	public ArrayList<TouchHandle> widgets = new ArrayList<TouchHandle>();
	
	/**
	 * Animation progress: render moves it by delta times 6 and checks for exactly 0.0 and 1.0 to
	 * change phase, and case 0 uses it as every widget's width scale.
	 */
	public float scrollOffset = 0.0f;
	/**
	 * Phase of the render switch: 0 grows or shrinks widgets, 1 is a one-frame step between, and 2
	 * holds still; listeners set it to 1 to begin leaving.
	 */
	public int selected = 0;
	/**
	 * Screen to switch to once scrolled out; it stays null when assets are being loaded, so case 0
	 * shows Loading instead.
	 */
	public Screen nextScreen = null;
	/**
	 * True makes scrollOffset fall toward 0 (leaving), false makes it rise toward 1 (entering).
	 */
	public boolean scrolling = false;
	public boolean active = false;
	public boolean started = false;

	/**
	 * Create widgets
	 *
	 * @param game current game
	 * @param settings configuration for game trigger
	 * @param playerMode player mode passed on to the next screen
	 */
	public DifficultyScreen(Game game, GameContext settings, int playerMode) {
		this.game = game;
		this.playerMode = playerMode;
		this.viewport = new OrthographicCamera();
		this.settings = settings;
		// Fixed 800 by 480 world space; every position below is in these units.
		viewport.setToOrtho(false, 800.0f, 480.0f);
		widgets.add(new LabelSliderHandle(400, 340, 320, 60, game.atlas.createSprite("btn"), 
				game.atlas.createSprite("btn_down"), Game.fontTitle, "Easy", new ResumeListener(this, game)));
		widgets.add(new LabelSliderHandle(400, 240, 320, 60, game.atlas.createSprite("btn"), 
				game.atlas.createSprite("btn_down"), Game.fontTitle, "Normal", new NormalDifficultyAction(this, game)));
		widgets.add(new LabelSliderHandle(400, 140, 320, 60, game.atlas.createSprite("btn"), 
				game.atlas.createSprite("btn_down"), Game.fontTitle, "Hard", new HardDifficultyAction(this, game)));
		widgets.add(new SliderHandle(60, 55, game.atlas.createSprite("left"), 
				new BeginBattleAction(this, game)));
		// The menu buttons join the same list, so the resizing in render and hideWidgets apply to
		// them too.
		widgets.addAll(game.menu.buttons);
		HandleDispatcher dispatcher = new HandleDispatcher(widgets, viewport);
		// Installing this dispatcher replaces the input processor that the previous screen set.
		Gdx.input.setInputProcessor(dispatcher);
		title = game.atlas.createSprite("black_fade_out");
		title.setSize(240.0f, 40.0f);

		// Mode 3 skips the difficulty selection
		if (settings.gameMode == 3) {
			// Mode 3 forces difficulty 2 and queues assets immediately, with selected 0 so render scrolls
			// straight out.
			settings.difficulty = 2;

			this.scrolling = true;
			this.scrollOffset = 0.0f;
			this.selected = 0;
			applySettings(settings);
		}

	}

	/** Queue the assets for the selected game */
	public final void applySettings(GameContext settings) {
		// The left fighter atlas is always queued; the other fighters are queued only when their
		// names differ from ones already queued, so one atlas is not loaded twice.
		game.assets.load(settings.leftName()+".txt", TextureAtlas.class);
		if(settings.leftHasAlt) game.assets.load(settings.leftAltName()+".txt", TextureAtlas.class);
		if(settings.teamMode) {
			game.assets.load(settings.partnerName()+".txt", TextureAtlas.class);
			if(settings.partnerHasAlt) game.assets.load(settings.partnerAltName()+".txt", TextureAtlas.class);
			// In team mode, e.g. if currentName equals partnerName, this block is skipped because
			// the partner atlas is already queued.
			if(!settings.leftName().equals(settings.currentName()) 
					&& !settings.partnerName().equals(settings.currentName())) {
				game.assets.load(settings.currentName()+".txt", TextureAtlas.class);
				if(settings.currentHasAlt) game.assets.load(settings.currentAltName()+".txt", TextureAtlas.class);
			}
			if(!settings.leftName().equals(settings.targetName()) 
					&& !settings.partnerName().equals(settings.targetName())) {
				game.assets.load(settings.targetName()+".txt", TextureAtlas.class);
				if(settings.targetHasAlt) game.assets.load(settings.targetAltName()+".txt", TextureAtlas.class);
			}
		} else if(!settings.leftName().equals(settings.currentName())) {
			game.assets.load(settings.currentName()+".txt", TextureAtlas.class);
			if(settings.currentHasAlt) game.assets.load(settings.currentAltName()+".txt", TextureAtlas.class);
		}
		// The stage comes either as an atlas or as a single jpg texture, chosen by isLucy.
		if(settings.isLucy()) {
			game.assets.load("location_" + settings.stageName() + ".txt", TextureAtlas.class);
		} else {
			game.assets.load("location_" + settings.stageName() + ".jpg", Texture.class);
		}
		// Pick a battle track at random
		settings.battleTrack = new Random().nextInt(4) + 1;
		// nextInt(4) + 1 gives 1 to 4, so one of the four cases always matches.
		switch(settings.battleTrack) {
		case 1:
			game.assets.load("battle1.ogg", Music.class);
			break;
		case 2:
			game.assets.load("battle2.ogg", Music.class);
			break;
		case 3:
			game.assets.load("battle3.ogg", Music.class);
			break;
		case 4:
			game.assets.load("battle4.ogg", Music.class);
			break;
		}
		// started lets render switch screens once the asset manager reports loading done.
		started = true;
	}

	@Override
	public void render(float delta) {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		viewport.update();
		Game.spriteBatch.setProjectionMatrix(viewport.combined);
		Game.spriteBatch.begin();
		game.backgroundSprite.draw(Game.spriteBatch);
		Game.drawCentered(game.overlaySprite, 400.0f, 240.0f);
		Game.drawCentered(title, 680.0f, 450.0f);
		Game.drawTextRight(Game.fontSmall, "" + GameSaver.state.totalCoins, 780.0f, 450.0f);
		game.menu.update(delta);
		if (active) {
			// At 60 frames per second delta is about 0.0167, so d is about 0.1 and a full sweep
			// between 0 and 1 takes about ten frames.
			float d = delta * 6.0f;
			// Scrolling subtracts d and moves toward 0; otherwise it adds d and moves toward 1.
			scrollOffset =  Game.clampProgress(this.scrolling ? -d : d, scrollOffset);
			switch(selected) {
			case 0:
				if (widgets.size() > 0) {
					for (int i = 0; i < widgets.size(); i++) {
						// Widths follow scrollOffset while heights stay 1, so the buttons shrink
						// or grow sideways.
						widgets.get(i).setSize(scrollOffset, 1.0f);
					}
				}
				hideWidgets();
				// Scrolled fully out: the back arrow's nextScreen is shown at once; otherwise the
				// screen waits here for the asset check below.
				if(scrolling && scrollOffset==0.0f) {
					if(nextScreen != null) {
						game.setScreen(nextScreen);
					} else {
						Game.drawTextCentered(Game.fontSmall, "Loading", 400.0f, 40.0f);
					}
				} else if(!scrolling && scrollOffset==1.0f) {
					scrollOffset = 0.0f;
					selected++;
					Game.drawTextCentered(Game.fontSmall, "Select Difficulty", 400.0f, 40.0f);
				} else {
					Game.drawTextCentered(Game.fontSmall, "Select Difficulty", 400.0f, 40.0f);
				}
				break;
			case 1:
				hideWidgets();
				Game.drawTextCentered(Game.fontSmall, "Select Difficulty", 400.0f, 40.0f);
				// A listener set offset 0 and scrolling: jump to 1 and drop to case 0, which then
				// shrinks the widgets from 1 down to 0.
				if(scrolling && scrollOffset==0.0f) {
					scrollOffset = 1.0f;
					selected--;
				} else if(!scrolling && scrollOffset==1.0f) {
					scrollOffset = 0.0f;
					selected++;
				}
				break;
			// Resting state while waiting for a button; widgets keep the size that case 0 last
			// gave them.
			case 2:
				hideWidgets();
				Game.drawTextCentered(Game.fontSmall, "Select Difficulty", 400.0f, 40.0f);
				break;
			}
		}
		Game.spriteBatch.end();
		// Once assets finish loading, the game mode picks the next screen; mode 2 has no case here
		// and stays put.
		if (this.started && game.assets.update()) {
			// Reached only once started is true, because && skips assets.update() otherwise;
			// queued loads make no progress before applySettings.
			switch(settings.gameMode) {
			case 0:
				game.setScreen(new GameScreen(game, settings));
				break;
			case 1:
				game.setScreen(new PlayScreen(game, settings));
				break;
			case 3:
				game.setScreen(new LevelScreen(game, settings));
				break;
			}
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Animation in render runs only after this is called.
		this.active = true;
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

	/** Call onPress on every widget */
	public final void hideWidgets() {
		// Called from every render case, so each widget's onPress runs once per frame while the
		// screen is active.
		if (widgets.size() > 0) {
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).onPress();
			}
		}
	}
}
