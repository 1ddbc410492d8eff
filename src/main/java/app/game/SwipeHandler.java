/*
 * Turns a tap on the row of transformation level slots into one of two outcomes: opening the
 * dialog for an unlocked level, or recording a new pending level. It then calls
 * PlayContext.launchLevel with the selected character and the pending level. The slot row runs
 * rightward from x 18 in modes 0 and 1, and leftward from x 782 in modes 2 and 3.
 */
package app.game;

import app.game.core.TouchHandle;

/**
 * Handles touches on the transformation level slots.
 */
public class SwipeHandler implements TouchHandle.Listener {
	public final PlayContext owner;	

	public SwipeHandler(PlayContext screen) {
		this.owner = screen;
	}
		
	@Override
	public void onPress() {
	}
	
	@Override
	public void onRelease() {
	}
	
	@Override
	public void onReset() {		
		if (PlayContext.tryCloseDialog(owner)) return;
		
		// Slot i spans x 18+64i to 18+64(i+1), so a tap at x 100 hits i = 1 (82 to 146) and gives
		// level 2.
		if (owner.mode == 0 || owner.mode == 1) {
			for (int i = 0; i < owner.characters.get(owner.pendingIndex).spec.variantCount; i++) {
				if (owner.inputHandler.point.x >= 18 + i * 64 &&
						owner.inputHandler.point.x <= 18 + (i + 1) * 64) {
					Game.playSound(Game.sfxClick);
					if (owner.characters.get(owner.pendingIndex).isUnlocked(i)) {
						owner.setDialogVisible(true);
						owner.focusIndex = owner.pendingIndex;
						owner.transformCount = i + 1;
						break;
					} else {
						owner.pendingLevel = i + 1;
						if (owner.mode == 1) {
							owner.p3Level = owner.pendingLevel;
						} else {
							owner.p1Level = owner.pendingLevel;
						}
					}
				}
			}
		} else if (owner.mode == 2 || owner.mode == 3) {
			// This row is mirrored: slot i spans 782-64(i+1) to 782-64i, so x 700 hits i = 1 (654
			// to 718).
			for (int i = 0; i < owner.characters.get(owner.pendingIndex).spec.variantCount; i++) {
				if (owner.inputHandler.point.x <= 782 - i * 64 &&
						owner.inputHandler.point.x >= 782 - (i + 1) * 64) {
					Game.playSound(Game.sfxClick);
					if (owner.characters.get(owner.pendingIndex).isUnlocked(i)) {
						owner.setDialogVisible(true);
						owner.focusIndex = owner.pendingIndex;
						owner.transformCount = i + 1;
						break;
					} else {
						owner.pendingLevel = i + 1;
						if (owner.mode == 3) {
							owner.p4Level = owner.pendingLevel;
						} else {
							owner.p2Level = owner.pendingLevel;
						}
					}
				}
			}
		}
		
		// This runs on every reset that tryCloseDialog did not stop, even when no slot was hit,
		// and in that case the earlier pendingLevel is passed.
		PlayContext.launchLevel(owner,
				owner.characters.get(owner.pendingIndex).spec.hero.toString(),
				"" + owner.pendingLevel, "null", false);
	}
}
