/*
 * Builds one fighter with one added effect animation and moves stepped by hand. update steps moves
 * 3, 9, 10, 24 and 25 by frame index. playAttack2 and playAttack3 draw animations 10 and 11, and
 * playSuper draws animation 21 with a vertical offset. liftOffset is the state carried across
 * playSuper calls: it is reset to 0 on frame 3, then grows, holds and falls on later frames.
 * During move 24, update starts effect 23 at frame 10 and ends the hit at frame 11.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class MobCharacter extends BaseFighter {

	@Override
	public void playAttack2() {
		markThresholdHit(10);
		checkFrameDone(10);
		placeFrame(1, animations.get(10).getKeyFrame(owner.stateTimer));
	}

	@Override
	public void playAttack3() {		
		markThresholdHit(11);
		checkFrameDone(11);
		placeFrame(1, animations.get(11).getKeyFrame(owner.stateTimer));
	}

	public MobCharacter(AssetManager assets, Fighter host, DuelWorld world) {
		super(assets, "mob1", host, world);
		animations.add(new Animation(0.05f,  sheet.createSprites("effects1"), PlayMode.NORMAL));
		scaleFrames(scale);
		stateThresholds = new int[] {2, 1, 1, 2, 1, 2, 1};
		superTrigger = 1;
		ultimateTrigger = 2;
		host.setLightReach(2f);
		host.setHeavyReach(5f);
		animations.get(0).setFrameDuration(0.1f);
	}

	/**
	 * Hit frames passed to setStateFlags during the super.
	 */
	public int[] hitFrames = new int[] { 2, 11 };
	/**
	 * This is the vertical offset passed to placeFrameAt on frames 4 to 10 of animation 21. Only
	 * frame 3 resets it, so it carries over between uses of the move.
	 */
	public float liftOffset = 0f;
	@Override
	public void update(float dt) {
		super.update(dt);
		if (owner.currentMove == 3) {
			tryAdvanceAnim(1, 2, 2, true);
		} else if (owner.currentMove == 9) {
			// Move 9 re-aims at 2 units before its state timer is set.
			owner.updateAimTarget(2f);
			setStateTimer(4, 10, 1);
		} else if (owner.currentMove == 10) {
			setStateTimer(6, 11, 1);
		} else if (owner.currentMove == 24) {
			// Flags are set from frame 3 with superTrigger 1 and the value 23, after which
			// hitFrames 2 and 11 are applied.
			updateFlags(21, 3, superTrigger, 23, true);
			setStateFlags(21, hitFrames);
			stickyFlag = tryAdvanceAnim(7, 7, 21, owner.state == 15);

			if (getFrameIndex(21) == 10) {
				startAnimation(2, 23, 2, 0.3f);
			} else if (getFrameIndex(21) == 11) {
				owner.hitTracker.active = false;
			} else if ((getFrameIndex(21) > 11) && finished) {
				owner.actionQueued = true;
			}
			// Ground movement at 15 is requested only on frames 0 to 2.
			setGroundMove(getFrameIndex(21) < 3, 15);
		} else if (owner.currentMove == 25) {
			setFlagsTimed(22, 2, ultimateTrigger, true, 1f);
			if (getFrameIndex(22) == 7) {
				owner.hitTracker.active = false;
			}
			// stickyFlag follows tryAdvanceAnim over frames 2 to 6 while owner.state is 15, and
			// the hit ends at frame 7.
			stickyFlag = tryAdvanceAnim(2, 6, 22, owner.state == 15);
		}
	}

	@Override
	public void playSuper() {
		if (getFrameIndex(21) == superTrigger) {
			owner.hitConfirmed = true;
		}
		// On frame 3, actionQueued is set unless attackResolved is true, and liftOffset returns to
		// 0 before the plain draw at the end.
		if (getFrameIndex(21) == 3) {
			if (!owner.attackResolved) {
				owner.actionQueued = true;
			}
			liftOffset = 0;
		} else { // vertical arc: rise, hold, then sink back
			if (getFrameIndex(21) > 3 && getFrameIndex(21) < 7) {
				// Rises 0.2 per draw on frames 4 to 6, so liftOffset grows with the number of draws,
				// not with time.
				liftOffset += 0.2f;
				placeFrameAt(1, animations.get(21).getKeyFrame(owner.stateTimer), 0, liftOffset);
				return;
			} else if (getFrameIndex(21) == 7) {
				placeFrameAt(1, animations.get(21).getKeyFrame(owner.stateTimer), 0, liftOffset);
				return;
			} else if (getFrameIndex(21) > 7 && getFrameIndex(21) < 11) {
				// Sinks up to 0.4 per draw, clamped at 0; for example 0.5 goes to 0.1 and then
				// 0.
				liftOffset -= 0.2f;
				if (liftOffset < 0) {
					liftOffset = 0;
				} else {
					liftOffset = Math.max(0, liftOffset - 0.2f);
				}
				placeFrameAt(1, animations.get(21).getKeyFrame(owner.stateTimer), 0, liftOffset);
				return;
			}
		}
		// Frames outside 4 to 10 are drawn with no vertical offset.
		placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));

	}
}
