/*
 * Builds one fighter with four looping effect animations and steps moves 3, 24 and 25. Moves 24
 * and 25 share one pattern over animations 21 and 22. While owner.state is 15, the frame jumps to
 * the trigger and reset is called. Otherwise, a late window that needs attackResolved starts
 * effect 24 or 25 with a count of 4, and ends the hit when tickRebound returns false. cloneFor
 * returns a NarutoFighter for the same owner and world.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.Gdx;

public class NarutoCharacter extends BaseFighter {
	public NarutoCharacter(AssetManager assets, Fighter host, DuelWorld world) {
		super(assets, "naruto1", host, world);
		animations.add(new Animation(0.04f,  sheet.createSprites("effects1"), PlayMode.LOOP));
		animations.add(new Animation(0.04f,  sheet.createSprites("effects2"), PlayMode.LOOP));
		animations.add(new Animation(0.08f,  sheet.createSprites("effects3"), PlayMode.LOOP));
		animations.add(new Animation(0.08f,  sheet.createSprites("effects4"), PlayMode.LOOP));
		scaleFrames(scale);
		stateThresholds = new int[] { 2, 2, 4, 4, 3, 3, 2 };
		superTrigger = 15;
		ultimateTrigger = 14;
		host.setLightReach(2f);
		host.setHeavyReach(2f);
		animations.get(21).setFrameDuration(0.05f);
		animations.get(22).setFrameDuration(0.05f);
		animations.get(0).setFrameDuration(0.1f);
	}

	@Override
	public BaseFighter cloneFor(AssetManager assets) {
		return new NarutoFighter(assets, owner, world);
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		if (owner.currentMove == 3) {
			tryAdvanceAnim(2, 3, 2, true);
		} else if (owner.currentMove == 24) {
			setFlagsTimed(21, 13, superTrigger, true, 1f);
			Gdx.app.log("Naruto1", "getState = " + owner.state);
			
			if (owner.state == 15) {
				// Frames below 15, which equals superTrigger, jump straight to 15.
				if (getFrameIndex(21) < 15) {
					setPhase(21, 15);
				}
				stickyFlag = tryAdvanceAnim(15, 16, 21, true);
				reset();
			} else {
				stickyFlag = false;
				tryAdvancePhase(11, 13, 10, 21);
				// Frames 15 to 17 act only after attackResolved. tryAdvanceAnim is conditioned on
				// hitTracker.active, which is cleared when tickRebound over 3 to 6 returns false.
				if (getFrameIndex(21) >= 15 && getFrameIndex(21) <= 17
						&& owner.attackResolved) {
					tryAdvanceAnim(15, 16, 21, owner.hitTracker.active);
					
					startAnimationCounted(2, 24, 1.5f, 0, 4);
					if (!tickRebound(3, 6, 24)) {
						owner.hitTracker.active = false;
					}
				}
				
				Gdx.app.log("Naruto1", "loopRegardlessOfPause = " + stickyFlag);
			}
		} else if (owner.currentMove == 25) {
			setFlagsTimed(22, 8, ultimateTrigger, true, 2f);
			if (owner.state == 15) {
				if (getFrameIndex(22) < 14) {
					setPhase(22, 14);
				}
				stickyFlag = tryAdvanceAnim(14, 15, 22, true);
				reset();
			} else {
				stickyFlag = false;
				tryAdvancePhase(10, 13, 10, 22);
				// This is the same window shifted one frame earlier, 14 to 16, using effect 25 and
				// a rebound range of 2 to 4.
				if (getFrameIndex(22) >= 14 && getFrameIndex(22) <= 16
						&& owner.attackResolved) {
					tryAdvanceAnim(14, 15, 22, owner.hitTracker.active);
					startAnimationCounted(2, 25, 1.5f, 0, 4);
					if (!tickRebound(2, 4, 25)) {
						owner.hitTracker.active = false;
					}
				}
			}
		}
	}
}
