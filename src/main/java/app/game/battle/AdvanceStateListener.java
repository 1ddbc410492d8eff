package app.game.battle;

import com.badlogic.gdx.Gdx;

import app.game.Game;
import app.game.RewardedAdTask;
import com.dravevo.animeclashofthemultiverse.AndroidLauncher;
import app.game.config.GameSaver;
import app.game.core.TouchHandle;

public class AdvanceStateListener implements TouchHandle.Listener {
    
    public final TutorialStateMachine flow;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      // States 4 and above are past the results pages, so further taps do nothing.
      if (flow.state >= 4) {
        return; 
      }
      flow.dialogProgress = 0.0F;
      // Each tap advances one step and restarts the dialog animation from zero.
      flow.state += 1;
      // State 3 is never shown directly: it is skipped at once, or left to the ad callback when an
      // ad is available.
      if (flow.state == 3) {
        // When ads are enabled and one is ready, the next step is taken from the ad callback
        if (GameSaver.state.enabled && ((AndroidLauncher)Game.host).isRewardedAdReady()) {
          AndroidLauncher launcher = (AndroidLauncher)Game.host;
          launcher.runOnUiThread(new RewardedAdTask(launcher, new Runnable() {
                @Override
                public void run() {
                  // Runs after the ad finishes and takes the step that was deferred, moving 3 to
                  // 4.
                  flow.state += 1;
                  flow.dialogProgress = 0.0F;
                  Gdx.input.setInputProcessor(flow.owner.endMenuDispatcher);
                }
              }));

          return;
        } 
        // Without an ad the step past state 3 happens immediately.
        flow.state += 1;
        flow.dialogProgress = 0.0F;
      } 
    }

    public AdvanceStateListener(TutorialStateMachine machine) {
        flow = machine;
    }
}
