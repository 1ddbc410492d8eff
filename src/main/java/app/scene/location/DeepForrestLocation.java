package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Backdrop with a high platform at the default platform height.
 */
public class DeepForrestLocation extends Location {
	public DeepForrestLocation(AssetManager ctx) {
		super(ctx, "location_deep_forrest", false);
		this.hasPlatform = true;
		this.platformHalfWidth = 390f;
		this.platformX = 670f;
	}
}
