package app.game.battle;

import app.game.core.TouchHandle;

public class SetStateSevenListener implements TouchHandle.Listener {

    public final EndMenu flow;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      // Only the post-dialog states 4 to 7 may switch to state 7.
      if (flow.state != 4 && flow.state != 5 && flow.state != 6 && flow.state != 7) {
        return; 
      }
      EndMenu.switchState(flow, 7);
    }

    public SetStateSevenListener(EndMenu flow) {
      super();
      this.flow = flow;
    }
}
