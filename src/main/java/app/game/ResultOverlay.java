/*
 * Draws the inherited progress widget gliding from a given point toward (400, 240) as progress
 * goes from 0 to 1, adding two white lines that scale in once progress passes one half.
 */
package app.game;

import app.game.core.TouchHandle;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;

public class ResultOverlay extends ProgressWidget {

	public float elapsedTime = 0.0f;

	public Vector3 touchPoint = new Vector3();

	public Sprite whiteLine;
	public Sprite whiteLineSmall;

	public TouchHandle inputHandler;
	public InputAdapter inputListener;

	public ResultOverlay(Game game, float subW, float subH) {
		super(game, subW, subH);
		this.whiteLine = game.atlas.createSprite("white_line");
		this.whiteLineSmall = game.atlas.createSprite("white_line_small");
		this.whiteLineSmall.setSize(1.0f, 60.0f);
	}

	public void layout(float posX, float posY) {
		float invPosX = 400f - posX;

		// Each coordinate is interpolated: with posX 100 and progress 0.5, x is 100 + 300 * 0.5 =
		// 250.
		draw(posX + invPosX * progress, posY + (240f - posY) * progress);

		// Both lines share the widget's interpolated x and move toward y 290 and 175.
		if (progress > 0.50f) {
			posX = posX + invPosX * progress;
			float lineWidth = 0.45f;
			Game.drawStretched(whiteLine, posX, posY + (290f - posY) * progress, lineWidth * progress, progress);
			Game.drawStretched(whiteLineSmall, posX, posY + (175f - posY) * progress, progress, progress);
		}
	}
}
