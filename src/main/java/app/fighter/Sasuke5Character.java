/*
 * Builds one fighter with a right hitbox on animation 24 and steps moves 3, 9, 10, 12, 24 and 25.
 * Move 25 spawns the hitbox at frame 2 of animation 22 and advances while it is alive.
 * playUltimate draws the hitbox and folds its stateTime back. Move 12 drives animation 13, which
 * playAttack5 draws. Past frame 3, move 12 calls setPhase(13, 4) until effect 23 finishes, then
 * ends the hit. Moves 9, 10, 12, 24 and 25 set swordInverted.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.fighter2.Walker;

public class Sasuke5Character extends BaseFighter {
	
	@Override
	public void playUltimate() {
		drawProjectile(owner.rightHitbox, 2);
		Walker projectile = owner.rightHitbox;
		float period = animations.get(24).getFrameDuration();
		// Once the projectile's state is above 0 and its stateTime passes five frame durations,
		// stateTime drops back to three. With a 0.08 s period, 0.41 becomes 0.24, so stateTime
		// stays between 3 and 5 periods.
		if (projectile.state > 0 && projectile.stateTime > 5 * period) {
			projectile.stateTime = 3 * period;
		}
		
		placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);
		if (owner.currentMove == 24) {
			owner.swordInverted = true;
			setFlagsTimed(21, 5, superTrigger, true, 1f);
			if (owner.state == 15) {
				// While owner.state is 15, frames below 11 jump to 11 and frames 11 to 14 are
				// advanced. Otherwise the hit ends from frame 14.
				if (getFrameIndex(21) < superTrigger) {
					setPhase(21, superTrigger);
				}

				stickyFlag = tryAdvanceAnim(11, 14, 21, true);
			} else {
				stickyFlag = false;
				tryAdvancePhase(5, 9, 10, 21);
				if (getFrameIndex(21) >= 14) {
					owner.hitTracker.active = false;
				}
			}
		} else if (owner.currentMove == 25) {
			owner.swordInverted = true;
			// The right hitbox is spawned again on each update that stays on frame 2.
			if (getFrameIndex(22) == 2) {
				owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
			} else if (getFrameIndex(22) > 2) {
				tryAdvanceAnim(3, 4, 22, !owner.rightHitbox.dead);
				finishIfDone(22);
			}
		} else if (owner.currentMove == 12) {
			owner.swordInverted = true;
			handleDashInput(13, 3, false);

			// On frame 0, the hit tracker is switched on and started with 0.5 and animation 13's
			// frame duration.
			if (getFrameIndex(13) == 0) {
				owner.hitTracker.active = true;
				owner.hitTracker.start(0.5f, animations.get(13).getFrameDuration());
			} else if (getFrameIndex(13) > 3) {
				startAnimation(2, 23, -1.5f, 0.7f);
				// Until the effect started here reports finished, setPhase(13, 4) is called on
				// each update; after that the hit tracker is switched off.
				if (!finished) {
					setPhase(13, 4);
				} else {
					owner.hitTracker.active = false;
				}
			}
		} else if (owner.currentMove == 3) {
			tryAdvanceAnim(2, 6, 2, true);
		} else if (owner.currentMove == 9) {
			owner.swordInverted = true;
		} else if (owner.currentMove == 10) {
			owner.swordInverted = true;
		}
	}

	@Override
	public void playAttack5() {
		markThresholdHit(13);
		checkFrameDone(13);
		placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));

	}

	public Sasuke5Character(AssetManager assets, Fighter host, DuelWorld world) {
		super(assets, "sasuke5", host, world);
		animations.add(new Animation(0.06f,  sheet.createSprites("effects1"), PlayMode.NORMAL));
		animations.add(new Animation(0.08f,  sheet.createSprites("effects2"), PlayMode.NORMAL));

		scaleFramesBy(scale, 1.45f);
		yOffset = -15;
		stateThresholds = new int[] { 2, 1, 2, 1, 2, 3, 1 };
		superTrigger = 11;

		host.setLightReach(2f);
		host.createRightHitbox(scale.x * 50f, scale.x * 80, scale.y * 40, 24, 1);
		host.queuedHit = true;
		host.swordFighter = true;
	}
}
