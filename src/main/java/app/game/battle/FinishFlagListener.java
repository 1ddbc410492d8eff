/*
 * Sets the state machine's reversing flag when tapped in states 5 to 7, but only after the
 * selection and dialog animations have both reached 1; every other tap does nothing.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class FinishFlagListener implements TouchHandle.Listener {
    
    public final TutorialStateMachine flow;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      if (flow.state != 5 && flow.state != 6 && flow.state != 7) {
        return; 
      }
      if (flow.selectProgress < 1.0F || flow.dialogProgress < 1.0F) {
        return; 
      }
      flow.reversing = true;
    }

    public FinishFlagListener(TutorialStateMachine machine) {
        flow = machine;
    }
}
