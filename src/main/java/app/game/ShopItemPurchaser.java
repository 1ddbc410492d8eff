package app.game;

import app.game.core.TouchHandle;

import com.dravevo.animeclashofthemultiverse.AndroidLauncher;

/**
 * Handles touches on one shop slot. The index picks both the product id and its callback from the
 * store's matching lists, so both lists must have an entry at that index.
 */
public class ShopItemPurchaser implements TouchHandle.Listener {
    public final ShopData store;
    public final Game screen;
    public final int index;


    public ShopItemPurchaser(ShopData shopData, Game game, int index){
        this.store = shopData;
        this.screen = game;
        this.index = index;
    }

    @Override
    public void onPress() {
        //the item at index 6 can only be bought once
        if (index - 5 == 1) {
            //if not owned
            if (!store.owned) {
                ((AndroidLauncher) Game.host).purchaseProduct(store.productIds.get(index), store.purchaseCallbacks.get(index));
            } else {
                // Only the slot at index 6 checks owned. Every other slot starts a purchase
                // on each press.
                store.notifier.reset("You already own it");
            }
        }
        //any other item can always be bought
        else {
            ((AndroidLauncher) Game.host).purchaseProduct(store.productIds.get(index), store.purchaseCallbacks.get(index));
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {
        // A reset plays the drop sound and then closes the screen.
        Game.playSound(Game.sfxClick);
        screen.menu.close();
    }
}
