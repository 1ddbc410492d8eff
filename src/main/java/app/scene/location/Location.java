package app.scene.location;

import app.game.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;

/**
 * Backdrop loaded by name; static ones use a .jpg texture, animated ones a .txt atlas.
 */
public class Location {
	// The duel's high platform: centre y, half width and centre x in pixels, which DuelWorld scales
	// by unitScale; platformY is used only with customPlatformY.
	public float platformY;
	public float platformHalfWidth;
	public float platformX;
	public boolean hasPlatform = false;
	public boolean customPlatformY = false;
	public Texture texture;
	public TextureAtlas atlas;
	public ArrayList<Animation<Sprite>> frames;
	
	/**
	 * Exactly one of texture or atlas is set, so subclasses must use the one matching the flag.
	 */
	public Location(AssetManager ctx, String name, boolean animated) {
		if (!animated) {
			this.texture = ctx.get(name + ".jpg", Texture.class);
		} else {
			this.atlas = ctx.get(name + ".txt", TextureAtlas.class);
		}
		
	}
	
	/**
	 * Draws the static texture; animated subclasses override this because texture stays null for
	 * them.
	 */
	public void draw(float t, float x, float y, float width, float height) {
		Game.spriteBatch.draw(this.texture, x, y, width, height);
	}
}
