package app.game;

import app.game.config.GameSaver;
import app.game.core.TouchHandle;

import com.badlogic.gdx.Gdx;

/**
 * The Unlock button of the select screen's unlock dialog. It pays the price the dialog shows: 5000
 * for a location, 2000 for a fighter, transformCount * 500 + 1500 for a transformation.
 */
public class UnlockListener implements TouchHandle.Listener {
    public final PlayContext owner;

    public UnlockListener(PlayContext owner) {
        this.owner = owner;
    }

    @Override
    public void onPress() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        // Only kind 0 shows the Unlock button; otherwise the dialog shows "Ok" and any tap closes it.
        if (owner.characters.get(owner.focusIndex).kind != 0) {
            owner.setDialogVisible(false);
            Gdx.input.setInputProcessor(owner.inputHandler);
            return;
        }

        int price;
        // Mode 4 prices a location, which is unlocked by label below rather than through
        // confirmCharacter.
        if (owner.mode == 4) {
            price = 5000;
        } else if (owner.transformCount - 1 == 0) {
            price = 2000;
        } else {
            price = owner.transformCount * 500 + 1500;
        }

        // Without enough coins, only the message changes. The dialog stays open and keeps the
        // input processor.
        if (GameSaver.state.totalCoins < price) {
            owner.messageBox.reset("Not enough coins");
            return;
        }

        if (owner.mode == 4) {
            Game.playSound(Game.sfxUnlock);
            // Coins are spent before the location is unlocked. Then the location list is rebuilt,
            // the dialog closes and its progress goes back to 0.
            GameSaver.state.spendCoins(price);
            GameSaver.state.unlockLocation(owner.locations.get(owner.locationFocus).label);
            owner.rebuildLocations();
            owner.setDialogVisible(false);
            owner.unlockDialog.progress = 0;
            owner.triggerSelectorEffect();
        } else {
            // Fighters and transformations pass the price to confirmCharacter instead of spending
            // it here.
            PlayContext.confirmCharacter(owner, price);
        }
        // Both unlock paths hand input back to the select screen.
        Gdx.input.setInputProcessor(owner.inputHandler);
    }
}
