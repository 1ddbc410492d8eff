/*
 * Builds one fighter whose move 25 fires the right hitbox and whose move 24 runs animation 21
 * around superTrigger 10. update spawns the hitbox at frame 4 of animation 22 and resets elapsed,
 * then adds to elapsed only while the hitbox is in STATE_SPOT. playUltimate uses elapsed to choose
 * the frame of effect 24, drawn 1.1 units ahead of the hitbox in that state. Moves 12, 24 and 25
 * set swordInverted.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Sprite;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.fighter2.Walker;

public class Sasuke4Character extends BaseFighter {
	
	@Override
	public void playUltimate() {
		drawProjectile(owner.rightHitbox, 1);
		placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
		
		if (owner.rightHitbox.state == Walker.STATE_SPOT) {
			// The effect is keyed by elapsed rather than stateTimer, so it starts from time zero
			// when the hitbox first reaches STATE_SPOT after a spawn.
			Sprite s = animations.get(24).getKeyFrame(elapsed);
			float x = owner.rightHitbox.body.getPosition().x + owner.facing * 1.1f;
			float y = owner.rightHitbox.body.getPosition().y;
			placeFrameWorld(2, s, x, y);
		}
	}

	public Sasuke4Character(AssetManager assets, Fighter host, DuelWorld world) {
		super(assets, "sasuke4", host, world);
		animations.add(new Animation(0.04f,  sheet.createSprites("effects1"), PlayMode.NORMAL));
		animations.add(new Animation(0.08f,  sheet.createSprites("effects2"), PlayMode.NORMAL));

		scaleFramesBy(scale, 1.45f);
		yOffset = -15;
		stateThresholds = new int[] { 0, 4, 3, 3, 3, 1, 1 };
		superTrigger = 10;
		
		host.setLightReach(2f);
		host.createRightHitbox(scale.x * 50f, scale.x * 40, scale.y * 40, 23, 1);
		animations.get(0).setFrameDuration(0.1f);
		host.queuedHit = true;
		host.swordFighter = true;
	}

	/**
	 * Holds the time spent in STATE_SPOT since the last spawn, and is written only by update
	 * during move 25.
	 */
	public float elapsed = 0;
	@Override
	public void update(float dt) {
		super.update(dt);
		if (owner.currentMove == 25) {
			owner.swordInverted = true;
			if (getFrameIndex(22) == 4) {
				// The reset and spawn repeat on each update that stays on frame 4.
				elapsed = 0;
				owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
			} else if (getFrameIndex(22) > 4) {
				tryAdvanceAnim(5, 6, 22, !owner.rightHitbox.dead);

				if (owner.rightHitbox.state == Walker.STATE_SPOT) {
					elapsed += dt;
				}

				finishIfDone(22);
			}
		} else if (owner.currentMove == 24) {
			owner.swordInverted = true;
			setFlagsTimed(21, 3, superTrigger, true, 1f);
			if (owner.state == 15) {
				// While owner.state is 15, frames below 10 jump to 10 and frames 10 to 13 are
				// advanced. Otherwise the hit ends from frame 13.
				if (getFrameIndex(21) < superTrigger) {
					setPhase(21, superTrigger);
				}

				stickyFlag = tryAdvanceAnim(10, 13, 21, true);
			} else {
				stickyFlag = false;
				tryAdvancePhase(5, 9, 10, 21);
				if (getFrameIndex(21) >= 13) {
					owner.hitTracker.active = false;
				}
			}
		} else if (owner.currentMove == 12) {
			owner.swordInverted = true;
		} else if (owner.currentMove == 3) {
			// Move 3 advances animation 2 over frames 2 to 6 without any condition.
			tryAdvanceAnim(2, 6, 2, true);
		}
	}
}
