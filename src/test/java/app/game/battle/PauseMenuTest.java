/*
 * Exercises the pause menu of a practice match: pausing, the settings page with its volumes and
 * d-pad layout, the opponent's jump switch, and the result dialog's rewarded ad, plus one check of
 * the board's per-frame effect list. practice() builds the match the way character select hands it
 * on and lets the DifficultyScreen queue it. It then waits for the intro to end and leaves the
 * LevelScreen in the level field for the test. In these tests, a tap at (400, 430) toggles the
 * pause.
 */
package app.game.battle;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.dravevo.animeclashofthemultiverse.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fighter2.Fighter;
import app.game.DifficultyScreen;
import app.game.Game;
import app.game.GameContext;
import app.game.LevelScreen;
import app.game.LoadingScreen;
import app.game.config.GameSaver;
import app.game.core.RectArea;
import app.game.item.PatternMover;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The in-battle menus of a practice match, driven by taps on the running app. */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
    private Phone phone;
    private LevelScreen level;

    /** Starts a practice match the way the character select hands one on. */
    private void practice() {
        phone = Phone.start();
        while (phone.screen() instanceof LoadingScreen) phone.frames(1);
        GameContext mode = new GameContext();
        mode.gameMode = 3;
        mode.mainFighter = GameContext.Hero.NARUTO;
        mode.leftHasAlt = mode.hasSecondVariant(GameContext.Hero.NARUTO, 1);
        if (mode.leftHasAlt) mode.leftVariantAlt = mode.mapVariant(GameContext.Hero.NARUTO, 1);
        mode.setCurrentFighter(GameContext.Hero.ICHIGO, 1);
        mode.stage = GameContext.StageType.DEEP_FORREST;
        // Unlike in the battle tests, the DifficultyScreen is made the current screen, and mode 3
        // lets it queue the practice match itself.
        phone.game.setScreen(new DifficultyScreen(phone.game, mode, 0));
        phone.game.assets.finishLoading();
        // runUntil returns the LevelScreen once it replaces the difficulty screen.
        level = phone.runUntil(LevelScreen.class, 10);
        for (int i = 0; i < 600 && level.battle.phase == 0; i++) phone.frames(1);
        assertEquals("the intro ends", 1, level.battle.phase);
    }

    /** Pauses and opens a page of the pause list. */
    private void open(float x, float y) {
        phone.tap(400, 430);
        phone.run(1);
        phone.tap(x, y);
        phone.run(1);
    }

    @Test
    public void pauseAndResume() {
        practice();
        phone.tap(400, 430);
        assertTrue(level.board.isPaused());
        // While paused, the pause dispatcher takes input; on resume the touch overlay takes it
        // back.
        assertSame(level.pauseMenu.pauseDispatcher, Gdx.input.getInputProcessor());
        phone.run(1);
        phone.tap(400, 430);
        assertFalse(level.board.isPaused());
        assertSame(level.pauseMenu.touchOverlay, Gdx.input.getInputProcessor());
    }

    @Test
    public void theSettingsButtonsCycleTheSavedVolumes() {
        practice();
        // (402, 225) opens the settings page, page 3.
        open(402, 225);
        assertEquals(3, level.pauseMenu.pauseLogic.page);
        // One tap on this button leaves sfx at 0 and music at its starting 6.
        phone.tap(440, 240);
        assertEquals(0f, GameSaver.state.sfxVolume, 0f);
        assertEquals(6f, GameSaver.state.musicVolume, 0f);
        phone.tap(440, 190);
        phone.tap(440, 190);
        // Two taps step music from 6 to 0 to 1, along the cycle SaveDataTest shows. The player's
        // volume is the step over 6, so step 1 plays at 1/6.
        assertEquals(1f, GameSaver.state.musicVolume, 0f);
        assertEquals(1 / 6f, Game.music.getVolume(), 1e-4f);
    }

    @Test
    public void aDraggedDPadStaysWhereItWasDroppedAfterARestart() {
        practice();
        open(402, 225);
        // (402, 140) enters the control-editing mode, where a drag moves the d-pad.
        phone.tap(402, 140);
        phone.run(1);
        // Drag the d-pad from its default centre to (200, 150).
        phone.touch(MotionEvent.ACTION_DOWN, 106, 112);
        phone.frames(1);
        for (int i = 1; i <= 4; i++) {
            // Four moves of (23.5, 9.5) take the touch from (106, 112) to exactly (200, 150).
            phone.touch(MotionEvent.ACTION_MOVE, 106 + 23.5f * i, 112 + 9.5f * i);
            phone.frames(1);
        }
        phone.touch(MotionEvent.ACTION_UP, 200, 150);
        phone.frames(1);
        // "Done" sits in the ring that the pause icon opens.
        phone.tap(400, 430);
        phone.run(1);
        phone.tap(400, 200);
        assertFalse(level.pauseMenu.pauseLogic.changingControls);
        assertSame(level.pauseMenu.pauseDispatcher, Gdx.input.getInputProcessor());
        // The d-pad's right arm now sits right of the new centre.
        RectArea right = (RectArea) level.pauseMenu.buttons.get(6);
        // The arm's centre is the new centre x plus 26 plus 22, giving 248, at the new centre's y
        // of 150.
        assertEquals(200 + 26 + 22, right.bounds.x + right.bounds.width / 2, 0.5f);
        assertEquals(150, right.bounds.y + right.bounds.height / 2, 0.5f);

        // The restarted app reads the dropped position back from storage.
        phone = phone.restart();
        assertEquals(200, GameSaver.state.dpadX, 0.5f);
        assertEquals(150, GameSaver.state.dpadY, 0.5f);
    }

    @Test
    public void anEffectAfterAFinishedOneStillRunsThatFrame() {
        practice();
        List<PatternMover> events = level.board.pendingEvents;
        // Clearing the list leaves only the two effects added here.
        events.clear();
        PatternMover finished = new PatternMover(new Vector2(), 0, 1);
        finished.finished = true;
        PatternMover next = new PatternMover(new Vector2(), 0, 1);
        events.add(finished);
        events.add(next);
        // One frame must remove the finished effect and still update the one after it, whose
        // stateTime rises above 0.
        phone.frames(1);
        assertFalse(events.contains(finished));
        assertTrue(next.stateTime > 0);
    }

    @Test
    public void theJumpSwitchMakesThePracticeOpponentJump() {
        practice();
        Fighter opponent = level.board.getRightPlayer();
        float ground = opponent.body.getPosition().y;
        // (402, 180) opens page 4, where (300, 190) turns the jump switch on.
        open(402, 180);
        assertEquals(4, level.pauseMenu.pauseLogic.page);
        phone.tap(300, 190);
        assertTrue(level.pauseMenu.pauseLogic.controlFlags.wantsJump);
        phone.tap(400, 430);
        float highest = ground;
        // Over 120 frames the highest y is tracked; the opponent must rise more than half a unit
        // above where it stood.
        for (int i = 0; i < 120; i++) {
            phone.frames(1);
            highest = Math.max(highest, opponent.body.getPosition().y);
        }
        assertTrue("the opponent never left the ground", highest > ground + 0.5f);
    }

    @Test
    public void watchingTheRewardedAdAddsItsCoins() {
        practice();
        // finishLevel(true) opens the result dialog as a win without playing the fight.
        level.finishLevel(true);
        TutorialStateMachine dialog = level.pauseMenu.endMenu;
        int coins = GameSaver.state.totalCoins;
        phone.tap(740, 55);
        phone.run(0.5f);
        phone.tap(740, 55);
        phone.run(1);
        // Two taps reach state 2, where (600, 240) starts the ad; two frames later 300 coins are
        // added and the dialog is at state 4.
        assertEquals(2, dialog.state);
        phone.tap(600, 240);
        phone.frames(2);
        assertEquals(coins + 300, GameSaver.state.totalCoins);
        assertEquals(4, dialog.state);
    }
}
