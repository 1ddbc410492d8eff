package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Scrolling, flipped backdrop with offsets and a scale of 355.
 */
public class NarutoLocation extends Location {
	public NarutoLocation(AssetManager ctx) {
		super(ctx, "location_naruto", false);
		this.scrolls = true;
		this.flipped = true;
		this.offsetX = 450f;
		this.offsetY = 740f;
		this.scale = 355f;
	}

	
}
