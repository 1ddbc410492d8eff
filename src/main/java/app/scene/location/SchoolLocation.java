package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Static backdrop without a high platform.
 */
public class SchoolLocation extends Location {
	public SchoolLocation(AssetManager ctx) {
		super(ctx, "location_school", false);
		this.hasPlatform = false;
	}

}
