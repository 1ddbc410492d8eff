package app.game;

import app.game.core.TouchHandle;

/**
 * Steps the select screen back to the previous mode.
 */
public class SlideStepper implements TouchHandle.Listener {
	public final PlayContext owner;
	
	public SlideStepper(PlayContext screen) {
		owner = screen;
	}
		
	@Override
	public void onPress() {
	}
	
	@Override
	public void onRelease() {
	}
	
	@Override
	public void onReset() {
		// A touch that only closes an open dialog is consumed here and does not also step the
		// screen back.
		if (PlayContext.tryCloseDialog(owner)) return;
		Game.playSound(Game.sfxBackClick);
		// Each mode steps back one screen: 1 returns to 0, 3 returns to 2, and 2 returns to 1 when
		// teamMode is set, otherwise to 0. Mode 0 requests state 2 instead of changing mode.
		switch (owner.mode) {
		case 0:
			owner.nextState = 2;
			owner.animProgress = 0f;
			break;
		case 1:
			owner.mode = 0;
			owner.animProgress = 0f;
			owner.setSelection(
					owner.settings.mainFighter, owner.p1Level, owner.p1Index);
			break;
		case 2:
			// With playerMode 2, mode 2 jumps to mode 5 and keeps the current animation progress.
			if (owner.playerMode == 2) {
				owner.mode = 5;
			} else {
				owner.animProgress = 0f;
				if (owner.settings.teamMode) {
					owner.mode = 1;
					owner.setSelection(owner.settings.secondFighter,
							   owner.p3Level, owner.p3Index);
				} else {
					owner.mode = 0;
					owner.setSelection(owner.settings.mainFighter,
							   owner.p1Level, owner.p1Index);
				}
			}
			break;
		case 3:
			owner.mode = 2;
			owner.animProgress = 0f;
			owner.setSelection(owner.settings.current,
					   owner.p2Level, owner.p2Index);
			break;
		case 4:
			// The step back from mode 4 starts only when transitionProgress is -1, so repeated
			// presses during a running transition do nothing.
			if (owner.transitionProgress == -1f) {
				owner.animProgress = 0f;
				owner.transitionProgress = 0f;
			}
			break;
		}
	}
}
