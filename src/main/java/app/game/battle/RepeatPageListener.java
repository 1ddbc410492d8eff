/*
 * On page 4 or 5, once both animations are complete, calls setPage with the current page, which
 * starts the slide back toward the root page.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class RepeatPageListener implements TouchHandle.Listener {
    
    public final PausePages menu;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      int page = menu.page;
      if (page != 4 && page != 5) {
        return; 
      }
      if (menu.slideProgress < 1.0F || menu.confirmProgress < 1.0F) {
        return; 
      }
      PausePages.setPage(menu, page);
    }

    public RepeatPageListener(PausePages pages) {
        menu = pages;
    }
}
