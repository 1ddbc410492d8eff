package app.game;

import app.game.core.TouchHandle;

import com.dravevo.animeclashofthemultiverse.AndroidLauncher;

public class ShopPurchaseListener implements TouchHandle.Listener {

    public final ShopData screen;
    public final Game game;

    public ShopPurchaseListener(ShopData screen, Game game) {
        this.screen = screen;
        this.game = game;
    }

    @Override
    public void onPress() {
        // The last entry of productIds and purchaseCallbacks is chosen by the size of prices, so
        // all three lists must have matching lengths and be non-empty.
        if (!this.screen.owned) {
            ((AndroidLauncher) Game.host).purchaseProduct(
                    this.screen.productIds.get(this.screen.prices.size() - 1),
                    this.screen.purchaseCallbacks.get(this.screen.prices.size() - 1));
        } else {
            this.screen.notifier.reset("You already own it");
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        Game.playSound(Game.sfxClick);
        this.game.menu.close();
    }
}
