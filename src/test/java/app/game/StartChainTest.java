/*
 * Follows the app's start chain: loading, the daily reward, the update notes on TitleScreen, the
 * tap-to-start screen on a same-day restart, and the main menu with its credits, store and mode
 * buttons. firstStart() sets the last login three days away so the reward is due. mainMenu()
 * builds on it, with one tap per screen.
 */
package app.game;

import com.dravevo.animeclashofthemultiverse.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.game.config.GameSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private Phone phone;

    /** A first start whose last login lies days back, so the daily reward starts a new streak. */
    private DailyRewardScreen firstStart() {
        phone = Phone.start();
        int today = new GregorianCalendar().get(Calendar.DAY_OF_YEAR);
        // The day is three back, or three ahead early in the year (day 2 gives 5), so the gap is
        // three days either way and a new streak starts.
        GameSaver.state.lastLoginDay = today > 3 ? today - 3 : today + 3;
        // The assets load in the background in real time, which the stand-in's frames outrun.
        phone.game.assets.finishLoading();
        return phone.runUntil(DailyRewardScreen.class, 1);
    }

    /** Through the daily reward and the update notes, with a tap each, to the slid-in main menu. */
    private MainMenuScreen mainMenu() {
        firstStart();
        phone.run(3);
        phone.tap(400, 240);
        phone.runUntil(TitleScreen.class, 3);
        phone.run(1);
        phone.tap(400, 240);
        MainMenuScreen menu = phone.runUntil(MainMenuScreen.class, 3);
        phone.run(1);
        return menu;
    }

    @Test
    public void firstStartGivesTheDailyRewardThenTheUpdateNotes() {
        DailyRewardScreen reward = firstStart();
        int coins = GameSaver.state.totalCoins;
        phone.run(3);
        phone.tap(400, 240);
        phone.runUntil(TitleScreen.class, 3);
        // A new streak sits at 0 and pays the first entry of dayThresholds.
        assertEquals(0, GameSaver.state.loginStreak);
        assertEquals(coins + reward.dayThresholds[0], GameSaver.state.totalCoins);
    }

    @Test
    public void secondStartTheSameDayGoesToTapToStartAndATapToTheMainMenu() {
        firstStart();
        // The restart keeps today's saved lastLoginDay, so the reward is skipped and the
        // tap-to-start screen shows.
        phone = phone.restart();
        phone.game.assets.finishLoading();
        phone.runUntil(StartMenuScreen.class, 1);
        phone.tap(400, 240);
        phone.runUntil(MainMenuScreen.class, 3);
    }

    @Test
    public void normalMatchThenSingleOpensCharacterSelect() {
        MainMenuScreen menu = mainMenu();
        phone.tap(400, 280);
        phone.run(1);
        phone.tap(320, 280);
        phone.runUntil(PlayContext.class, 3);
        assertEquals(0, menu.mode.gameMode);
        assertEquals(false, menu.mode.teamMode);
    }

    @Test
    public void creditsAndStoreOpenAndReturn() {
        mainMenu();
        phone.tap(60, 450);
        // The credits open without a transition, so the class is checked right after the tap; (60,
        // 55) goes back.
        assertSame(CreditsScreen.class, phone.screen().getClass());
        phone.tap(60, 55);
        phone.runUntil(MainMenuScreen.class, 1);
        phone.run(1);
        phone.tap(760, 100);
        assertSame(ShopData.class, phone.screen().getClass());
        phone.tap(60, 55);
        phone.runUntil(MainMenuScreen.class, 1);
    }

    @Test
    public void aStorePurchaseIsUnpaidAndLeavesTheCoins() {
        mainMenu();
        phone.tap(760, 100);
        int coins = GameSaver.state.totalCoins;
        // The two taps start a purchase and confirm it; the store stays open and the coin total is
        // unchanged.
        phone.tap(400, 280);
        phone.tap(400, 200);
        phone.run(1);
        assertSame(ShopData.class, phone.screen().getClass());
        assertEquals(coins, GameSaver.state.totalCoins);
    }
}
