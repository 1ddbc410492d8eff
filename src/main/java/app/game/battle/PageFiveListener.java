/*
 * Opens pause page 5 from the root page; tapping again while page 5 is open makes setPage slide
 * back toward the root instead.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class PageFiveListener implements TouchHandle.Listener {
    
    public final PausePages menu;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      if (menu.page != 0 && menu.page != 5) {
        return; 
      }
      PausePages.setPage(menu, 5);
    }

    public PageFiveListener(PausePages pages) {
        menu = pages;
    }
}
