package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Static, non-scrolling backdrop with no offsets.
 */
public class ForrestLocation extends Location {
	public ForrestLocation(AssetManager ctx) {
		super(ctx, "location_forrest", false);
		this.scrolls = false;
	}
	
}
