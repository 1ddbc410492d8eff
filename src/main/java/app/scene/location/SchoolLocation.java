package app.scene.location;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Static, non-scrolling backdrop with no offsets.
 */
public class SchoolLocation extends Location {
	public SchoolLocation(AssetManager ctx) {
		super(ctx, "location_school", false);
		this.scrolls = false;
	}

}
