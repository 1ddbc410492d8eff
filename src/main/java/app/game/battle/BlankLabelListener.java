package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Listener of a pause-list entry that only keeps its index (the tutorial's blank entries, the entries
 * the survival list keeps in place of "Restart Match"); it has no page, so a touch does nothing.
 */
public class BlankLabelListener implements TouchHandle.Listener {

	public final PausePages context;

	/**
	 * No callback reads context; the entry only keeps its index in the pause list.
	 */
	public BlankLabelListener(PausePages ctx) {
		this.context = ctx;
	}

	/**
	 * Every callback is empty, so touching this entry changes neither the page nor any widget.
	 */
	@Override
	public void onPress() {}

	@Override
	public void onRelease() {}

	@Override
	public void onReset() {}
}
