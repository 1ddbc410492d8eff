/*
 * Builds one fighter with five effect animations and a right hitbox, and slows animations 9
 * through 15. After the base update, moves 10 and 12 update the aim target, and move 10 starts
 * effect 24 past frame 2 of animation 11. Move 24 sets timed flags, then advances animation 21 and
 * the timing of animation 23 together, and clears hitTracker.active once animation 23 passes frame
 * 8. Move 25 spawns the right hitbox after effect 25 ends, then waits on it. playUltimate keeps a
 * fixed frame of effect 25 on screen late in the move.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * The Obito character's moves and effects.
 */
public class ObitoCharacter extends BaseFighter {

	public ObitoCharacter(AssetManager assets, Fighter owner, DuelWorld world) {
		super(assets, "obito1", owner, world);

		animations.add(new Animation(0.04F, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
		// The fourth effect alone runs at 0.06 s per frame.
		animations.add(new Animation(0.06F, sheet.createSprites("effects4"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04F, sheet.createSprites("effects5"), Animation.PlayMode.NORMAL));

		this.scaleFrames(this.scale);

		this.stateThresholds = new int[] { 1, 1, 2, 2, 2, 2, 1 };
		owner.createRightHitbox(100 * this.scale.x, 110 * this.scale.x, 60 * this.scale.y, 27, 1);
		this.superTrigger = 3;
		owner.queuedHit = true;
		owner.setLightReach(8);

		animations.get(0).setFrameDuration(0.1F);
		animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
		// Seven animations, indices 9 to 15, are set to 0.06 s per frame; at a stateTimer of 0.3 s
		// getKeyFrame gives index 5 for each.
		for (int i = 9; i < 16; i++) {
			animations.get(i).setFrameDuration(0.06F);
		}
	}

	@Override
	public void playUltimate() {
		drawProjectile(owner.rightHitbox, 2);
		placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));

		// Past frame 8 of animation 22, or once finished is set, slot 0 shows the eighth frame
		// (index 7) of animation 25.
		if (getFrameIndex(22) > 8 || finished) {
			placeFrame(0, animations.get(25).getKeyFrames()[7]);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (this.owner.currentMove == 10) {
			this.owner.updateAimTarget(3);

			if (this.getFrameIndex(11) > 2) {
				this.startAnimation(2, 24, 3.8F, 0.1F);
			}
		} else if (this.owner.currentMove == 12) {
			this.owner.updateAimTarget(2.8F);
		} else if (this.owner.currentMove == 24) {
			this.setFlagsTimed(21, 1, this.superTrigger, true, 0.5F);
			// Besides state 15, the advance condition holds while animation 23 is at state-time
			// frame 8 or earlier.
			this.tryAdvanceAnim(3, 4, 21, this.owner.state == 15 || (this.getIndexAtStateTime(23) <= 8));
			this.stickyFlag = this.tryAdvanceTime(3, 8, 23, this.owner.state == 15);

			if (this.getFrameIndex(21) >= 2) {
				startAnimation(2, 23, 5.2F, 1.5F);

				// Past frame 8 of animation 23 the hit tracker is switched off, while the
				// animation itself keeps playing.
				if (getIndexAtStateTime(23) > 8) {
					owner.hitTracker.active = false;
				}
			}
		} else if (this.owner.currentMove == 25) {
			if (this.getFrameIndex(22) >= 7 && this.getFrameIndex(22) <= 9) {
				this.startAnimation(0, 25, 0, 0);

				// The right hitbox is spawned only when tryAdvanceAnim returns false at frame 8,
				// which is after effect 25 has finished.
				if (!this.tryAdvanceAnim(8, 8, 22, this.finished == false)) {
					this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y,
							this.owner.facing);
				}
			} else if (this.getFrameIndex(22) > 9) {
				this.tryAdvanceAnim(10, 10, 22, !owner.rightHitbox.dead);
				this.finishIfDone(22);
			}
		}
	}
}
