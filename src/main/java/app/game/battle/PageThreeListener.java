/*
 * Opens pause page 3 from the root page; tapping again while page 3 is open makes setPage slide
 * back toward the root instead.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class PageThreeListener implements TouchHandle.Listener {

    public final PausePages menu;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      if (menu.page != 0 && menu.page != 3) {
        return; 
      }
      PausePages.setPage(menu, 3);
    }

    public PageThreeListener(PausePages pages) {
      menu = pages;
    }
}
