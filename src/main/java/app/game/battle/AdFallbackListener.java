package app.game.battle;

import app.game.core.TouchHandle;

/**
 * Listener of the invisible handle that keeps button index 1 of the end dialog when no rewarded ad is
 * ready; there is no ad to offer, so a touch does nothing.
 */
public class AdFallbackListener implements TouchHandle.Listener {

    /**
     * No callback reads flow; the listener only keeps the state machine it was built with.
     */
    public final TutorialStateMachine flow;

    /**
     * All three callbacks are empty, so a press, release or reset on this handle changes nothing.
     */
    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {}

    public AdFallbackListener(TutorialStateMachine machine) {
        flow = machine;
    }
}
