/*
 * On pause page 4 only, each tap flips the canTeleport flag on the menu's control flags; taps on
 * any other page are ignored.
 */
package app.game.battle;

import app.game.core.TouchHandle;

public class ToggleFlagListener implements TouchHandle.Listener {
    
    public final PausePages menu;

    @Override
    public void onPress() {}

    @Override
    public void onRelease() {}

    @Override
    public void onReset() {
      if (menu.page != 4) {
        return; 
      }
      menu.controlFlags.canTeleport = !menu.controlFlags.canTeleport;
    }

    public ToggleFlagListener(PausePages pages) {
        menu = pages;
    }
}
