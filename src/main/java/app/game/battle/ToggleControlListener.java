package app.game.battle;

import com.badlogic.gdx.Gdx;

import app.game.Game;
import app.game.config.GameSaver;
import app.game.core.TouchHandle;
import app.game.core.TouchAreaDispatcher;
import app.fighter2.DuelWorld;

public class ToggleControlListener implements TouchHandle.Listener {

    public final PauseMenu2 menu;
    public final DuelWorld toggle;
    public final TouchAreaDispatcher widget;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      // Takes input focus for the widget only when the world is paused before the toggle flips, so
      // only on resume.
      if (toggle.isPaused()) Gdx.input.setInputProcessor(widget);

      // The pause state flips before the menu resets, and the menu always returns to page 0.
      toggle.setPaused(!toggle.isPaused());
      PauseMenu2.reset(menu);

      Game.playSound(Game.sfxClick);

      PauseMenu screen = menu.screen;
      // Starts the fade only when it is not already running, so a repeated tap does not restart
      // it.
      if (!screen.fadeTween.isPlaying()) {
        // Volume comes from the saved step value divided by 6, so step 6 plays at full volume.
        screen.fadeTween.setVolume(GameSaver.state.spinStepY / 6.0F);
        screen.fadeTween.play();
        screen.fadeTween.setPosition(screen.slideSpeed);
      }
    }

    public ToggleControlListener(PauseMenu2 menu2, DuelWorld level, TouchAreaDispatcher widget1) {
      menu = menu2;
      toggle = level;
      widget = widget1;
    }
}
