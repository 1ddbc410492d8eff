/*
 * Builds one fighter on BaseFighter with three extra effect animations and a right hitbox built on
 * animation 23. update chains moves 9 to 12 through handleDashInput, each call naming the next
 * animation index. It runs move 24 over animation 21 and move 25 over animation 22, and playSuper,
 * playUltimate and playAttack5 draw those frames. In move 25, update spawns the right hitbox that
 * playUltimate draws once effect 23 has finished, then holds frame 5 while that hitbox is alive.
 * createFor returns a Minato2Fight for the same owner and world.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.fighter2.Walker;

public class MinatoCharacter extends BaseFighter {
	@Override
	public void update(float dt) {
		super.update(dt);
		if (owner.currentMove == 9) {
			// swordInverted is set on entering the chain at move 9 and is not cleared here.
			owner.swordInverted = true;
			handleDashInput(10, 3, false);
		} else if (owner.currentMove == 10) {
			handleDashInput(11, 3, false);
		} else if (owner.currentMove == 11) {
			handleDashInput(12, 3, false);
		} else if (owner.currentMove == 12) {
			handleDashInput(13, 3, true);
			setStateTimer(9, 13, 1);
		} else if (owner.currentMove == 24) {
			setFlagsTimed(21, 5, superTrigger, true, 1f);
			// While owner.state is 15, frames below 11 jump to 11 and frame 12 is advanced.
			// Otherwise stickyFlag is cleared and the hit ends from frame 13.
			if (owner.state == 15) {
				if (getFrameIndex(21) < 11) {
					setPhase(21, 11);
				}
				stickyFlag = tryAdvanceAnim(12, 12, 21, true);
			} else {
				stickyFlag = false;
				tryAdvancePhase(4, 10, 10, 21);

				if (getFrameIndex(21) >= 13) {
					owner.hitTracker.active = false;
				}
			}
		} else if (owner.currentMove == 25) {
			if (getFrameIndex(22) == 4) {
				startAnimation(2, 23, 4, 0);
				// Until startAnimation's effect reports finished, setPhase(22, 4) is called on
				// each update that sees frame 4.
				if (!finished) {
					setPhase(22, 4);
				} else {
					owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
					// The projectile's stateTime is set to the whole length of animation 23, frame
					// duration times frame count; for example, 0.04 s frames × 6 frames gives
					// 0.24.
					owner.rightHitbox.stateTime = animations.get(23).getFrameDuration() * animations.get(23).getKeyFrames().length;
				}
			} else if (getFrameIndex(22) == 5) {
				if (!owner.rightHitbox.dead) {
					setPhase(22, 5);
				}
			} else if (getFrameIndex(22) > 5) {
				// Past frame 5, actionQueued is set on every update.
				owner.actionQueued = true;
			}
		}
	}

	@Override
	public void playAttack5() {
		markThresholdHit(13);
		checkFrameDone(13);
		placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));

	}

	@Override
	public void playSuper() {
		// hitConfirmed is raised only on frame superTrigger, which is 10.
		if (getFrameIndex(21) == superTrigger) {
			owner.hitConfirmed = true;
		}
		checkFrameDone(21);

		placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
	}

	@Override
	public void playUltimate() {
		// Frames 3 to 6 also draw the first frame of animation 25 in slot 0, beneath the body
		// frame.
		if (getFrameIndex(22) >= 3 && getFrameIndex(22) <= 6) {
			placeFrame(0, animations.get(25).getKeyFrames()[0]);
		}
		if (owner.rightHitbox.state >= 0) {
			// Close to the fighter the projectile is shown as the last frame of its launch animation
			float realX = owner.body.getPosition().x + owner.facing * 4;
			float hitboxX = owner.rightHitbox.body.getPosition().x;
			// A projectile in STATE_SPOT is drawn itself even before it passes realX.
			if (realX * owner.facing < hitboxX * owner.facing || owner.rightHitbox.state == Walker.STATE_SPOT) {
				drawProjectile(owner.rightHitbox, 2);
			} else {
				placeFrameAt(2, animations.get(23).getKeyFrames()[animations.get(23).getKeyFrames().length - 1], 4, 0);
			}
		}
		placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
	}

	@Override
	public BaseFighter createFor(AssetManager assets) {
		return new Minato2Fight(assets, owner, world);
	}
	
	public MinatoCharacter(AssetManager assets, Fighter host, DuelWorld world) {
		super(assets, "minato3", host, world);
		animations.add(new Animation(0.04f,  sheet.createSprites("effects1"), PlayMode.NORMAL));
		animations.add(new Animation(0.04f,  sheet.createSprites("effects2"), PlayMode.NORMAL));
		animations.add(new Animation(0.04f,  sheet.createSprites("effects3"), PlayMode.NORMAL));

		scaleFramesBy(scale, 1.45f);
		yOffset = -15;
		stateThresholds = new int[] { 2, 6, 7, 5, 7, 1, 3 };
		superTrigger = 10;
		host.setLightReach(1.8f);
		host.createRightHitbox(scale.x * 50f, scale.x * 40, scale.y * 60, 23, 1);
		animations.get(0).setFrameDuration(0.1f);
		animations.get(24).setFrameDuration(0.1f);
		animations.get(22).setFrameDuration(0.04f);
		animations.get(2).setPlayMode(PlayMode.NORMAL);
		host.queuedHit = true;
	}
}
