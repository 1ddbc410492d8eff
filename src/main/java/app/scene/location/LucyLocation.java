/*
 * Animated backdrop built from three sprite strips in the "location_lucy" atlas, stacked from
 * bottom to top. Each strip plays at 0.1 seconds per frame. The top and bottom strips play once
 * and then hold their last frame, while the middle strip loops.
 */
package app.scene.location;

import app.game.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;

public class LucyLocation  extends Location {
	public LucyLocation(AssetManager ctx) {
		super(ctx, "location_lucy", true);
		this.hasPlatform = false;
		this.frames = new ArrayList<Animation<Sprite>>();
		this.frames.add(new Animation<Sprite>(0.1f, this.atlas.createSprites("top"), Animation.PlayMode.NORMAL));
		this.frames.add(new Animation<Sprite>(0.1f, this.atlas.createSprites("middle"), Animation.PlayMode.LOOP));
		this.frames.add(new Animation<Sprite>(0.1f, this.atlas.createSprites("bottom"), Animation.PlayMode.NORMAL));
	}
	
	// Stacks the three animated strips (bottom, middle, top) centred on the given area.
	@Override
	public void draw(float t, float x1, float y1, float width, float height) {
        Animation<Sprite> topAnim = this.frames.get(0);
        int idxTop = topAnim.getKeyFrameIndex(t);
        // halfW is the centre x of the area, shared by all three strips.
        float halfW = x1 + width / 2.0f;
        float botH = 0.2f * height;
        float bottom = y1 + botH;
        float midH = height * 0.107f;
        // Bands take 0.2, 0.107 and 0.692 of the height, from the bottom up, and each y passed is
        // a band's midpoint. With a height of 480, the bottom band is 96 tall with its midpoint at
        // y1 + 48, and the middle band starts at y1 + 96.
        Game.drawInBounds(topAnim.getKeyFrames()[idxTop], halfW, 0.346f * height + (bottom + midH), width, height * 0.692f, 0.0F);
        Animation<Sprite> midAnim = this.frames.get(1);
        int idxMid = midAnim.getKeyFrameIndex(t);
        Game.drawInBounds(midAnim.getKeyFrames()[idxMid], halfW, 0.0535f * height + bottom, width, midH, 0.0F);
        Animation<Sprite> botAnim = this.frames.get(2);
        int idxBot = botAnim.getKeyFrameIndex(t);
        Game.drawInBounds(botAnim.getKeyFrames()[idxBot], halfW, height * 0.1f + y1, width, botH, 0.0F);
	}
}
