/*
 * Reacts to touches on the character and stage icons of the select screen held in a PlayContext.
 * onPress records the touch in the scroll state and, unless the gesture was a swipe, either opens
 * the dialog for an icon or selects it. onReset resets the scroll and plays a click when the
 * release lands on an icon.
 */
package app.game;

import app.game.core.TouchHandle;

/**
 * Handles touches on the character and stage icons.
 */
public class TouchHandler implements TouchHandle.Listener {
	public final PlayContext owner;

	public TouchHandler(PlayContext screen) {
		this.owner = screen;
	}
		
	@Override
	public void onPress() {
		if (PlayContext.tryCloseDialog(owner)) return;
		
		// Record the touch position
		owner.scroll.currX = owner.inputHandler.point.x;
		owner.scroll.currY = owner.inputHandler.point.y;
		owner.scroll.active = false;
		
		// Handle touching an icon for the type of character
		if (!owner.scroll.swiped) {
			if (owner.mode == 0 || owner.mode == 2 ||
					owner.mode == 1 || owner.mode == 3) {
				for (int i = 0; i < owner.characters.size(); i++) {
					if (owner.characters.get(i).contains(owner.inputHandler.point)) {
						// An owned character opens the dialog at transform count 1; otherwise it
						// is selected at level 1 and launched.
						if (owner.characters.get(i).owned) {
							owner.setDialogVisible(true);
							owner.focusIndex = i;
							owner.transformCount = 1;
							break;
						}
						
						owner.setSelection(
								owner.characters.get(i).spec.hero, 1, i);
						
						PlayContext.launchLevel(owner,
								owner.characters.get(i).spec.hero.toString(),
								"1", "null", false);
						break;
					}
				}
			} else if (owner.mode == 4) {
				for (int i = 0; i < owner.locations.size(); i++) {
					if (owner.locations.get(i).contains(owner.inputHandler.point)) {
						// A zero-index stage opens the dialog. Any other stage shifts the current
						// leftTheme into rightTheme, puts the touched stage on the left and
						// restarts selectProgress.
						if (owner.locations.get(i).isZeroIndex) {
							owner.setDialogVisible(true);
							owner.locationFocus = i;
							owner.currentTheme =
									owner.locations.get(i).type;
							break;
						}
						
						GameContext.StageType type = owner.locations.get(i).type;
						
						owner.selectProgress = 0f;
						owner.rightTheme = owner.leftTheme;
						owner.leftTheme = type;
						break;
					}
				}
			}
		}
	}
	
	@Override
	public void onRelease() {
		
	}
	
	@Override
	public void onReset() {		
		if (PlayContext.tryCloseDialog(owner)) return;
		
		// Character 0's y is read here, so the characters list must be non-empty.
		owner.scroll.reset(owner.inputHandler.point, owner.characters.get(0).y);
		
		// Handle touching an icon for the type of character
		if (owner.mode == 0 || owner.mode == 2 ||
				owner.mode == 1 || owner.mode == 3) {
			// Only the first icon hit plays a click, because the return ends the handler.
			for (int i = 0; i < owner.characters.size(); i++) {
				if (owner.characters.get(i).contains(owner.inputHandler.point)) {
					Game.playSound(Game.sfxClick);
					return;
				}
			}
		} else if (owner.mode == 4) {
			for (int i = 0; i < owner.locations.size(); i++) {
				if (owner.locations.get(i).contains(owner.inputHandler.point)) {
					Game.playSound(Game.sfxClick);
					return;
				}
			}
		}
	}
}
