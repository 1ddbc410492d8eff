/*
 * Builds one fighter with four effect animations and a right hitbox. After the base update, update
 * handles move 3 and adds ground movement to moves 9 and 11 for their early frames. In move 24,
 * stickyFlag follows state 15, state 15 forces the super phase, and the attack animation starts
 * from frame 3 of animation 21. Move 25 spawns the right hitbox at frame 3 and waits on it, then
 * resets the phase, starts animation 26 and queues the next action once finished. cloneFor builds
 * another BaseFighter subclass on the same owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * The Vegeta character's moves and effects.
 */
public class VegetaCharacter extends BaseFighter {
	
	public VegetaCharacter(AssetManager assets, Fighter owner, DuelWorld world) {
		super(assets, "vegeta1", owner, world);
	
		animations.add(new Animation(0.04F, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
		animations.add(new Animation(0.04F, sheet.createSprites("effects3"), Animation.PlayMode.LOOP));
		animations.add(new Animation(0.04F, sheet.createSprites("effects4"), Animation.PlayMode.NORMAL));
	
		this.scaleFrames(this.scale);
	
		this.stateThresholds = new int[] { 2, 2, 3, 3, 2, 1, 1 };
		owner.createRightHitbox(100 * this.scale.x, 60 * this.scale.x, 60 * this.scale.y, 25, 0);
		owner.spawnsEffects = false;
		owner.queuedHit = true;
		owner.setLightReach(3.3F);
		this.superTrigger = 3;
		
		animations.get(0).setFrameDuration(0.1F);
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (this.owner.currentMove == 3) {
			this.tryAdvanceAnim(2, 5, 2, true);
		} else if (this.owner.currentMove == 11) {
			// The condition is true while animation 12 is at frame 4 or earlier, so the ground
			// movement of 5 applies only to those frames.
			this.setGroundMove(this.getFrameIndex(12) <= 4 && this.getFrameIndex(12) <= 5, 5);
		} else if (this.owner.currentMove == 9) {
			this.setGroundMove(this.getFrameIndex(10) <= 2, 5);
		} else if (this.owner.currentMove == 24) {
			this.stickyFlag = this.tryAdvanceTime(0, 3, 23, this.owner.state == 15);

			if (this.owner.state == 15) {
				// In state 15, animation 21 is set to phase 3, the superTrigger value, which is
				// also the frame where the attack animation below starts.
				this.setPhase(21, this.superTrigger);
			}

			if (this.getFrameIndex(21) >= 3) {
				this.startAttackAnim(1, 2.15F, 0.3F, 0, 23, 1);
			}
		} else if (this.owner.currentMove == 25) {
			if (this.getFrameIndex(22) == 3) {
				this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y,
						this.owner.facing);
			} else if (this.getFrameIndex(22) >= 3 && this.getFrameIndex(22) <= 6) {
				if (!this.tryAdvanceAnim(5, 5, 22, this.owner.rightHitbox.dead == false)) {
					this.resetPhase();
					this.startAnimation(1, 26, 1, 0);
				}
			} else if (this.getFrameIndex(22) > 6 && this.finished) {
				this.owner.actionQueued = true;
			}
		}
	}

	@Override
	public void playSuper() {
		this.placeFrame(1, this.animations.get(21).getKeyFrame(this.owner.stateTimer));
	}

	@Override
	public void playUltimate() {
		// spawnHitsWithFrames receives the right hitbox with zero offsets and animation 24.
		this.spawnHitsWithFrames(this.owner.rightHitbox, 0, 0, 24);
		this.placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
	}
	
	@Override
	public BaseFighter cloneFor(AssetManager assets) {
		return new Vegeta2Fighter(assets, owner, world);
	}
}
