/*
 * Reports the match outcome to the match listener from the tutorial state machine's states 5, 6
 * and 7, as victory, draw and defeat in that order. It acts only from onReset; press and release
 * do nothing.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class DispatchListener implements TouchHandle.Listener {
    
    public final TutorialStateMachine flow;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
      if (flow.state != 5 && flow.state != 6 && flow.state != 7) {
        return; 
      }
      // Taps are ignored until both the selection and dialog animations reach 1, so a half-shown
      // choice cannot be confirmed.
      if (flow.selectProgress < 1.0F || flow.dialogProgress < 1.0F) {
        return; 
      }
      if (flow.state == 5) {
        flow.owner.matchConfig.listener.onVictory();
      } else if (flow.state == 6) {
        flow.owner.matchConfig.listener.onDraw();
      } else if (flow.state == 7) {
        flow.owner.matchConfig.listener.onDefeat();
      } 
    }

    public DispatchListener(TutorialStateMachine machine) {
        flow = machine;
    }
}
