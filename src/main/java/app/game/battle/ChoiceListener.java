/*
 * Confirms the pause menu's choice: on page 4 it reports a victory to the match listener and on
 * page 5 a draw, but only once the slide and confirm animations have both finished.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class ChoiceListener implements TouchHandle.Listener {
    
    public final PausePages menu;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      if (menu.page != 4 && menu.page != 5) {
        return; 
      }
      if (menu.slideProgress < 1.0F || menu.confirmProgress < 1.0F) {
        return; 
      }
      if (menu.page == 4) {
        menu.screen.matchConfig.listener.onVictory();
      } else if (menu.page == 5) {
        menu.screen.matchConfig.listener.onDraw();
      } 
    }

    public ChoiceListener(PausePages pages) {
        menu = pages;
    }
}
