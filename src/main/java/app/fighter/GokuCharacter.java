/*
 * Builds one fighter from its sprite sheet and six effect animations and sets up a left hitbox for
 * the super and a right hitbox for the ultimate. After the base update, update branches on
 * owner.currentMove: moves 3, 8, 9 and 12 adjust animation or state timing, move 24 spawns and
 * tracks the left hitbox, and move 25 runs the ultimate in frame bands of animation 22. The play
 * methods draw frames chosen by owner.stateTimer, and the attack overrides check the state
 * thresholds before placing their frame.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * The Goku character's moves and effects.
 */
public class GokuCharacter extends BaseFighter {

	public GokuCharacter(AssetManager assets, Fighter owner, DuelWorld world) {
		super(assets, "goku5", owner, world);

		animations.add(new Animation(0.04F, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects3"), Animation.PlayMode.LOOP));
		animations.add(new Animation(0.04F, sheet.createSprites("effects4"), Animation.PlayMode.LOOP));
		animations.add(new Animation(0.04F, sheet.createSprites("effects5"), Animation.PlayMode.LOOP));
		// The sixth effect runs faster, at 0.03 s per frame (about 33 frames per second), than the
		// 0.04 s of the other five.
		animations.add(new Animation(0.03F, sheet.createSprites("effects6"), Animation.PlayMode.NORMAL));
		this.scaleFrames(this.scale);
		this.stateThresholds = new int[] { 2, 4, 3, 3, 3, 3, 1 };

		// The left hitbox belongs to move 24 and playSuper; the right one belongs to move 25 and
		// playUltimate.
		owner.createLeftHitbox(50 * this.scale.x, 100 * this.scale.x, 100 * this.scale.y, 23, 1);
		owner.createRightHitbox(50 * this.scale.x, 120 * this.scale.x, 60 * this.scale.y, 27, 0);

		owner.spawnsEffects = false;
		owner.queuedHit = true;
		owner.lookAhead = 2.2F;
		owner.reach = 2.2F;
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (this.owner.currentMove == 3) {
			this.tryAdvanceAnim(3, 6, 2, true);
		} else if (this.owner.currentMove == 8) {
			this.setStateTimer(5, 13, 1);
		} else if (this.owner.currentMove == 9) {
			this.handleJumpPhase(2, 4, 30, 3, 10);
		} else if (this.owner.currentMove == 12) {
			this.setStateTimer(6, 13, 2);
		} else if (this.owner.currentMove == 24) {
			if (this.getFrameIndex(21) == 4) {
				// The hitbox is spawned only while animation 21 shows frame 4, 0.15 above the body
				// centre; later frames hand off to tryAdvanceAnim and finishIfDone.
				this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y + 0.15F,
						this.owner.facing);
			} else if (this.getFrameIndex(21) > 4) {
				this.tryAdvanceAnim(7, 7, 21, !this.owner.leftHitbox.dead);
				this.finishIfDone(21);
			}
		} else if (this.owner.currentMove == 25) {
			// Frames 3 to 5 start effect 24 and spawn the right hitbox; frames 6 to 9 wait on that
			// hitbox and then reset the phase and start animation 28; from frame 10 the action is
			// queued once finished; frames 0 to 2 do nothing here.
			if (this.getFrameIndex(22) < 3 || this.getFrameIndex(22) > 5) {
				if (this.getFrameIndex(22) >= 6 && this.getFrameIndex(22) < 10) {
					if (!this.tryAdvanceAnim(6, 8, 22, !this.owner.rightHitbox.dead)) {
						this.resetPhase();
						this.startAnimation(1, 28, 3.5F, 0);
					}
				} else if (this.getFrameIndex(22) >= 10) {
					if (this.finished) {
						this.owner.actionQueued = true;
					}
				}
			} else if (this.getFrameIndex(22) >= 3 && this.getFrameIndex(22) <= 5) {
				this.startAnimation(2, 24, -0.2F, -0.05F);
				if (!this.tryAdvanceAnim(3, 4, 22, this.finished == false)) {
					this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y,
							this.owner.facing);
				}
			}
		}
	}

	/**
	 * Plays Attack1.
	 */
	@Override
	public void playAttack1() {

		// markThresholdHit and checkFrameDone run on animation 9 before its frame is drawn;
		// playAttack5 keeps the same order with animation 13.
		this.markThresholdHit(9);
		this.checkFrameDone(9);
		this.placeFrame(1, this.animations.get(9).getKeyFrame(this.owner.stateTimer));
	}

	/**
	 * Plays Attack5.
	 */
	@Override
	public void playAttack5() {

		this.markThresholdHit(13);
		this.checkFrameDone(13);
		this.placeFrame(1, this.animations.get(13).getKeyFrame(this.owner.stateTimer));
	}

	@Override
	public void playSuper() {

		this.drawProjectile(this.owner.leftHitbox, 2);
		this.placeFrame(1, this.animations.get(21).getKeyFrame(this.owner.stateTimer));
	}

	@Override
	public void playUltimate() {

		this.spawnGroundAttackHits(this.owner.rightHitbox, 2, 3.5F, 26, 25);
		this.placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
	}
}
