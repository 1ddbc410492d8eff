package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Scrolling, flipped backdrop; its vertical offset is negative, unlike the others.
 */
public class StreetLocation extends Location {
	public StreetLocation(AssetManager ctx) {
		super(ctx, "location_street", false);
		this.scrolls = true;
		this.flipped = true;
		this.offsetX = 420f;
		this.offsetY = -750f;
		this.scale = 320f;
	}

}
