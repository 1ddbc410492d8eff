/*
 * Handles a touch control's reset callback on a selection screen: unless the press only closed a
 * dialog, it plays a click and draws a random pick, a character and variant in modes 0 to 3 or a
 * stage button in mode 4, writing the result into the shared PlayContext.
 */
package app.game;

import app.game.core.TouchHandle;

import java.util.Random;

public class RandomPicker implements TouchHandle.Listener {

	public final PlayContext owner;

	public RandomPicker(PlayContext owner) {
		this.owner = owner;
	}

	@Override
	public void onReset() {

		// A press that only closes an open dialog is consumed here, with no sound and no pick.
		if (PlayContext.tryCloseDialog(owner)) {
			return;
		}
		Game.playSound(Game.sfxClick);

		if (owner.mode == 0 || owner.mode == 2 || owner.mode == 1 || owner.mode == 3) {
			Random random = new Random();
			int charIndex = random.nextInt(owner.characters.size());
			// Redraws uniformly until the character's isUnlocked(0) is false and its index differs
			// from pendingIndex.
			while (true) {
				if (!owner.characters.get(charIndex).isUnlocked(0) && owner.pendingIndex != charIndex) {

					// Single-variant characters keep variant 1; otherwise variants 1 to
					// variantCount are drawn until isUnlocked(varIndex - 1) is false.
					int varIndex = 1;
					if (owner.characters.get(charIndex).spec.variantCount > 1) {
						do {
							varIndex = random.nextInt(owner.characters.get(charIndex).spec.variantCount) + 1;
						} while (owner.characters.get(charIndex).isUnlocked(varIndex - 1));
					}
					owner.setSelection(owner.characters.get(charIndex).spec.hero, varIndex, charIndex);
					break;

				} else {
					charIndex = random.nextInt(owner.characters.size());
				}
			}
		} else if (owner.mode == 4 && owner.lockedLocationCount > 1) {
			Random random = new Random();
			int slotIndex = random.nextInt(owner.locations.size());
			while (true) {
				// Needs a button that is not the zero-index one and differs from the current left
				// theme; with more than one button unlocked (lockedLocationCount), one always does.
				if (!owner.locations.get(slotIndex).isZeroIndex && owner.leftTheme != owner.locations.get(slotIndex).type) {
					// The previous left theme moves to the right slot and selectProgress restarts
					// from zero.
					owner.selectProgress = 0.0f;
					owner.rightTheme = owner.leftTheme;
					owner.leftTheme = owner.locations.get(slotIndex).type;
					break;
				}
				slotIndex = random.nextInt(owner.locations.size());
			}
		}
	}

	@Override
	public void onPress() {
	}

	@Override
	public void onRelease() {
	}
}
