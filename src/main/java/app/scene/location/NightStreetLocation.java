package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Static backdrop without a high platform.
 */
public class NightStreetLocation extends Location {
	public NightStreetLocation(AssetManager ctx) {
		super(ctx, "location_night_street", false);
		this.hasPlatform = false;
	}
	
}
