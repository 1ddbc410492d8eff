package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Static, non-scrolling backdrop with no offsets.
 */
public class NightStreetLocation extends Location {
	public NightStreetLocation(AssetManager ctx) {
		super(ctx, "location_night_street", false);
		this.scrolls = false;
	}
	
}
