/*
 * Sets up one fighter's sprite sheet, four extra effect animations, state thresholds and a right
 * hitbox, then adds per-move steps to each frame's update, keyed on owner.currentMove. Moves 11
 * and 12 update the aim target, and move 12 starts a secondary animation only once animation 13 is
 * past frame 3. Moves 24 and 25 drive the super and ultimate. playSuper and playUltimate pick
 * frames of animations 21 and 22 using the same owner.stateTimer, so what is drawn follows the
 * phases update steps through.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * The Aizen character's moves and effects.
 */
public class AizenCharacter extends BaseFighter {

	public AizenCharacter(AssetManager assets, Fighter owner, DuelWorld world) {
		super(assets, "aizen1", owner, world);

		// The effect animations are appended after those the base constructor loaded; the third
		// loops, while the NORMAL ones hold their last frame once stateTimer runs past their end.
		animations.add(new Animation(0.04F, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects3"), Animation.PlayMode.LOOP));
		animations.add(new Animation(0.04F, sheet.createSprites("effects4"), Animation.PlayMode.NORMAL));

		this.scaleFrames(this.scale);

		this.stateThresholds = new int[] { 2, 2, 2, 7, 2, 1, 1 };
		this.superTrigger = 2;

		owner.setLightReach(4);
		owner.queuedHit = true;
		owner.swordFighter = true;
		// Animation 0 runs at 0.1 s per frame instead of 0.04 s, so at a stateTimer of 0.35 s
		// getKeyFrame returns index 3.
		animations.get(0).setFrameDuration(0.1F);

		owner.createRightHitbox(50 * this.scale.x, 120 * this.scale.x, 60 * this.scale.y, 25, 0);
		owner.lookAhead = 1.8F;
		owner.reach = 1.8F;
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (this.owner.currentMove == 11) {
			this.owner.updateAimTarget(2);

			this.tryAdvancePhase(5, 7, 20, 12);
		} else if (this.owner.currentMove == 12) {
			this.owner.updateAimTarget(4);

			// Until animation 13 is past frame 3, move 12 stops here and neither starts animation
			// 23 nor queues an action.
			if (this.getFrameIndex(13) <= 3) {
				return;
			}

			this.startAnimation(2, 23, 2.2F, 0.5F);

			if (!this.finished) {
				return;
			}

			this.owner.actionQueued = true;
		} else if (this.owner.currentMove == 24) {
			this.stickyFlag = this.tryAdvanceTime(2, 3, 26, this.owner.state == 15);

			if (this.owner.state == 15) {
				this.setPhase(21, this.superTrigger);
			}

			if (this.getFrameIndex(21) >= 1) {
				this.startAttackAnim(2, 2.3F, 0.28F, 0, 26, 1);
			}
		} else if (this.owner.currentMove == 25) {
			if (this.getFrameIndex(22) < 3) {
				this.startAnimation(2, 24, 1, 0);
				if (!this.tryAdvanceAnim(0, 1, 22, this.finished == false)) {
					this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y,
							this.owner.facing);
				}
			} else if (this.getFrameIndex(22) >= 3 && this.getFrameIndex(22) <= 4) {
				// On frames 3 and 4 of animation 22, the next action is queued only when
				// tryAdvanceAnim returns false while the right hitbox is alive and finished is
				// set.
				if (!this.tryAdvanceAnim(3, 3, 22, this.owner.rightHitbox.dead == false) && this.finished) {
					this.owner.actionQueued = true;
				}
			}
		}
	}

	@Override
	public void playSuper() {
		this.placeFrame(1, this.animations.get(21).getKeyFrame(this.owner.stateTimer));
	}

	@Override
	public void playUltimate() {
		this.drawProjectile(this.owner.rightHitbox, 2);
		this.placeFrameAt(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer), 0, 0.5F);
		this.placeFrame(1, this.animations.get(1).getKeyFrame(this.owner.stateTimer));
	}
}
