package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Backdrop with a high platform at its own height of 355.
 */
public class NarutoLocation extends Location {
	public NarutoLocation(AssetManager ctx) {
		super(ctx, "location_naruto", false);
		this.hasPlatform = true;
		this.customPlatformY = true;
		this.platformHalfWidth = 450f;
		this.platformX = 740f;
		this.platformY = 355f;
	}

	
}
