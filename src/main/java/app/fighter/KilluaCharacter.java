/*
 * Builds one fighter from its sheet alone, adding no effect animations, and adjusts timing and
 * play modes of base animations by index. After the base update, update handles move 3, jump moves
 * 8 and 9, and the two special moves 24 and 25. For those two, updateFlags runs first with
 * superTrigger 5 or ultimateTrigger 7, then stickyFlag and ground movement are set from the frame
 * index. playUltimate offsets the frame by frame band, and createFor builds a different
 * BaseFighter subclass sharing this owner and world.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * The Killua character's moves and effects.
 */
public class KilluaCharacter extends BaseFighter {

	/**
	 * Creates the character and sets up its animations and hitboxes.
	 */
	public KilluaCharacter(AssetManager assets, Fighter owner, DuelWorld world) {
		super(assets, "killua2", owner, world);

		this.scaleFrames(this.scale);

		this.stateThresholds = new int[] { 2, 2, 4, 4, 4, 1, 1 };
		owner.spawnsEffects = false;
		this.superTrigger = 5;
		this.ultimateTrigger = 7;
		this.animations.get(1).setFrameDuration(0.1F);
		this.animations.get(22).setFrameDuration(0.04F);
		this.animations.get(5).setFrameDuration(0.04F);
		// Animations 8, 17, 18 and 19 are switched to LOOP, so getKeyFrame wraps around for them.
		this.animations.get(8).setPlayMode(Animation.PlayMode.LOOP);
		this.animations.get(17).setPlayMode(Animation.PlayMode.LOOP);
		this.animations.get(18).setPlayMode(Animation.PlayMode.LOOP);
		this.animations.get(19).setPlayMode(Animation.PlayMode.LOOP);

		owner.setLightReach(3);
		owner.setHeavyReach(2);
		owner.queuedHit = true;
	}

	/**
	 * Update animations and hitboxes.
	 */
	@Override
	public void update(float delta) {
		super.update(delta);

		if (this.owner.currentMove == 3) {
			this.tryAdvanceAnim(1, 4, 2, true);
		} else if (this.owner.currentMove == 8 || this.owner.currentMove == 9) {
			this.handleJumpPhase(1, 2, 50, 3, 9);
		} else if (this.owner.currentMove == 24) {
			this.updateFlags(21, 3, this.superTrigger, 9, false);

			// In state 15, move 24 jumps animation 21 forward to frame 4 when it is earlier. In
			// any other state stickyFlag is cleared, and setGroundMove gets true only on frames 0
			// and 1.
			if (this.owner.state == 15) {

				if (this.getFrameIndex(21) < 4) {
					this.setPhase(21, 4);
				}

				this.stickyFlag = this.tryAdvanceAnim(4, 5, 21, true);
			} else {
				this.stickyFlag = false;
				this.setGroundMove(this.getFrameIndex(21) == 0 || this.getFrameIndex(21) == 1, 20);
			}
		} else if (this.owner.currentMove == 25) {
			this.updateFlags(22, 5, this.ultimateTrigger, 10, false);
			this.stickyFlag = this.tryAdvanceAnim(6, 10, 22, this.owner.state == 15);
			this.setGroundMove(this.getFrameIndex(22) == 0, 40);
		}
	}

	@Override
	public void playUltimate() {

		this.checkFrameDone(22);
		// Frames 3 to 11 draw with a vertical offset of 1, frames 1 and 12 with 0.5, and frames 0,
		// 2 and 13 onward use the default placement.
		if (this.getFrameIndex(22) > 2 && this.getFrameIndex(22) < 12) {
			this.placeFrameAt(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer), 0, 1);
		} else if (this.getFrameIndex(22) == 1 || this.getFrameIndex(22) == 12) {
			this.placeFrameAt(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer), 0, 0.5F);
		} else {
			this.placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
		}
	}

	@Override
	public BaseFighter createFor(AssetManager assets) {
		return new KilluaFighter(assets, this.owner, this.world);
	}
}
