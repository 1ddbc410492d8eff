/*
 * Plays whole battles through the app's own screens. battle() builds a GameContext the way the
 * difficulty screen would and loads its assets, and each test then sets a battle screen. Helpers
 * wait out the intro, find on-screen controls by action id, and tap or hold them until the result
 * dialog shows. choose() pages that dialog to its menu and picks a button. The tests then check
 * the screen that follows, the saved coins and score, and what survives a restart. The phone field
 * is shared by all helpers, so a second battle() in one test reuses the running app.
 */
package app.game;

import android.view.MotionEvent;

import com.dravevo.animeclashofthemultiverse.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.game.battle.PauseMenu;
import app.game.battle.TutorialStateMachine;
import app.game.config.GameSaver;
import app.game.core.CircleArea;
import app.game.core.RectArea;
import app.game.core.TouchArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Battles and what follows them, played with taps on the running app. */
@RunWith(RobolectricTestRunner.class)
public class BattleFlowTest {
    private Phone phone;

    /** Starts the app; the start chain loads the shared assets. */
    private void start() {
        // The loop gives the loading screen single frames until it hands over; later reads of
        // GameSaver.state and the atlas depend on that handover having happened.
        phone = Phone.start();
        while (phone.screen() instanceof LoadingScreen) phone.frames(1);
    }

    /** Naruto against Ichigo (Gon and Kakashi as partners), loaded as the difficulty screen loads a battle. */
    private GameContext battle(int gameMode, boolean team) {
        // A second call within the same test reuses the running app instead of starting a new one.
        if (phone == null) start();
        GameContext mode = new GameContext();
        mode.gameMode = gameMode;
        mode.teamMode = team;
        mode.fighters = new ArrayList<>();
        // Each saved roster entry becomes a CharacterActor and only its spec is kept, so
        // mode.fighters holds one entry per characterStore index, in store order.
        for (int i = 0; i < GameSaver.state.characterStore.size(); i++) {
            mode.fighters.add(new CharacterActor(phone.game.atlas, GameSaver.state.characterStore.nameOf(i),
                    GameSaver.state.characterStore.valueOf(i), 0, 0).spec);
        }
        mode.mainFighter = GameContext.Hero.NARUTO;
        // The alternate variant for slot 1 is mapped only when it exists, so leftVariantAlt stays
        // unset for a fighter without one.
        mode.leftHasAlt = mode.hasSecondVariant(mode.mainFighter, 1);
        if (mode.leftHasAlt) mode.leftVariantAlt = mode.mapVariant(mode.mainFighter, 1);
        mode.setCurrentFighter(GameContext.Hero.ICHIGO, 1);
        mode.secondFighter = GameContext.Hero.GON;
        mode.opponent = GameContext.Hero.KAKASHI;
        mode.stage = GameContext.StageType.DEEP_FORREST;
        // The difficulty screen queues a practice battle itself, the others on the player's choice.
        DifficultyScreen difficulty = new DifficultyScreen(phone.game, mode, 0);
        // Skipping applySettings for mode 3 keeps the practice battle from being queued a second
        // time, since the constructor already queues it.
        if (gameMode != 3) difficulty.applySettings(mode);
        // finishLoading blocks until every queued asset is in, so the battle screen built next
        // finds its textures without running frames first.
        phone.game.assets.finishLoading();
        return mode;
    }

    /** Runs the intro; it ends with the fight running and the controls taking the touches. */
    private void fight(BattleScreen controller) {
        // Allows up to 600 single frames; if phase is still 0 after that, the assertion fails and
        // its message reports the intro step that was reached.
        for (int i = 0; i < 600 && controller.phase == 0; i++) phone.frames(1);
        assertEquals("the intro ends, step " + controller.introStep, 1, controller.phase);
    }

    /** The centre of the on-screen control that reports the given id. */
    private float[] control(PauseMenu menu, int id) {
        // The first area with a matching actionId wins. A circle gives its centre directly;
        // anything else is cast to RectArea and its centre computed, e.g. bounds x 100 and width
        // 40 give x 120.
        for (TouchArea area : menu.buttons) {
            if (area.actionId != id) continue;
            if (area instanceof CircleArea) return new float[] {((CircleArea) area).circle.x, ((CircleArea) area).circle.y};
            RectArea arm = (RectArea) area;
            return new float[] {arm.bounds.x + arm.bounds.width / 2, arm.bounds.y + arm.bounds.height / 2};
        }
        // Failing here keeps a missing id from turning into taps at some other place on the
        // screen.
        throw new AssertionError("no control " + id);
    }

    private void press(PauseMenu menu, int id) {
        float[] at = control(menu, id);
        phone.tap(at[0], at[1]);
    }

    /**
     * The control stays down for the given number of frames. The extra frame after the release
     * lets the up event be handled before the next touch.
     */
    private void hold(PauseMenu menu, int id, int frames) {
        float[] at = control(menu, id);
        phone.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        phone.frames(frames);
        phone.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        phone.frames(1);
    }

    /** Walks up to the opponent and taps attack until the match is over; a weak opponent (health) makes it short. */
    private void knockOut(BattleScreen controller, PauseMenu menu, DuelWorld board, int health, float seconds) {
        fight(controller);
        // A health of 10 shortens the fight; 0 leaves the opponent's health as the battle set it.
        if (health > 0) board.getRightPlayer().health = health;
        // The cap is seconds times 30 iterations, so 240 allows up to 7200 and 20 allows up to
        // 600; the loop also stops as soon as phase reaches 2.
        for (int i = 0; i < seconds * 30 && controller.phase != 2; i++) {
            // This is the horizontal gap from the left fighter to the right one. Beyond 2.5 units
            // the left fighter holds id 2 if the opponent is to the right, id 1 if to the left,
            // for 4 frames; closer, it taps control 7.
            float dx = board.getRightPlayer().body.getPosition().x - board.getLeftPlayer().body.getPosition().x;
            if (Math.abs(dx) > 2.5f) hold(menu, dx > 0 ? 2 : 1, 4);
            else press(menu, 7);
        }
        assertEquals("the result dialog shows", 2, controller.phase);
    }

    /** Through the stats, the score and the coins to the menu, then a menu button and its "Yes". */
    private void choose(TutorialStateMachine dialog, float y, boolean confirm) {
        // Each tap at (740, 55), after half a second's wait, moves the dialog one state on; at
        // state 4 the menu buttons answer.
        while (dialog.state < 4) {
            phone.run(0.5f);
            phone.tap(740, 55);
        }
        phone.run(0.5f);
        // The y picks the menu button: in these tests 280 replays or continues, 240 returns to
        // character select, and 200 goes to the main menu.
        phone.tap(400, y);
        phone.run(0.5f);
        // (360, 200) answers the confirmation prompt; survival's continue passes false because it
        // shows none.
        if (confirm) phone.tap(360, 200);
    }

    @Test
    public void aNormalMatchPlayedWithAttackTapsEndsInTheResultsAndPaysCoins() {
        GameContext mode = battle(0, false);
        // Coins are read before the match so the payout can be checked as a difference.
        int coins = GameSaver.state.totalCoins;
        phone.game.setScreen(new GameScreen(phone.game, mode));
        GameScreen match = (GameScreen) phone.screen();
        knockOut(match.battle, match.pauseMenu, match.board, 0, 240);
        TutorialStateMachine dialog = match.pauseMenu.endMenu;
        assertTrue(dialog.won);
        // Coins earned are the score divided by 20 with integer division, e.g. a score of 1050
        // pays 52.
        assertEquals(dialog.score / 20, dialog.coinsEarned);
        assertTrue(dialog.coinsEarned > 0);
        assertEquals(coins + dialog.coinsEarned, GameSaver.state.totalCoins);
        assertEquals(GameSaver.state.totalCoins, dialog.totalCoins);
        assertTrue(GameSaver.state.highScore >= dialog.score);
        // On the coins page, the ad watched to the end pays its reward.
        phone.tap(740, 55);
        phone.run(0.5f);
        phone.tap(740, 55);
        phone.run(0.5f);
        // The total after the match payout is the baseline for the ad reward of 300.
        int paid = GameSaver.state.totalCoins;
        phone.tap(600, 240);
        phone.run(0.5f);
        assertEquals(paid + 300, GameSaver.state.totalCoins);

        // Replaying with confirmation builds a new GameScreen around the very same GameContext
        // object.
        choose(dialog, 280, true);
        GameScreen again = phone.runUntil(GameScreen.class, 1);
        assertNotSame(match, again);
        assertSame(mode, again.settings);

        // Coins and the high score stay saved.
        int total = GameSaver.state.totalCoins, high = GameSaver.state.highScore;
        // restart reloads from storage, so equal values mean both were written out, not only held
        // in memory.
        phone = phone.restart();
        assertEquals(total, GameSaver.state.totalCoins);
        assertEquals(high, GameSaver.state.highScore);
    }

    @Test
    public void theResultButtonsChangeFightersAndExitToTheMainMenu() {
        GameContext mode = battle(0, false);
        phone.game.setScreen(new GameScreen(phone.game, mode));
        GameScreen match = (GameScreen) phone.screen();
        // A health of 10 and a 20-second cap keep the match short; leaving for character select
        // keeps gameMode 0.
        knockOut(match.battle, match.pauseMenu, match.board, 10, 20);
        choose(match.pauseMenu.endMenu, 240, true);
        PlayContext select = phone.runUntil(PlayContext.class, 1);
        assertEquals(0, select.settings.gameMode);

        mode = battle(0, false);
        phone.game.setScreen(new GameScreen(phone.game, mode));
        match = (GameScreen) phone.screen();
        knockOut(match.battle, match.pauseMenu, match.board, 10, 20);
        choose(match.pauseMenu.endMenu, 200, true);
        phone.runUntil(MainMenuScreen.class, 1);
    }

    @Test
    public void survivalGoesOnToASecondOpponentAfterAWin() {
        // Mode 1 is played on a PlayScreen.
        GameContext mode = battle(1, false);
        phone.game.setScreen(new PlayScreen(phone.game, mode));
        PlayScreen first = (PlayScreen) phone.screen();
        knockOut(first.battle, first.pauseMenu, first.board, 10, 20);
        // The win alone raises survivalCount to 1, before any button is pressed.
        assertEquals(1, mode.survivalCount);
        // "Continue" goes on at once, without "Are you sure?".
        choose(first.pauseMenu.endMenu, 280, false);
        PlayScreen second = (PlayScreen) phone.screen();
        assertNotSame(first, second);
        // The next opponent differs from the first one, Ichigo.
        assertNotEquals(GameContext.Hero.ICHIGO, mode.current);
        // The new screen loads before its board exists, so state 1 is waited for, up to 600
        // frames, before the board is read.
        for (int i = 0; i < 600 && second.state != 1; i++) phone.frames(1);
        // The left fighter starts the second fight with the health carried over from the first.
        assertEquals(mode.carriedHealth, second.board.getLeftPlayer().health);
        fight(second.battle);
    }

    @Test
    public void aStageRunClosesWhileTheNextStageLoads() {
        GameContext mode = battle(1, false);
        // With survivalCount at 1 the screen starts as a later stage of a run.
        mode.survivalCount = 1;
        phone.game.setScreen(new PlayScreen(phone.game, mode));
        // State 0 shows it is still loading when dispose is called; the test passes if that throws
        // nothing.
        assertEquals(0, ((PlayScreen) phone.screen()).state);
        // The activity's destroy hides the screen.
        phone.game.dispose();
    }

    @Test
    public void practiceRestarts() {
        // Practice is mode 3 on a LevelScreen, and replaying must bring a new LevelScreen rather
        // than reuse this one.
        GameContext mode = battle(3, false);
        phone.game.setScreen(new LevelScreen(phone.game, mode));
        LevelScreen practice = (LevelScreen) phone.screen();
        knockOut(practice.battle, practice.pauseMenu, practice.board, 10, 20);
        choose(practice.pauseMenu.endMenu, 280, true);
        assertNotSame(practice, phone.runUntil(LevelScreen.class, 1));
    }

    @Test
    public void inATeamMatchTheSwitchButtonBringsInThePartner() {
        GameContext mode = battle(0, true);
        phone.game.setScreen(new GameScreen(phone.game, mode));
        GameScreen match = (GameScreen) phone.screen();
        fight(match.battle);
        // The fighter on the field before the switch, kept to check where it ends up.
        Fighter first = match.board.getLeftPlayer();
        // Control 12 swaps at once: the board's left player becomes players index 2, and the
        // battle's fighter 0 becomes fighters index 2.
        press(match.pauseMenu, 12);
        assertSame(match.board.players.get(2), match.board.getLeftPlayer());
        assertSame(match.battle.fighters.get(2), match.battle.getFighter(0));
        // After three seconds the swap has finished, and the outgoing fighter stands at x -50
        // within half a unit.
        phone.run(3);
        assertFalse(match.board.leftSwapping);
        assertEquals(-50, first.body.getPosition().x, 0.5f);
    }

    /** Opens the tutorial from the main menu. */
    private PlayerSession tutorial() {
        // Here start() always launches a new app, unlike the reuse in battle().
        start();
        phone.game.setScreen(new MainMenuScreen(phone.game));
        phone.run(1);
        // The tap at (400, 200) on the main menu opens the tutorial, which arrives as a
        // PlayerSession.
        phone.tap(400, 200);
        return phone.runUntil(PlayerSession.class, 5);
    }

    @Test
    public void theTutorialStepsThroughAndReturnsToTheMainMenu() {
        PlayerSession tutorial = tutorial();
        // Text pages go on with a tap after a second; practice steps wait for the move they show.
        for (int i = 0; i < 100 && phone.screen() == tutorial; i++) {
            // Each numbered case performs the input its step waits for, using the pause menu's
            // control ids. The long holds (80, 110 and 540 frames) keep a control down long enough
            // for that step to count.
            switch (tutorial.stepIndex) {
                case 6: hold(tutorial.pauseMenu, 2, 80); break;
                case 8: press(tutorial.pauseMenu, 7); break;
                case 10: hold(tutorial.pauseMenu, 5, 80); break;
                case 12: press(tutorial.pauseMenu, 3); phone.run(1); break;
                case 14: press(tutorial.pauseMenu, 9); phone.run(1); break;
                case 16: hold(tutorial.pauseMenu, 4, 110); break;
                case 18: phone.run(0.5f); break;
                case 19:
                    // Paused and resumed on the page after the hit, the page still goes on with a tap.
                    phone.tap(400, 420);
                    phone.run(0.5f);
                    phone.tap(400, 420);
                    phone.run(1.1f);
                    phone.tap(400, 240);
                    assertNotEquals(19, tutorial.stepIndex);
                    break;
                case 20: press(tutorial.pauseMenu, 8); phone.run(0.5f); break;
                // Two controls pressed back to back give the combined input this step waits for.
                case 23: press(tutorial.pauseMenu, 4); press(tutorial.pauseMenu, 9); phone.run(1); break;
                case 25: press(tutorial.pauseMenu, 2); press(tutorial.pauseMenu, 2); phone.run(0.5f); break;
                // The longest hold is followed by five seconds for the step to play out.
                case 29: hold(tutorial.pauseMenu, 4, 540); phone.run(5); break;
                default: phone.run(1.1f); phone.tap(400, 240);
            }
        }
        // If the loop ended by its cap instead of a screen change, this wait fails.
        phone.runUntil(MainMenuScreen.class, 0);
    }

    @Test
    public void theTutorialPauseMenuRestartsAndSkips() {
        PlayerSession tutorial = tutorial();
        // (400, 420) pauses the tutorial, and (400, 175) followed by (360, 175) restarts it with a
        // new PlayerSession.
        phone.tap(400, 420);
        phone.run(1);
        phone.tap(400, 175);
        phone.run(1);
        phone.tap(360, 175);
        PlayerSession again = phone.runUntil(PlayerSession.class, 0);
        assertNotSame(tutorial, again);
        phone.run(1);
        phone.tap(400, 420);
        phone.run(1);
        // (400, 125) and its confirmation skip straight to the main menu.
        phone.tap(400, 125);
        phone.run(1);
        phone.tap(360, 175);
        phone.runUntil(MainMenuScreen.class, 0);
    }
}
