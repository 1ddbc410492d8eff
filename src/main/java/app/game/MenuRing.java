package app.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MenuRing {
	public Sprite circleTop; // Sprite for the top circle
	public Sprite circleLeft; // Sprite for the left circle
	public Sprite circleBottom; // Sprite for the bottom circle
	public Sprite circleRight; // Sprite for the right circle
	
	public Sprite background; // Background sprite
	
	public Sprite sideTop; // Sprite for the top side
	public Sprite sideLeft; // Sprite for the left side
	public Sprite sideBottom; // Sprite for the bottom side
	public Sprite sideRight; // Sprite for the right side
	
	public float gap; // Gap between menu elements
	
	public float progress = 0f; // Progress from 0 to 1, controls appearing animation.
	public boolean flipped = false; // Whether the ring is opening (true) or closing.

	public float ringWidth; // Ring width
	public float ringHeight; // Ring height
	public float scaleX; // X scale
	public float scaleY; // Y scale
	
	/**
	 * Creates a ring prop.
	 * @param width Width of the ring area
	 * @param height Height of the ring area
	 * @param inside Whether to use the "_bg" variants of the ring textures
	 */
	public MenuRing(TextureAtlas assets, float width, float height, boolean inside) {
		ringWidth = width;
		ringHeight = height;
		
		// Assemble icons
		Sprite circle;
		Sprite side;
		String insideBg; // Name of the inside texture
		
		if (inside) {
			circle = assets.createSprite("menu_circle_bg");
			side = assets.createSprite("menu_side_bg");
			insideBg = "menu_inside_bg";
		} else {
			circle = assets.createSprite("menu_circle");
			side = assets.createSprite("menu_side");
			insideBg = "menu_inside";
		}
		background = assets.createSprite(insideBg);
		
		// Assemble ring icons
		TextureRegion circleRegion = new TextureRegion(circle);
		// The halving reads the region's own fields before it writes them. Those writes are kept
		// in this order.
		circleRegion.setRegionHeight(circleRegion.getRegionHeight() / 2);
		circleRegion.setRegionWidth(circleRegion.getRegionWidth() / 2);
		
		Sprite circleTexture = new Sprite(circleRegion);
		// The same scale and tint values are applied to the circle and the side sprites, so both
		// pieces match.
		circleTexture.setScale(1.6f);
		circleTexture.setAlpha(0.93f);
		
		circleTop = new Sprite(circleTexture);
		circleLeft = new Sprite(circleTexture);
		circleBottom = new Sprite(circleTexture);
		circleRight = new Sprite(circleTexture);
		
		// The gap is twice the circle's scaled width. Each ring piece is moved gap / 4 past the
		// ring edge.
		gap = circleTexture.getWidth() * circleTexture.getScaleX() * 2f;
		
		// All four copies share one base sprite, and each is turned a further quarter turn. Top
		// keeps the base angle.
		circleBottom.setRotation(270f);
		circleRight.setRotation(180f);
		circleLeft.setRotation(90f);
		
		//Assemble sides
		TextureRegion sideRegion = new TextureRegion(side);
		sideRegion.setRegionHeight(sideRegion.getRegionHeight() / 2);
		sideRegion.setRegionWidth(sideRegion.getRegionWidth() / 2);
		
		Sprite sideTexture = new Sprite(sideRegion);
		sideTexture.setScale(1.6f);
		sideTexture.setAlpha(0.93f);
		
		sideTop = new Sprite(sideTexture);
		sideLeft = new Sprite(sideTexture);
		sideBottom = new Sprite(sideTexture);
		sideRight = new Sprite(sideTexture);
		
		sideBottom.setRotation(270f);
		sideRight.setRotation(180f);
		sideLeft.setRotation(90f);
		
		// Compute scale of background, disregarding transform
		scaleX = ringWidth / background.getWidth();
		scaleY = ringHeight / background.getHeight();
	}
	
	/**
	 * Draws the ring centered at a point.
	 * @param x X of the ring center
	 * @param y Y of the ring center
	 */
	public void drawRing(float x, float y) {
		// placeIcons runs twice on purpose, so every piece is drawn a second time on top of the
		// first.
		placeIcons(x, y);
		placeIcons(x, y);
		
		// At progress 0 the background would get a zero scale, so drawing it is skipped.
		if (progress != 0) {
			background.setScale(scaleX * progress, scaleY * progress);
			Game.drawCentered(background, x, y);
		}
	}
	
	/**
	 * Places the ring icons in a position controlled by the animation progress.
	 * @param x X of the ring center
	 * @param y Y of the ring center
	 */
	public final void placeIcons(float x, float y) {
		//Place corners
		Game.drawCentered(
			circleTop, x - gap / 4f - ringWidth / 2f * progress,
			y + gap / 4f + ringHeight / 2f * progress
		);
		
		Game.drawCentered(
			circleLeft, x - gap / 4f - ringWidth / 2f * progress,
			y - gap / 4f - ringHeight / 2f * progress
		);
		
		Game.drawCentered(
			circleBottom, x + gap / 4f + ringWidth / 2f * progress,
			y + gap / 4f + ringHeight / 2f * progress
		);
		
		Game.drawCentered(
			circleRight, x + gap / 4f + ringWidth / 2f * progress,
			y - gap / 4f - ringHeight / 2f * progress
		);
		
		// Each side is stretched along its length by the ring size times progress, so at progress
		// 0 it is zero long.
		Game.drawStretched(
			sideTop, x - gap / 4f - ringWidth / 2f * progress, y,
			sideTop.getScaleX(), ringHeight / sideTop.getHeight() * progress
		);
		
		Game.drawStretched(
			sideLeft, x, y - gap / 4f - ringHeight / 2f * progress,
			1.6f, ringWidth / sideLeft.getWidth() * progress
		);
		
		Game.drawStretched(
			sideRight, x + gap / 4f + ringWidth / 2f * progress, y,
			sideRight.getScaleX(), ringHeight / sideRight.getHeight() * progress
		);
		
		Game.drawStretched(
			sideBottom, x, y + gap / 4f + ringHeight / 2f * progress,
			1.6f, ringWidth / sideBottom.getWidth() * progress
		);
	}
	
	/**
	 * Advances the menu appearing animation with the current delta time.
	 * @param dtime Delta time.
	 */
	public void advance(float dtime) {
		// At 4 units per second, a full open takes 0.25 s. For example, dtime 0.05 adds 0.2, and
		// the result is clamped to 0..1.
		progress = Game.clampProgress(dtime * 4f, progress);
	}

	/**
	 * Retreats the menu appearing animation with the current delta time.
	 * @param dtime Delta time.
	 */
	public void retreat(float dtime) {
		// Closing uses the same speed and clamps at 0, so the ring can never run below fully
		// closed.
		progress = Game.clampProgress(-dtime * 4f, progress);
	}
}
