package app.game;

import c.c.a.n.a_2;
import app.game.config.GameSaver;

/**
 * Game class holding the shared assets, together with the
 * drawing and sound helpers used by the screens.
 */
public class GameApp2 extends c.c.a.d {
	public c.c.a.q.q.o stage;
	public MainMenu screen;
	public c.c.a.m.d clock;
	
	public static GameApp host;
	public static c.c.a.q.q.e textMetrics = new c.c.a.q.q.e(); //Measures text before drawing
	public static a_2 sound; //Music player
	
	//Core sound effects and text fonts
	public static c.c.a.q.q.n spriteBatch;
	public static c.c.a.q.q.c_2 fontTitle;
	public static c.c.a.q.q.c_2 fontHeading;
	public static c.c.a.q.q.c_2 fontBody;
	public static c.c.a.q.q.c_2 fontSmall;
	public static c.c.a.q.q.c_2 fontTiny;
	public static c.c.a.q.q.c_2 fontNote;
	public static c.c.a.q.q.c_2 fontLarge;
	public static c.c.a.n.b_2 sfxStart;
	public static c.c.a.n.b_2 sfxStop;
	public static c.c.a.n.b_2 sfxHit;
	public static c.c.a.n.b_2 sfxBlip;
	public static c.c.a.n.b_2 sfxCoin;
	public static c.c.a.n.b_2 sfxTap;
	public static c.c.a.n.b_2 sfxPing;
	public static c.c.a.n.b_2 sfxSelect;
	public static c.c.a.n.b_2 sfxWin;
	public static c.c.a.n.b_2 sfxLose;
	public static c.c.a.n.b_2 sfxError;
	public static c.c.a.n.b_2 sfxChime;
	public static c.c.a.n.b_2 sfxClick;
	public static c.c.a.n.b_2 sfxBoom;
	public static c.c.a.n.b_2 sfxSwoosh;
	
	public static c.c.a.n.b_2 sfxBuzz;
	public static c.c.a.n.b_2 sfxSnap;
	public static c.c.a.n.b_2 sfxRing;
	public static c.c.a.n.b_2 sfxHorn;
	public static c.c.a.n.b_2 sfxDrop;
	public static c.c.a.n.b_2 sfxPop;
	public static c.c.a.n.b_2 sfxTick;
	public static c.c.a.n.b_2 sfxWhoosh;
	public static c.c.a.n.b_2 sfxBell;

	public c.c.a.q.q.m overlaySprite;
	public c.c.a.q.q.m backgroundSprite;
	
	public GameApp2(GameApp game) {
		//Set up static variables
		GameApp2.host = game;
		
		clock = new c.c.a.m.d();
	}
	
	/**
	 * Draws a sprite centered on the given point, with uniform scale.
	 * @param sprite Sprite
	 * @param x Drawing X
	 * @param y Drawing Y
	 * @param scale Scale
	 */
	public static void drawUniform(c.c.a.q.q.m sprite, float x, float y, float scale) {
		// The position comes from the sprite's current width and height, before the new scale is
		// set.
		sprite.D(x - sprite.r() * 0.5f, y - sprite.n() * 0.5f);
		sprite.q = scale;
		sprite.r = scale;
		// The flag is set because scale was changed directly on the fields.
		sprite.s = true;
		sprite.k(spriteBatch);
	}
	
	/**
	 * Draws a sprite centered on the given point, with non-uniform scale.
	 * @param sprite Sprite
	 * @param x Drawing X
	 * @param y Drawing Y
	 * @param scaleX Scale X
	 * @param scaleY Scale Y
	 */
	public static void drawStretched(c.c.a.q.q.m sprite,
		float x, float y, float scaleX, float scaleY) {
		sprite.D(x - sprite.r() * 0.5f, y - sprite.n() * 0.5f);
		sprite.q = scaleX;
		sprite.r = scaleY;
		sprite.s = true;
		sprite.k(spriteBatch);
	}
	
	/**
	 * Draws a sprite aligning its center to the given coordinates.
	 * @param sprite Sprite
	 * @param x Drawing X
	 * @param y Drawing Y
	 */
	public static void drawCentered(c.c.a.q.q.m sprite, float x, float y) {
		sprite.D(x - sprite.r() * 0.5f, y - sprite.n() * 0.5f);
		sprite.k(spriteBatch);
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
	public static void drawInBounds(c.c.a.q.q.m sprite, float x, float y,
		float width, float height, float angle) {
		// The bounds are given as a corner, so the center is moved back by half the width and
		// height.
		sprite.z(x - width * 0.5f, y - height * 0.5f, width, height);
		sprite.p = angle;
		sprite.s = true;
		sprite.k(spriteBatch);
	}
	
	/**
	 * Draws text aligning the text center to the given coordinates.
	 * @param font Font
	 * @param text Text
	 * @param x Drawing X
	 * @param y Drawing Y
	 */
	public static void drawTextCentered(
			c.c.a.q.q.c_2 font, String text, float x, float y) {
		// textMetrics is one shared static object. Each draw measures the text again before
		// reading its size, so these helpers are not reentrant.
		textMetrics.c(font, text);
		font.o(
				spriteBatch, text,
				x - textMetrics.b * 0.5f, y + textMetrics.c_4 * 0.5f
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
			c.c.a.q.q.c_2 font, String text, float x, float y) {
		textMetrics.c(font, text);
		font.o(
				spriteBatch, text,
				x, y + textMetrics.c_4 * 0.5f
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
			c.c.a.q.q.c_2 font, String text, float x, float y) {
		textMetrics.c(font, text);
		font.o(
				spriteBatch, text,
				x - textMetrics.b, y + textMetrics.c_4 * 0.5f
		);
	}
	
	/**
	 * Plays a sound at the preferred volume.
	 * @param sound The sound
	 */
	public static long playSound(c.c.a.n.b_2 sound) {
		// The saved volume is on a 0..6 scale, mapped to 0..1. For example, 3 gives 0.5.
		return sound.m(GameSaver.current.soundVolume / 6f);
	}
	
	/**
	 * Ensures the music is playing, looped at the preferred volume.
	 * @param song The song
	 */
	public static void ensurePlaying(a_2 song) {
		// Looping and volume are set only when the song is not already playing, so a running song
		// keeps its volume until it restarts.
		if (!song.p()) {
			song.f(true);
			song.r(GameSaver.current.musicVolume / 6f);
			song.t();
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
		float result = value + delta;
		
		if (result > 1f) {
			result = 1f;
		} else if (result < 0f) {
			result = 0f;
		}
		
		return result;
	}
}
