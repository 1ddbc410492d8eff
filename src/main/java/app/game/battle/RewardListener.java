/*
 * In tutorial state 2, asks the host launcher to run a prompt task on its UI thread and locks the
 * state machine. When the task finishes, its callback marks the state machine dirty.
 */
package app.game.battle;

import app.game.Game;
import app.game.LauncherPromptTask;
import com.dravevo.animeclashofthemultiverse.AndroidLauncher;
import app.game.core.TouchHandle;

public class RewardListener implements TouchHandle.Listener {
    
    public final TutorialStateMachine flow;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      if (flow.state != 2) {
        return; 
      }
      if (!flow.locked) {
        AndroidLauncher launcher = (AndroidLauncher)Game.host;
        launcher.runOnUiThread(new LauncherPromptTask(launcher, new Runnable() {
              @Override
              public void run() {
                // Marks the end menu dirty from the UI thread callback, once the prompt completes.
                flow.dirty = true;
              }
            }));

        // Set at once rather than in the callback, so taps made before the prompt finishes start
        // no second prompt; StateAdvanceTask clears it.
        flow.locked = true;
      } 
    }

    public RewardListener(TutorialStateMachine machine) {
        flow = machine;
    }
}
