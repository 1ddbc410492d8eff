package app.game.battle;

import com.badlogic.gdx.Gdx;

import app.game.Game;
import app.game.config.GameSaver;
import com.dravevo.animeclashofthemultiverse.AndroidLauncher;

public class StateAdvanceTask implements Runnable {
    
    public final TutorialStateMachine flow;

    @Override
    public void run() {
      // Grants the launcher's reward amount three ways: to the saved coin total, the end menu's
      // coins earned and its total coins.
      GameSaver.state.addCoins(((AndroidLauncher)Game.host).rewardCoins);
      flow.coinsEarned += ((AndroidLauncher)Game.host).rewardCoins;
      flow.totalCoins += ((AndroidLauncher)Game.host).rewardCoins;
      // Unlocks the reward button and moves straight to state 4, past the ad step.
      flow.locked = false;
      flow.state = 4;
      Gdx.input.setInputProcessor(flow.owner.endMenuDispatcher);
    }

    public StateAdvanceTask(TutorialStateMachine machine) {
        flow = machine;
    }
}
