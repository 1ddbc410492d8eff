package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Kirito2 fighter config; update() adds per-state behaviour on top of the base state machine, and
 * createFor swaps to a Kirito1Fighter bound to the same owner and world.
 */
public class Kirito2Character extends BaseFighter {

	public Kirito2Character(AssetManager assets, Fighter fighter, DuelWorld duel) {
		super(assets, "kirito2", fighter, duel);
		scaleFrames(scale);
		stateThresholds = new int[] { 1, 1, 1, 2, 3, 2, 1 };
		fighter.swordFighter = true;
		superTrigger = 2;
		ultimateTrigger = 2;
		fighter.queuedHit = true;
		fighter.setLightReach(3f);
		fighter.setHeavyReach(3f);
		animations.get(0).setFrameDuration(1 / 10f);
		animations.get(21).setFrameDuration(1 / 25f);
		animations.get(22).setFrameDuration(1 / 12.5f);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		switch (owner.currentMove) {
		// State 24 drives the super using animation 21; the attack box is switched off once that
		// animation reaches frame 10.
		case 24:
			setFlagsTimed(21, 2, superTrigger, true, 1.5f);
			if (getFrameIndex(21) == 10) {
				owner.hitTracker.active = false;
			}
			// The sticky flag is recomputed every frame from whether state is 15, so
			// releasing that input clears it on the next update.
			stickyFlag = tryAdvanceAnim(3, 10, 21, owner.state == 15);
			break;
		case 25:
			updateFlags(22, 1, ultimateTrigger, 8, false);
			stickyFlag = tryAdvanceAnim(6, 10, 22, owner.state == 15);
			setGroundMove(getFrameIndex(22) >= 3 && getFrameIndex(22) <= 7, 12f);
			break;
		}
	}

	@Override
	public BaseFighter createFor(AssetManager assets) {
		return new Kirito1Fighter(assets, owner, world);
	}
}
