package app.game.battle;

import app.game.core.TouchHandle;

public class ProgressListener implements TouchHandle.Listener {
    
    public final TutorialStateMachine flow;

    public ProgressListener(TutorialStateMachine machine) {
        flow = machine;
    }

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      // Only the post-dialog states 4 to 7 react.
      if (flow.state != 4 && flow.state != 5 && flow.state != 6 && flow.state != 7) {
        return; 
      }
      // When the battle count is anything but 1 this opens state 5. At exactly 1 it confirms
      // straight away, but only if the match was won.
      if (flow.owner.matchConfig.gameMode != 1) {
        TutorialStateMachine.switchState(flow, 5);
      } else if (flow.won) {
        flow.owner.matchConfig.listener.onVictory();
      } 
    }
}
