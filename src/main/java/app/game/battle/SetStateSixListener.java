package app.game.battle;

import app.game.core.TouchHandle;

public class SetStateSixListener implements TouchHandle.Listener {

    public final EndMenu flow;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      // Only the post-dialog states 4 to 7 may switch to state 6.
      if (flow.state != 4 && flow.state != 5 && flow.state != 6 && flow.state != 7) {
        return; 
      }
      EndMenu.switchState(flow, 6);
    }

    public SetStateSixListener(EndMenu flow) {
      super();
      this.flow = flow;
    }
}
