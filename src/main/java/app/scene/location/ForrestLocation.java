package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Static backdrop without a high platform.
 */
public class ForrestLocation extends Location {
	public ForrestLocation(AssetManager ctx) {
		super(ctx, "location_forrest", false);
		this.hasPlatform = false;
	}
	
}
