/*
 * Store screen that lists two products as stacked buttons, each bought through the Android host,
 * plus a back arrow and the shared sound menu. Product ids, reward callbacks and button texts sit
 * in three lists matched by index. The constructor builds the callbacks before the buttons, so the
 * purchase listeners built next can reach them. Whether the last product is already owned is read
 * once from the host at construction, and its callback sets it again after a purchase.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;

import android.opengl.GLES20;

import app.game.config.GameSaver;
import app.game.core.HandleDispatcher;
import app.game.core.LabelSliderHandle;
import app.game.core.SliderHandle;
import app.game.core.TouchHandle;

import com.dravevo.animeclashofthemultiverse.AndroidLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store, opened from the main menu: one button per product, bought through the host's billing.
 * The last product can be bought once; the store knows it is owned from the host's owned products.
 */
public class ShopData implements Screen {
    public final Game game;
    public OrthographicCamera camera;
    public ArrayList<TouchHandle> buttons = new ArrayList<>();

    // Same index in each list: the product, what a completed purchase gives, and the button text.
    public List<String> productIds = Arrays.asList("200000_ads", "no_ads");
    public List<Runnable> purchaseCallbacks = new ArrayList<>();
    public List<String> prices = Arrays.asList("200000 Coins, No Ads", "No Ads");

    public boolean owned;
    public DialogTyper notifier;

    public ShopData(final Game game) {
        this.game = game;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);

        // Game.host must be the AndroidLauncher here, or the cast throws.
        owned = ((AndroidLauncher) Game.host).getOwnedProductIds().contains(productIds.get(productIds.size() - 1));
        notifier = new DialogTyper(game, "You already own it");

        purchaseCallbacks.add(new Runnable() {
            @Override
            public void run() {
                // Grants 200000 coins, clears the saver's enabled flag and saves at once, so the
                // reward survives a restart.
                GameSaver.state.addCoins(200000);
                GameSaver.state.enabled = false;
                GameSaver.save();
            }
        });
        purchaseCallbacks.add(new Runnable() {
            @Override
            public void run() {
                owned = true;
                GameSaver.state.enabled = false;
                GameSaver.save();
            }
        });

        // With two texts, i = 0 gets an item purchaser for index 0 at y 280, and i = 1 gets the
        // one-time purchase listener at y 200, 80 lower.
        for (int i = 0; i < prices.size(); i++) {
            TouchHandle.Listener listener = i == prices.size() - 1
                    ? new ShopPurchaseListener(this, game)
                    : new ShopItemPurchaser(this, game, i);
            buttons.add(new LabelSliderHandle(400.0f, 280.0f - 80.0f * i, 320.0f, 60.0f, game.atlas.createSprite("btn"), game.atlas.createSprite("btn_down"), Game.fontTitle, prices.get(i), listener));
        }

        buttons.add(new SliderHandle(60.0f, 55.0f, game.atlas.createSprite("left"), new TouchHandle.Listener() {
            @Override
            public void onReset() {
                Game.playSound(Game.sfxBackClick);
                game.menu.close();
                game.setScreen(new MainMenuScreen(game));
            }

            @Override
            public void onPress() {
            }

            @Override
            public void onRelease() {
            }
        }));
        buttons.addAll(game.menu.buttons);

        Gdx.input.setInputProcessor(new HandleDispatcher(buttons, camera));
    }

    @Override
    public void render(float delta) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        camera.update();
        Game.spriteBatch.setProjectionMatrix(camera.combined);
        Game.spriteBatch.begin();
        game.backgroundSprite.draw(Game.spriteBatch);
        Game.drawCentered(game.overlaySprite, 400, 240);

        Game.drawTextCentered(Game.fontTitle, "Store", 400.0f, 400.0f);

        game.menu.update(delta);
        // Only the screen's own handles are drawn here. The sound menu's handles sit at the end of
        // buttons and menu.update already draws them, so with two products this loop covers three
        // handles.
        for (int i = 0; i < buttons.size() - game.menu.buttons.size(); i++) {
            buttons.get(i).onPress();
        }

        // The notifier is updated after the buttons, so its notice is drawn over them.
        notifier.update(delta);

        Game.spriteBatch.end();
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
