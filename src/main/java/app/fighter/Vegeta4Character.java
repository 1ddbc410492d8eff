/*
 * Sets up the vegeta4 character with a melee combo super and a beam ultimate. Move 24 combines
 * flags, hitFrames and short ground moves. During move 25, update spawns the right hitbox at frame
 * 5 of animation 22. When the hold ends, it resets the phase and starts animation 26. playUltimate
 * draws the hitbox through spawnGroundAttackHits. createFor and cloneFor return other character
 * objects bound to the same owner and world.
 */
package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

public class Vegeta4Character extends BaseFighter {
	/**
	 * Frame indices of animation 21 that move 24 passes to setStateFlags.
	 */
	public int[] hitFrames = { 3, 8, 14, 19 };

	public Vegeta4Character(AssetManager assets, Fighter fighter, DuelWorld duel) {
		super(assets, "vegeta4", fighter, duel);

		animations.add(new Animation(1 / 25f, sheet.createSprites("effects1"), PlayMode.NORMAL));
		animations.add(new Animation(1 / 25f, sheet.createSprites("effects2"), PlayMode.NORMAL));
		animations.add(new Animation(1 / 25f, sheet.createSprites("effects3"), PlayMode.NORMAL));
		animations.add(new Animation(1 / 25f, sheet.createSprites("effects4"), PlayMode.NORMAL));

		scaleFrames(scale);
		stateThresholds = new int[] { 2, 2, 3, 3, 2, 1, 1 };

		// Creates the right hitbox for the ultimate, with sizes scaled like the sprites.
		fighter.createRightHitbox(100 * scale.x, 120 * scale.x, 80 * scale.y, 25, 0);
		fighter.spawnsEffects = false;
		fighter.queuedHit = true;

		animations.get(0).setFrameDuration(1 / 10f);

		fighter.setLightReach(2.2f);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		switch (owner.currentMove) {
		case 3:
			tryAdvanceAnim(2, 5, 2, true);
			break;
		case 12:
			// The test is true exactly when animation 13 is on frame 4 or lower. For example,
			// frame 3 moves at 5, while frame 5 stops.
			setGroundMove(!(getFrameIndex(13) > 4 || getFrameIndex(13) > 5), 5f);
			break;
		case 9:
			// Move 9 moves on the ground at 5 for frames 0 to 2 of animation 10.
			setGroundMove(getFrameIndex(10) <= 2, 5f);
			break;
		case 24:
			updateFlags(21, 2, superTrigger, 20, true);
			setStateFlags(21, hitFrames);

			// Frame 20 matches the end value passed to updateFlags and switches off the hit
			// tracker.
			if (getFrameIndex(21) == 20) {
				owner.hitTracker.active = false;
			}

			stickyFlag = tryAdvanceAnim(2, 16, 21, owner.state == 15);
			// Ground movement at 10 runs only on frames 0, 7, 8, 12 and 13, which gives short
			// lunges between the hit frames.
			setGroundMove(getFrameIndex(21) == 0 || getFrameIndex(21) == 7 || getFrameIndex(21) == 8
					|| getFrameIndex(21) == 12 || getFrameIndex(21) == 13, 10f);
			break;
		case 25:
			if (getFrameIndex(22) == 5) {
				owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
			} else if (getFrameIndex(22) >= 5 && getFrameIndex(22) <= 8) {
				if (!tryAdvanceAnim(7, 7, 22, !owner.rightHitbox.dead)) {
					resetPhase();
					startAnimation(1, 26, 1f, 0);
				}
			} else if (getFrameIndex(22) > 8 && finished) {
				owner.actionQueued = true;
			}
			break;
		}
	}

	@Override
	public void playUltimate() {
		// Passes the right hitbox with the values 0, 2, 24 and 23.
		spawnGroundAttackHits(owner.rightHitbox, 0, 2f, 24, 23);
		placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
	}

	@Override
	public BaseFighter createFor(AssetManager assets) {
		return new Vegeta2Fighter(assets, owner, world);
	}

	@Override
	public BaseFighter cloneFor(AssetManager assets) {
		return new Vegeta5Character(assets, owner, world);
	}

}
