/*
 * Sets one fighter's reach, triggers and frame durations, and steps its two special moves. Move 24
 * runs over animation 21 and move 25 over animation 22. Each turns the hit tracker off at a fixed
 * late frame: 11 for move 24 and 13 for move 25.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class JuviaCharacter extends BaseFighter {
	@Override
	public void update(float dt) {
		super.update(dt);
		if (owner.currentMove == 24) {
			setFlagsTimed(21, 4, superTrigger, true, 1f);
			stickyFlag = tryAdvanceAnim(7, 10, 21, owner.state == 15);
			if (getFrameIndex(21) == 11) {
				owner.hitTracker.active = false;
			}
		} else if (owner.currentMove == 25) {
			setFlagsTimed(22, 5, ultimateTrigger, true, 1f);
			// While owner.state is 15, frames below 7 jump to 7 and frames 7 to 12 are advanced.
			// Otherwise stickyFlag is cleared, and ground movement at 10 is requested only on
			// frames 4 to 15.
			if (owner.state == 15) {
				if (getFrameIndex(22) < 7) {
					setPhase(22, 7);
				}
				stickyFlag = tryAdvanceAnim(7, 12, 22, true);
			} else {
				stickyFlag = false;
				setGroundMove(getFrameIndex(22) >= 4 && getFrameIndex(22) <= 15, 10);
				if (getFrameIndex(22) == 13) {
					owner.hitTracker.active = false;
				}
			}
			
		}
	}
	
	public JuviaCharacter(AssetManager assets, Fighter host, DuelWorld world) {
		super(assets, "juvia1", host, world);
		scaleFrames(scale);
		stateThresholds = new int[] { 1, 1, 3, 4, 3, 1, 2};
		superTrigger = 5;
		ultimateTrigger = 7;
		host.queuedHit = true;
		host.spawnsEffects = false;
		owner.setLightReach(1.5f);
		owner.setHeavyReach(3);
		animations.get(21).setFrameDuration(0.04f);
		animations.get(22).setFrameDuration(0.04f);
	}
}
