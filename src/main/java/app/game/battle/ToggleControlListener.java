package app.game.battle;

import com.badlogic.gdx.Gdx;

import app.game.Game;
import app.game.config.GameSaver;
import app.game.core.TouchHandle;
import app.game.core.TouchAreaDispatcher;
import app.fighter2.DuelWorld;

public class ToggleControlListener implements TouchHandle.Listener {

    public final PausePages menu;
    public final DuelWorld world;
    public final TouchAreaDispatcher touchOverlay;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      // Takes input focus for the touch controls only when the world is paused before the toggle flips, so
      // only on resume.
      if (world.isPaused()) Gdx.input.setInputProcessor(touchOverlay);

      // The pause state flips before the menu resets, and the menu always returns to page 0.
      world.setPaused(!world.isPaused());
      PausePages.reset(menu);

      Game.playSound(Game.sfxClick);

      PauseMenu screen = menu.screen;
      // Starts the music only when it is not already playing, so a repeated tap does not restart
      // it.
      if (!screen.battleMusic.isPlaying()) {
        // Volume comes from the saved step value divided by 6, so step 6 plays at full volume.
        screen.battleMusic.setVolume(GameSaver.state.musicVolume / 6.0F);
        screen.battleMusic.play();
        screen.battleMusic.setPosition(screen.musicPosition);
      }
    }

    public ToggleControlListener(PausePages pages, DuelWorld world, TouchAreaDispatcher touchOverlay) {
      menu = pages;
      this.world = world;
      this.touchOverlay = touchOverlay;
    }
}
