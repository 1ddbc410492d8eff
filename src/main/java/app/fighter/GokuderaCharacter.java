/*
 * Builds one fighter with two looping effect animations and frames scaled by an extra factor, plus
 * left and right hitboxes of equal size. The super, move 24, spawns the left hitbox at frame 4 of
 * animation 21. The ultimate, move 25, spawns the right hitbox at frame 13 of animation 22. After
 * spawning, each move advances both its animation and attack while its hitbox is alive, then calls
 * finishIfDone. playSuper and playUltimate draw the matching hitbox and animation frame.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * The Gokudera character's moves and effects.
 */
public class GokuderaCharacter extends BaseFighter {

	/**
	 * Creates the character and sets up its animations and hitboxes.
	 */
	public GokuderaCharacter(AssetManager assets, Fighter owner, DuelWorld world) {
		super(assets, "gokudera1", owner, world);

		animations.add(new Animation(0.04F, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
		animations.add(new Animation(0.04F, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
		
		// scaleFramesBy also receives a 1.45 factor, where the other characters here call
		// scaleFrames.
		this.scaleFramesBy(this.scale, 1.45F);

		this.stateThresholds = new int[] { 2, 3, 2, 4, 5, 1, 1 };

		owner.createLeftHitbox(50 * this.scale.x, 120 * this.scale.x, 90 * this.scale.y, 23, 0);
		owner.createRightHitbox(50 * this.scale.x, 120 * this.scale.x, 90 * this.scale.y, 24, 0);

		// These run after scaling and set animations 21 and 22 to 0.04 s per frame, which is 25
		// frames per second.
		animations.get(21).setFrameDuration(0.04F);
		animations.get(22).setFrameDuration(0.04F);
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (this.owner.currentMove == 24) {
			if (this.getFrameIndex(21) == 4) {
				this.owner.leftHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y,
						this.owner.facing);
			} else if (this.getFrameIndex(21) > 4) {
				this.tryAdvanceAnim(7, 7, 21, !this.owner.leftHitbox.dead);
				// tryAdvanceAttack receives the same liveness flag and the hitbox that
				// tryAdvanceAnim uses.
				this.tryAdvanceAttack(1, 6, !this.owner.leftHitbox.dead, this.owner.leftHitbox);
				this.finishIfDone(21);
			}
		} else if (this.owner.currentMove == 25) {
			if (this.getFrameIndex(22) == 13) {
				this.owner.rightHitbox.spawn(this.owner.body.getPosition().x, this.owner.body.getPosition().y,
						this.owner.facing);
			} else if (this.getFrameIndex(22) > 13) {
				this.tryAdvanceAnim(17, 17, 22, !this.owner.rightHitbox.dead);
				this.tryAdvanceAttack(3, 5, !this.owner.rightHitbox.dead, this.owner.rightHitbox);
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
		this.placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
	}
}
