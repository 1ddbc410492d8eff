package app.game;

import app.game.core.TouchHandle;

import java.util.Random;

public class RandomPicker implements TouchHandle.Listener {

	public final PlayContext level;

	public RandomPicker(PlayContext level) {
		this.level = level;
	}

	@Override
	public void onReset() {

		if (PlayContext.tryCloseDialog(level)) {
			return;
		}
		Game.playSound(Game.sfxDrop);

		if (level.mode == 0 || level.mode == 2 || level.mode == 1 || level.mode == 3) {
			Random random = new Random();
			int charIndex = random.nextInt(level.characters.size());
			// Loops until it finds a character that is not unlocked in slot 0 and is not the
			// pending one; if none qualifies, this never ends.
			while (true) {
				if (!level.characters.get(charIndex).isUnlocked(0) && level.pendingIndex != charIndex) {

					int varIndex = 1;
					if (level.characters.get(charIndex).spec.variantCount > 1) {
						// Redraws until the variant slot is not unlocked; varIndex is 1-based, so
						// slot varIndex - 1 is the one checked.
						do {
							varIndex = random.nextInt(level.characters.get(charIndex).spec.variantCount) + 1;
						} while (level.characters.get(charIndex).isUnlocked(varIndex - 1));
					}
					level.setSelection(level.characters.get(charIndex).spec.hero, varIndex, charIndex);
					break;

				} else {
					charIndex = random.nextInt(level.characters.size());
				}
			}
		} else if (level.mode == 4 && level.lockedLocationCount > 1) {
			Random random = new Random();
			int slotIndex = random.nextInt(level.locations.size());
			while (true) {
				// Needs a button that is not the zero-index one and differs from the current left
				// theme; with more than one button unlocked (lockedLocationCount), one always does.
				if (!level.locations.get(slotIndex).isZeroIndex && level.leftTheme != level.locations.get(slotIndex).type) {
					level.selectProgress = 0.0f;
					level.rightTheme = level.leftTheme;
					level.leftTheme = level.locations.get(slotIndex).type;
					break;
				}
				slotIndex = random.nextInt(level.locations.size());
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
