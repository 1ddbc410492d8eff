/*
 * Walks from a fresh app start through the main menu into character select and drives its picking
 * by taps. It covers single picks of two fighters and a stage, the four-step team pick with its
 * back step, and buying a locked fighter. Each test starts its own app through select(), which
 * first marks today as already rewarded. The returned PlayContext stays the screen while picks are
 * made, and its settings object records the choices the following DifficultyScreen reads.
 */
package app.game;

import android.content.Context;

import com.dravevo.animeclashofthemultiverse.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.game.config.GameSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {
    private Phone phone;

    /** A first start on a day already rewarded, past the update notes, then a mode (y of its button) and Single or Team. */
    private PlayContext select(float modeY, boolean team) {
        // Writing today's day of year as lastLoginDay before the start makes the app skip the
        // daily reward, so the chain goes straight to the update notes.
        RuntimeEnvironment.getApplication().getSharedPreferences("ClashOfTheMultiverse", Context.MODE_PRIVATE)
                .edit().putInt("lastLoginDay", new GregorianCalendar().get(Calendar.DAY_OF_YEAR)).commit();
        phone = Phone.start();
        phone.runUntil(TitleScreen.class, 10);
        phone.run(1);
        phone.tap(400, 240);
        phone.runUntil(MainMenuScreen.class, 3);
        phone.run(1);
        // The mode button at modeY opens Single and Team on the same row, Single at x 320 and Team
        // at x 480.
        phone.tap(400, modeY);
        phone.run(1);
        phone.tap(team ? 480 : 320, modeY);
        PlayContext select = phone.runUntil(PlayContext.class, 3);
        // The 1.5-second wait lets the select screen finish entering before the portraits take
        // taps.
        phone.run(1.5f);
        return select;
    }

    /** Naruto (first portrait), confirm; Ichigo (first of the second row), confirm; the first stage, confirm. */
    private DifficultyScreen pickSingle(PlayContext select) {
        phone.tap(160, 348);
        phone.tap(740, 55);
        phone.tap(160, 276);
        phone.tap(740, 55);
        phone.run(1);
        // The shuffle, with no other stage unlocked, keeps the first one.
        phone.tap(750, 410);
        // The stage portrait at (213.5, 336) and a confirm hand over to the DifficultyScreen.
        phone.tap(213.5f, 336);
        phone.tap(740, 55);
        DifficultyScreen difficulty = phone.runUntil(DifficultyScreen.class, 3);
        assertEquals(GameContext.Hero.NARUTO, select.settings.mainFighter);
        assertEquals(GameContext.Hero.ICHIGO, select.settings.current);
        assertEquals(GameContext.StageType.DEEP_FORREST, select.settings.stage);
        phone.run(1);
        return difficulty;
    }

    @Test
    public void normalMatchSinglePicksTwoFightersAndAStageThenNormalOpensAMatch() {
        DifficultyScreen difficulty = pickSingle(select(280, false));
        // (400, 240) picks difficulty 1, which opens a GameScreen for mode 0.
        phone.tap(400, 240);
        phone.runUntil(GameScreen.class, 10);
        assertEquals(1, difficulty.settings.difficulty);
        assertEquals(0, difficulty.settings.gameMode);
    }

    @Test
    public void survivalOpensTheStageRun() {
        // Mode y 360 runs the same picks into a PlayScreen.
        pickSingle(select(360, false));
        phone.tap(400, 240);
        phone.runUntil(PlayScreen.class, 10);
    }

    @Test
    public void teamPicksFourRefusesTheSameMemberAndStepsBackToTheOpponentsPartner() {
        PlayContext select = select(280, true);
        // Confirming with nothing new chosen leaves mode at 1.
        phone.tap(740, 55);
        assertEquals(1, select.mode);
        phone.tap(160, 348);
        phone.tap(740, 55);
        assertEquals(1, select.mode);
        // Naruto chosen again is refused: mode stays 1 and the message box shows.
        assertTrue(select.messageBox.active);
        phone.tap(160, 276);
        phone.tap(740, 55);
        phone.tap(740, 55);
        assertEquals(3, select.mode);
        phone.tap(740, 55);
        phone.run(1);
        assertEquals(4, select.mode);
        // (60, 55) steps back from mode 4 to mode 3.
        phone.tap(60, 55);
        phone.run(1);
        assertEquals(3, select.mode);
        phone.tap(740, 55);
        phone.run(1);
        phone.tap(740, 55);
        phone.runUntil(DifficultyScreen.class, 3);
        // The result is Naruto and Ichigo as the team, with Naruto and Ichigo again on the
        // opposing side.
        assertEquals(GameContext.Hero.NARUTO, select.settings.mainFighter);
        assertEquals(GameContext.Hero.ICHIGO, select.settings.secondFighter);
        assertEquals(GameContext.Hero.NARUTO, select.settings.current);
        assertEquals(GameContext.Hero.ICHIGO, select.settings.opponent);
    }

    /** Sasuke (second portrait) is locked on a new save; the dialog's Unlock button settles at (320, 180). */
    private void tapUnlockOnSasuke(int coins) {
        PlayContext select = select(280, false);
        // Coins are set after select() so that nothing in the start chain changes them.
        GameSaver.state.totalCoins = coins;
        phone.tap(240, 348);
        phone.run(0.5f);
        assertTrue(select.unlockDialog.active);
        phone.tap(320, 180);
        phone.run(0.5f);
    }

    @Test
    public void aLockedFighterUnlocksForTheShownPriceAndIsSaved() {
        tapUnlockOnSasuke(2500);
        PlayContext select = (PlayContext) phone.screen();
        // 2500 minus the 500 left makes the price 2000, which is why 1999 is refused in the next
        // test.
        assertEquals(500, GameSaver.state.totalCoins);
        assertFalse(select.characters.get(1).owned);
        assertEquals(500, GameSaver.getPrefs().getInteger("totalCoins"));
        // The unlock is written to the preferences at once, as the tier string "1 0 0 0 0".
        assertEquals("1 0 0 0 0", GameSaver.getPrefs().getString("characterTrans1"));
        phone.tap(240, 348);
        phone.tap(740, 55);
        assertEquals(GameContext.Hero.SASUKE, select.settings.mainFighter);
    }

    @Test
    public void aLockedFighterIsRefusedWithoutEnoughCoins() {
        tapUnlockOnSasuke(1999);
        PlayContext select = (PlayContext) phone.screen();
        // One coin short, nothing is charged and the message box shows instead.
        assertEquals(1999, GameSaver.state.totalCoins);
        assertTrue(select.characters.get(1).owned);
        assertTrue(select.messageBox.active);
    }
}
