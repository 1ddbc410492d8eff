/*
 * Opens pause page 4 from the root page; tapping again while page 4 is open makes setPage slide
 * back toward the root instead.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class PageFourListener implements TouchHandle.Listener {
    
    public final PausePages menu;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      if (menu.page != 0 && menu.page != 4) {
        return; 
      }
      PausePages.setPage(menu, 4);
    }

    public PageFourListener(PausePages pages) {
        menu = pages;
    }
}
