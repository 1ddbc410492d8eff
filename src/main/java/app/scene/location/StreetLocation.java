package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Backdrop with a high platform at its own height; the platform's x is negative, unlike the others.
 */
public class StreetLocation extends Location {
	public StreetLocation(AssetManager ctx) {
		super(ctx, "location_street", false);
		this.hasPlatform = true;
		this.customPlatformY = true;
		this.platformHalfWidth = 420f;
		this.platformX = -750f;
		this.platformY = 320f;
	}

}
