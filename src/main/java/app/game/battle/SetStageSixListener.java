/*
 * From any of the tutorial's states 4 to 7, switches the state machine to state 6 through
 * switchState; taps in other states do nothing.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class SetStageSixListener implements TouchHandle.Listener {

    public final TutorialStateMachine flow;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      if (flow.state != 4 && flow.state != 5 && flow.state != 6 && flow.state != 7) {
        return; 
      }
      TutorialStateMachine.switchState(flow, 6);
    }

    public SetStageSixListener(TutorialStateMachine flow) {
      super();
      this.flow = flow;
    }
}
