/*
 * Sets one fighter's reach, triggers and frame durations, and steps three moves. Move 3 runs over
 * animation 2. Move 24 runs over animation 21 using updateFlags. Move 25 runs over animation 22
 * using timed flags with a 1.5 duration.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class KachanCharacter extends BaseFighter {
	@Override
	public void update(float dt) {
		super.update(dt);
		if (owner.currentMove == 3) {
			tryAdvanceAnim(1, 5, 2, true);
		} else if (owner.currentMove == 24) {
			updateFlags(21, 2, superTrigger, 6, false);
			stickyFlag = tryAdvanceAnim(3, 6, 21, owner.state == 15);

		} else if (owner.currentMove == 25) {
			setFlagsTimed(22, 2, ultimateTrigger, true, 1.5f);
			// Frame 12 lies just past the 3 to 11 span that tryAdvanceAnim covers, so the hit ends
			// once that span is left.
			if (getFrameIndex(22) == 12) {
				owner.hitTracker.active = false;
			}
			stickyFlag = tryAdvanceAnim(3, 11, 22, owner.state == 15);
			// setGroundMove gets true only while the frame index is within 3 to 11, the same span
			// that tryAdvanceAnim covers.
			setGroundMove(getFrameIndex(22) >= 3 && getFrameIndex(22) <= 11, 15);
		}

	}

	public KachanCharacter(AssetManager assets, Fighter host, DuelWorld world) {
		super(assets, "kachan1", host, world);
		scaleFrames(scale);
		stateThresholds = new int[] { 1, 2, 3, 3, 2, 1, 1 };
		superTrigger = 3;
		ultimateTrigger = 3;
		host.setLightReach(3F);
		host.setHeavyReach(3F);
		animations.get(0).setFrameDuration(0.1f);
		animations.get(21).setFrameDuration(0.04f);
		animations.get(22).setFrameDuration(0.04f);
	}
}
