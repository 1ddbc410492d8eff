package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Backdrop with a high platform at its own height of 320.
 */
public class UchihaLocation extends Location {
	public UchihaLocation(AssetManager ctx) {
		super(ctx, "location_uchiha", false);
		this.hasPlatform = true;
		this.customPlatformY = true;
		this.platformHalfWidth = 360f;
		this.platformX = 820f;
		this.platformY = 320f;
	}
	
}
