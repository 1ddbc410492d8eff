package app.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.audio.Music;
import app.game.config.GameSaver;

/**
 * Game class holding the shared assets, together with the
 * drawing and sound helpers used by the screens.
 */
public class Game extends com.badlogic.gdx.Game {
	public TextureAtlas atlas;
	public MainMenu menu;
	public AssetManager assets;
	
	/**
	 * Static, so the last Game constructed sets the host for every screen.
	 */
	public static GameApp host;
	public static GlyphLayout textMetrics = new GlyphLayout(); //Measures text before drawing
	public static Music music; //Music player
	
	//Core sound effects and text fonts
	public static SpriteBatch spriteBatch;
	public static BitmapFont fontTitle;
	public static BitmapFont fontHeading;
	public static BitmapFont fontBody;
	public static BitmapFont fontSmall;
	public static BitmapFont fontTiny;
	public static BitmapFont fontNote;
	public static BitmapFont fontLarge;
	public static Sound sfxImpact;
	public static Sound sfxSmallExplosion;
	public static Sound sfxGuardBreak;
	public static Sound sfxChargePoint;
	public static Sound sfxChargeLoop;
	public static Sound sfxGroundHit;
	public static Sound sfxChargeIntro;
	public static Sound sfxSuperIntro;
	public static Sound sfxJump;
	public static Sound sfxLand;
	public static Sound sfxTeleport;
	public static Sound sfxUnlock;
	public static Sound sfxStandUp;
	public static Sound sfxPowerDown;
	public static Sound sfxLightning;
	
	public static Sound sfxMenuClose;
	public static Sound sfxSwordHit;
	public static Sound sfxSwordMiss;
	public static Sound sfxBackClick;
	public static Sound sfxClick;
	public static Sound sfxPunchHit;
	public static Sound sfxGuardHit;
	public static Sound sfxPunchMiss;
	public static Sound sfxMenuOpen;

	public Sprite overlaySprite;
	public Sprite backgroundSprite;
	
	public Game(GameApp host) {
		//Set up static variables
		Game.host = host;
		
		assets = new AssetManager();
	}

	@Override
	public void create() {
		// The batch and fonts are made in create, not in the constructor, because they need the GL
		// context, which libGDX sets up before create runs.
		spriteBatch = new SpriteBatch();
		// No font file ships with the game, so every font is libGDX's built-in one.
		fontTitle = new BitmapFont();
		fontHeading = new BitmapFont();
		fontBody = new BitmapFont();
		fontSmall = new BitmapFont();
		fontTiny = new BitmapFont();
		fontNote = new BitmapFont();
		fontLarge = new BitmapFont();
		// Saved state is loaded before the first screen, since screens and playSound read
		// GameSaver.state.
		GameSaver.load();
		setScreen(new LoadingScreen(this));
	}

	@Override
	public void pause() {
		super.pause();
		// Saves on every pause. libGDX also calls pause before dispose, so progress is written
		// both when the app goes to the background and when it closes.
		GameSaver.save();
	}
	
	/**
	 * Draws a sprite centered on the given point, with uniform scale.
	 * @param sprite Sprite
	 * @param x Drawing X
	 * @param y Drawing Y
	 * @param scale Scale
	 */
	public static void drawUniform(Sprite sprite, float x, float y, float scale) {
		// The position comes from the sprite's current width and height, before the new scale is
		// set.
		sprite.setPosition(x - sprite.getWidth() * 0.5f, y - sprite.getHeight() * 0.5f);
		// Scaling keeps the centre on (x, y) only while the sprite's origin is its centre. The
		// scale stays set on the sprite for later draws.
		sprite.setScale(scale, scale);
		sprite.draw(spriteBatch);
	}
	
	/**
	 * Draws a sprite centered on the given point, with non-uniform scale.
	 * @param sprite Sprite
	 * @param x Drawing X
	 * @param y Drawing Y
	 * @param scaleX Scale X
	 * @param scaleY Scale Y
	 */
	public static void drawStretched(Sprite sprite,
		float x, float y, float scaleX, float scaleY) {
		// As in drawUniform, the centre stays on (x, y) only if the origin is the sprite's centre.
		sprite.setPosition(x - sprite.getWidth() * 0.5f, y - sprite.getHeight() * 0.5f);
		sprite.setScale(scaleX, scaleY);
		sprite.draw(spriteBatch);
	}
	
	/**
	 * Draws a sprite aligning its center to the given coordinates.
	 * @param sprite Sprite
	 * @param x Drawing X
	 * @param y Drawing Y
	 */
	public static void drawCentered(Sprite sprite, float x, float y) {
		// This sets neither scale nor rotation, so any left on the sprite from an earlier draw
		// still applies.
		sprite.setPosition(x - sprite.getWidth() * 0.5f, y - sprite.getHeight() * 0.5f);
		sprite.draw(spriteBatch);
	}
	
	/**
	 * Draws a sprite fitting to the given bounds,
	 * the sprite is centered on the drawing coordinates
	 * given its assumed bounds rectangle.
	 * @param sprite Sprite
	 * @param x Drawing X
	 * @param y Drawing Y
	 * @param width Sprite bounds width
	 * @param height Sprite bounds size
	 * @param angle Angle rotation of sprite
	 */
	public static void drawInBounds(Sprite sprite, float x, float y,
		float width, float height, float angle) {
		// The bounds are given as a corner, so the center is moved back by half the width and
		// height.
		sprite.setBounds(x - width * 0.5f, y - height * 0.5f, width, height);
		// The rotation turns about the sprite's origin and stays set on the sprite after this
		// draw.
		sprite.setRotation(angle);
		sprite.draw(spriteBatch);
	}
	
	/**
	 * Draws text aligning the text center to the given coordinates.
	 * @param font Font
	 * @param text Text
	 * @param x Drawing X
	 * @param y Drawing Y
	 */
	public static void drawTextCentered(
			BitmapFont font, String text, float x, float y) {
		// textMetrics is one shared static object. Each draw measures the text again before
		// reading its size, so these helpers are not reentrant.
		textMetrics.setText(font, text);
		// BitmapFont draws down from y, so half the height is added to centre the text vertically.
		// For text 120 wide and 20 high at (400, 360), drawing starts at (340, 370).
		font.draw(
				spriteBatch, text,
				x - textMetrics.width * 0.5f, y + textMetrics.height * 0.5f
		);
	}
	
	/**
	 * Draws text starting at x, vertically centered on y.
	 * @param font Font
	 * @param text Text
	 * @param x Drawing X
	 * @param y Drawing Y
	 */
	public static void drawTextLeft(
			BitmapFont font, String text, float x, float y) {
		textMetrics.setText(font, text);
		// Only the height is measured for the y offset. x is the left edge as given.
		font.draw(
				spriteBatch, text,
				x, y + textMetrics.height * 0.5f
		);
	}
	
	/**
	 * Draws text ending at x, vertically centered on y.
	 * @param font Font
	 * @param text Text
	 * @param x Drawing X
	 * @param y Drawing Y
	 */
	public static void drawTextRight(
			BitmapFont font, String text, float x, float y) {
		textMetrics.setText(font, text);
		// For text 120 wide, x = 700 starts drawing at 580 and ends at 700.
		font.draw(
				spriteBatch, text,
				x - textMetrics.width, y + textMetrics.height * 0.5f
		);
	}
	
	/**
	 * Plays a sound at the preferred volume.
	 * @param sound The sound
	 */
	public static long playSound(Sound sound) {
		// The saved volume is on a 0..6 scale, mapped to 0..1. For example, 3 gives 0.5.
		return sound.play(GameSaver.state.sfxVolume / 6f);
	}
	
	/**
	 * Ensures the music is playing, looped at the preferred volume.
	 * @param song The song
	 */
	public static void ensurePlaying(Music song) {
		// Looping and volume are set only when the song is not already playing, so a running song
		// keeps its volume until it restarts.
		if (!song.isPlaying()) {
			song.setLooping(true);
			song.setVolume(GameSaver.state.musicVolume / 6f);
			song.play();
		}
	}
	
	/**
	 * Clamps a progress control value by a given delta.
	 *
	 * @param delta Delta that will advance the value.
	 * @param value Value to advance.
	 * @return Clamped value.
	 */
	public static float clampProgress(float delta, float value) {
		// Any result that is not NaN ends in 0..1. For example, value 0.9 with delta 0.25 gives 1,
		// and value 0.1 with delta -0.25 gives 0. A NaN passes through both tests unchanged.
		float result = value + delta;
		
		if (result > 1f) {
			result = 1f;
		} else if (result < 0f) {
			result = 0f;
		}
		
		return result;
	}
}
