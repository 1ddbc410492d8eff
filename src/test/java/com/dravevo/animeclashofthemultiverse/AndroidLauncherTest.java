package com.dravevo.animeclashofthemultiverse;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.Game;
import app.game.config.GameSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsTheGameOnTheBackend() {
        Phone phone = Phone.start();
        assertSame(phone.launcher, Gdx.app);
        // The launcher is both the libGDX application and the game's host.
        assertSame(phone.launcher, Game.host);
        assertNotNull(Game.spriteBatch);
        assertNotNull(Game.fontTitle);
        assertNotNull(Game.fontLarge);
        // A first start seeds the save data: 2500 coins and the whole roster.
        assertEquals(2500, GameSaver.state.totalCoins);
        assertEquals(GameSaver.state.characterNames.length, GameSaver.state.characterStore.size());
    }

    @Test
    public void savedValuesSurviveARestart() {
        Phone phone = Phone.start();
        GameSaver.state.addCoins(40);
        GameSaver.state.loginStreak = 3;
        GameSaver.state.cycleMusicVolume();
        GameSaver.state.cycleSfxVolume();
        // restart builds the new Phone without Phone.start, which leaves GameSaver.prefs as it is
        // in this process.
        phone = phone.restart();
        // The values read back after the restart are the 2500 seeded on first start plus the 40
        // added before it.
        assertEquals(2540, GameSaver.state.totalCoins);
        assertEquals(3, GameSaver.state.loginStreak);
        // The test expects a single cycle from the first-start volumes to reach 0 for both sound
        // effects and music.
        assertEquals(0f, GameSaver.state.sfxVolume, 0f);
        assertEquals(0f, GameSaver.state.musicVolume, 0f);
        assertEquals(GameSaver.state.characterNames.length, GameSaver.state.characterStore.size());
    }

    @Test
    public void aPurchaseWithoutAValidSignatureIsRefused() {
        Phone phone = Phone.start();
        boolean[] bought = {false};
        phone.launcher.purchaseCallback = () -> bought[0] = true;
        Intent data = new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"coins_1\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        // 32459 is the request code the launcher treats as a purchase result, and the signature
        // given is not one the license key verifies.
        phone.launcher.onActivityResult(32459, Activity.RESULT_OK, data);
        // One frame runs whatever the result handling queued before the callback flag is checked.
        phone.frames(1);
        assertEquals(false, bought[0]);
        // The refused purchase must also leave no cached entry for coins_1.
        assertNull(phone.launcher.billingHelper.e.b.get("coins_1"));
    }
}
