/*
 * Classifies a touch drag into swipes: reset starts a gesture at a point, then each updateTouch
 * compares the new point with the previous one and with an anchor, re-anchoring on reversals and
 * after each detected swipe. Vertical swipes set direction to 1 or -1; horizontal ones only set
 * swiped.
 */
package app.game;

import com.badlogic.gdx.math.Vector3;

public class SwipeTracker {

	public final float minY;
	public final float maxY;

	public float prevX;
	public float prevY;

	public float currX;
	public float currY;
	public float anchorX;
	public float anchorY;
	public float dragX;
	public float dragY;
	public float startOffset;

	public boolean swiped = false;
	public boolean active = false;
	public float damping = 1.0f;
	public int direction = 1;

	public SwipeTracker(float minY, float maxY) {
		this.minY = minY;
		this.maxY = maxY;
	}

	public void updateTouch(Vector3 position) {
		currX = position.x;
		currY = position.y;

		float deltaStep = 7.0f;
		float deltaMin = 10.0f;
		float deltaMax = 30.0f;

		// horizontal movement (left or right)
		float deltaX = position.x - prevX;
		float candX = dragX + deltaX;

		// True only when dragX and deltaX have opposite signs, so the finger reversed; a reversal
		// step over 7 units restarts measurement from the current point.
		boolean gestureNewX = Math.abs(candX) < Math.abs(dragX) + Math.abs(deltaX);
		float minMoveX = Math.abs(deltaX);
		if (gestureNewX && minMoveX > deltaStep) {
			float anchorDeltaX = currX - anchorX;
			if (Math.abs(anchorDeltaX) > 0.0F) {
				anchorX = currX;
				anchorY = currY;
				dragX = deltaX;
			}
		}
		// After reset dragX is zero, so the first movement seeds it.
		if (dragX == 0F) {
			dragX = deltaX;
		}

		// vertical movement (up or down)
		float deltaY = currY - prevY;
		float candY = dragY + deltaY;

		boolean gestureNewY = Math.abs(candY) < Math.abs(dragY) + Math.abs(deltaY);
		float minMoveY = Math.abs(deltaY);
		if (gestureNewY && minMoveY > deltaStep) {
			float anchorDeltaY = currY - anchorY;
			if (Math.abs(anchorDeltaY) > 0.0F) {
				anchorX = currX;
				anchorY = currY;
				dragY = deltaY;
			}
		}
		if (dragY == 0.0F) {
			dragY = deltaY;
		}

		float dx = currX - anchorX;
		float dy = currY - anchorY;

		if (dx * dx + dy * dy > 0.0F) {
			boolean swipeFound = false;

			// Vertical tests come first: one step of 10 or more, or 30 accumulated since the
			// anchor. With steps of 8 from an anchor at 0, the fourth step reaches 32 and sets
			// direction 1 with damping 0.
			if (deltaY >= deltaMin) {
				setDirection(1);
				swipeFound = true;
			} else if (currY - anchorY >= deltaMax) {
				setDirection(1);
				damping = 0.0F;
				swipeFound = true;
			} else if (deltaY <= -deltaMin) {
				setDirection(-1);
				swipeFound = true;
			} else if (currY - anchorY <= -deltaMax) {
				setDirection(-1);
				damping = 0.0F;
				swipeFound = true;
			} else if (deltaX >= deltaMin || currX - anchorX >= deltaMax ||
				deltaX <= -deltaMin || currX - anchorX <= -deltaMax) {
				swipeFound = true;
			}

			// Moving the anchor makes the next swipe be measured from this point.
			if (swipeFound) {
				swiped = true;
				anchorX = currX;
				anchorY = currY;
			}
		}

		prevX = currX;
		prevY = currY;
	}

	public final void setDirection(int dir) {
		if (direction != dir) {
			direction = dir;
		}
	}

	public void reset(Vector3 start, float y) {
		float startX = start.x;
		currX = startX;
		anchorX = startX;
		prevX = startX;

		float startY = start.y;
		currY = startY;
		anchorY = startY;
		prevY = startY;

		dragX = 0.0F;
		dragY = 0.0F;
		swiped = false;
		active = true;

		// startOffset keeps the gap between the given y and the touch's starting y.
		startOffset = y - startY;
	}
}
