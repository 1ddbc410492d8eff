package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Scrolling, flipped backdrop with offsets and a scale of 320.
 */
public class UchihaLocation extends Location {
	public UchihaLocation(AssetManager ctx) {
		super(ctx, "location_uchiha", false);
		this.scrolls = true;
		this.flipped = true;
		this.offsetX = 360f;
		this.offsetY = 820f;
		this.scale = 320f;
	}
	
}
