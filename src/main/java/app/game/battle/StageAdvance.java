/*
 * Listener that, on reset, moves its PausePages owner to page 1, but only while the owner is on
 * page 0 or 1.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class StageAdvance implements TouchHandle.Listener {
	public final PausePages owner;

	public StageAdvance(PausePages play) {
		this.owner = play;
	}

	@Override
	public void onPress() {

	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onReset() {
		if (!(this.owner.page == 0 || this.owner.page == 1))
			return;
		PausePages.setPage(this.owner, 1);

	}
}
