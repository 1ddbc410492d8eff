/*
 * Sets one fighter's frame durations, triggers and reach, then steps its moves each update. Move
 * 12 re-aims at 3 units. Move 24 runs animation 21 around superTrigger 3. Move 25 runs animation
 * 22 and, from frame 4, effect animation 23. playSuper and playUltimate draw animations 21 and 22
 * at the host's stateTimer.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class GajeelCharacter extends BaseFighter {
	@Override
	public void update(float dt) {
		super.update(dt);
		if (owner.currentMove == 12) {
			owner.updateAimTarget(3f);
		} else if (owner.currentMove == 24) {
			setFlagsTimed(21, 2, superTrigger, true, 1f);
			// stickyFlag takes tryAdvanceAnim's result only after frame superTrigger (3), and only
			// while owner.state is 15. On earlier frames it keeps its last value.
			if (getFrameIndex(21) > superTrigger) {
				stickyFlag = tryAdvanceAnim(3, 8, 21, owner.state == 15);
			}

			// Past frame 8, the hit tracker is switched off on every update.
			if (getFrameIndex(21) > 8) {
				owner.hitTracker.active = false;
			}

		} else if (owner.currentMove == 25) {
			setFlagsTimed(22, 1, 5, true, 1f);
			if (getFrameIndex(22) > 3) {
				startAnimation(2, 23, 2.8f, 0.25f);
				stickyFlag = tryAdvanceTime(3, 6, 23, owner.state == 15);
				// Frame 8 of animation 23, read by state time rather than by frame index, ends the
				// hit and sets actionQueued.
				if (getIndexAtStateTime(23) == 8) {
					owner.hitTracker.active = false;
					owner.actionQueued = true;
				}
			}
		}
	}

	@Override
	public void playSuper() {
		checkFrameDone(21);
		placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
	}

	@Override
	public void playUltimate() {
		placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
	}

	public GajeelCharacter(AssetManager assets, Fighter host, DuelWorld world) {
		super(assets, "gajeel1", host, world);
		animations.add(new Animation(0.04f,  sheet.createSprites("effects1"), PlayMode.NORMAL));
		scaleFrames(scale);
		stateThresholds = new int[] { 1, 1, 3, 2, 3, 2, 2 };
		superTrigger = 3;
		ultimateTrigger = 6;
		host.queuedHit = true;
		host.spawnsEffects = false;
		animations.get(9).setFrameDuration(0.06f);
		animations.get(10).setFrameDuration(0.06f);
		animations.get(11).setFrameDuration(0.06f);
		animations.get(0).setFrameDuration(0.1f);
		host.setLightReach(4f);
		host.setHeavyReach(4.2f);
	}
}
