/*
 * Builds one fighter on BaseFighter. The constructor appends two effect animations, sets
 * thresholds and reach, and creates the host's left and right hitboxes. update steps moves 12, 24
 * and 25 by frame index, and the play methods draw the matching frames. Move 24 and playSuper
 * share the left hitbox, which is spawned at frame 4 of animation 21. Move 25 and playUltimate
 * share the right hitbox, which is spawned once tryAdvanceAnim returns false on frame 4 of
 * animation 22.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class FeitanCharacter extends BaseFighter {
	@Override
	public void playUltimate() {
		if (owner.rightHitbox.state >= 0) {
			// realX is a point 4 units ahead of the body. Multiplying both sides by facing lets
			// one comparison serve both directions: with body x 10 and facing -1, realX is 6, and
			// -6 < -hitboxX holds only when hitboxX is below 6.
			float realX = owner.body.getPosition().x + owner.facing * 4;
			float hitboxX = owner.rightHitbox.body.getPosition().x;
			if (realX * owner.facing < hitboxX * owner.facing) {
				drawProjectile(owner.rightHitbox, 2);
			} else {
				// Until the projectile passes that point, the last frame of animation 24 is drawn
				// in its place at offset 1.8, 0.
				placeFrameAt(2, animations.get(24).getKeyFrames()[animations.get(24).getKeyFrames().length - 1] ,1.8f, 0);
			}
		}
		// The body frame is drawn on every call, whether or not a projectile is shown.
		placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);
		if (owner.currentMove == 12) {
			setStateTimer(4, 13, 1);
		} else if (owner.currentMove == 24) {
			if (getFrameIndex(21) == 4) {
				// The left hitbox is spawned again on each update that stays on frame 4.
				owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
			} else if (getFrameIndex(21) > 4) {
				tryAdvanceAnim(6, 7, 21, !owner.leftHitbox.dead);
				finishIfDone(21);
			}

		} else if (owner.currentMove == 25) {
			// Only frame index values from 4 up to below 5 take this branch.
			if (getFrameIndex(22) >= 4 && getFrameIndex(22) < 5) {
				startAnimation(2, 24, 1, 0);
				if (!tryAdvanceAnim(0, 1, 22, !finished)) {
					owner.rightHitbox.spawn(owner.body.getPosition().x + owner.facing * 2, owner.body.getPosition().y, owner.facing);
					// The projectile's stateTime starts at four frame durations of animation 24
					// rather than at zero.
					owner.rightHitbox.stateTime = animations.get(24).getFrameDuration() * 4;
				}
			} else if (getFrameIndex(22) < 5) {
				// Frames before 4 leave move 25 untouched.
				return;
			} else {
				// From frame 5, the attack and the animation both advance on the condition that
				// the right hitbox is alive.
				tryAdvanceAttack(4, 7, !owner.rightHitbox.dead, owner.rightHitbox);
				tryAdvanceAnim(6, 7, 22, !owner.rightHitbox.dead);
				finishIfDone(22);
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
		drawProjectile(owner.leftHitbox, 2);
		placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
	}

	public FeitanCharacter(AssetManager assets, Fighter host, DuelWorld world) {
		super(assets, "feitan1", host, world);
		animations.add(new Animation(0.04f,  sheet.createSprites("effects1"), PlayMode.LOOP));
		animations.add(new Animation(0.04f,  sheet.createSprites("effects2"), PlayMode.NORMAL));
		scaleFrames(scale);
		stateThresholds = new int[] { 1, 2, 2, 3, 1, 1, 1 };
		host.queuedHit = true;
		host.swordFighter = true;
		host.spawnsEffects = false;
		host.createLeftHitbox(scale.x * 50f, scale.x * 40, scale.y * 90, 23, 0);
		host.createRightHitbox(scale.x * 50f, scale.x * 110, scale.y * 110, 24, 0);
		host.lookAhead = 2.2f;
		host.reach = 2.2f;
		animations.get(0).setFrameDuration(0.1f);
	}
}
