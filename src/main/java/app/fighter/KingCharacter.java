/*
 * Builds one fighter with six effect animations and two hitboxes, and wraps each attack play
 * method so an effect frame is drawn before the base drawing. Effect 23 goes with attacks 1 and 3
 * and air attack 1; effect 24 goes with attacks 2, 4 and 5 and air attack 2. For the super and
 * ultimate, update steps animations 21 and 22 through the same pattern: frames 2 to 3 start an
 * effect and wait on it, frame 4 spawns the hitbox, and later frames wait on the hitbox and then
 * call finishIfDone. playUltimate also keeps the last frame of effect 27 on screen.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * The King character's moves and effects.
 */
public class KingCharacter extends BaseFighter {

	public KingCharacter(AssetManager assets, Fighter owner, DuelWorld world) {
		super(assets, "king1", owner, world);

		animations.add(new Animation(0.04F, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects4"), Animation.PlayMode.LOOP));
		// With the five animations before it this makes six effect animations; only the fourth
		// loops.
		animations.add(new Animation(0.04F, sheet.createSprites("effects5"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects6"), Animation.PlayMode.NORMAL));

		this.scaleFrames(this.scale);

		this.stateThresholds = new int[] { 3, 2, 2, 1, 1, 1, 2 };

		owner.spawnsEffects = false;
		owner.queuedHit = true;
		// These slow animations 0 and 1 to 0.2 s and 0.1 s per frame, so at a stateTimer of 0.5 s
		// animation 0 gives index 2 and animation 1 gives index 5.
		animations.get(0).setFrameDuration(0.2F);
		animations.get(1).setFrameDuration(0.1F);

		owner.createLeftHitbox(50 * this.scale.x, 100 * this.scale.x, 40 * this.scale.y, 26, 0);
		owner.createRightHitbox(50 * this.scale.x, 60 * this.scale.x, 40 * this.scale.y, 28, 0);
	}

	@Override
	public void playAirAttack1() {
		// The effect frame goes into slot 1 before super.playAirAttack1 runs, and every attack
		// override below keeps that order.
		this.placeFrame(1, this.animations.get(23).getKeyFrame(this.owner.stateTimer));
		super.playAirAttack1();
	}

	@Override
	public void playAirAttack2() {
		this.placeFrame(1, this.animations.get(24).getKeyFrame(this.owner.stateTimer));
		super.playAirAttack2();
	}

	@Override
	public void playAttack1() {
		this.placeFrame(1, this.animations.get(23).getKeyFrame(this.owner.stateTimer));
		super.playAttack1();
	}

	@Override
	public void playAttack2() {
		this.placeFrame(1, this.animations.get(24).getKeyFrame(this.owner.stateTimer));
		super.playAttack2();
	}

	@Override
	public void playAttack3() {
		this.placeFrame(1, this.animations.get(23).getKeyFrame(this.owner.stateTimer));
		super.playAttack3();
	}

	@Override
	public void playAttack4() {
		this.placeFrame(1, this.animations.get(24).getKeyFrame(this.owner.stateTimer));
		super.playAttack4();
	}

	@Override
	public void playAttack5() {
		this.placeFrame(1, this.animations.get(24).getKeyFrame(this.owner.stateTimer));
		super.playAttack5();
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (this.owner.currentMove == 3) {
			this.tryAdvanceAnim(2, 4, 2, true);
		} else if (this.owner.currentMove == 24) {
			// Frames 2 and 3 start effect 25 with no offset and hold there while it has not
			// finished; then frame 4 spawns the left hitbox.
			if (this.getFrameIndex(21) >= 2 && this.getFrameIndex(21) <= 3) {
				this.startAnimation(2, 25, 0, 0);
				this.tryAdvanceAnim(2, 3, 21, this.finished == false);
			} else if (this.getFrameIndex(21) == 4) {
				this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y,
						this.owner.facing);
			} else if (this.getFrameIndex(21) >= 4) {
				this.tryAdvanceAnim(5, 6, 21, this.owner.leftHitbox.dead == false);
				this.finishIfDone(21);
			}
		} else if (this.owner.currentMove == 25) {
			if (this.getFrameIndex(22) >= 2 && this.getFrameIndex(22) <= 3) {
				// The ultimate follows the super, but effect 27 is started with an offset of 2.
				this.startAnimation(2, 27, 2, 0);
				this.tryAdvanceAnim(2, 3, 22, this.finished == false);
			} else if (this.getFrameIndex(22) == 4) {
				this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y,
						this.owner.facing);
			} else if (this.getFrameIndex(22) > 4) {
				this.tryAdvanceAnim(5, 6, 22, this.owner.rightHitbox.dead == false);
				this.finishIfDone(22);
			}
		}
	}

	@Override
	public void playSuper() {
		this.drawProjectile(this.owner.leftHitbox, 2);
		this.placeFrame(1, this.animations.get(21).getKeyFrame(this.owner.stateTimer));
	}

	@Override
	public void playUltimate() {
		this.drawProjectile(this.owner.rightHitbox, 2);

		// Only from frame 4 on, once finished is set, does slot 2 keep showing the final frame of
		// effect 27.
		if (this.getFrameIndex(22) >= 4 && this.finished) {
			// Hold the last frame of the effect animation
			Animation<Sprite> a = this.animations.get(27);
			this.placeFrameAt(2, a.getKeyFrames()[a.getKeyFrames().length - 1], 2, 0);
		}

		this.placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
	}
}
