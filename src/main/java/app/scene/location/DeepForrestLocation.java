package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Scrolling backdrop with its offset set and scale left at its default.
 */
public class DeepForrestLocation extends Location {
	public DeepForrestLocation(AssetManager ctx) {
		super(ctx, "location_deep_forrest", false);
		this.scrolls = true;
		this.offsetX = 390f;
		this.offsetY = 670f;
	}
}
