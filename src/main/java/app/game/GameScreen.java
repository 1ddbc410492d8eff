/*
 * Runs one duel as a libGDX screen around a shared GameContext. The constructor gives the context
 * a new callback and builds a fixed 14 by 6 camera, the pause menu, a stage backdrop, a board and
 * a battle object, with the team flag picking both the board and battle kinds. Each render frame
 * clears the screen, draws the backdrop and the battle's phase view inside one sprite batch pass,
 * then advances the battle and checks whether either side has been defeated. When a beaten side
 * has settled, advanceStage fills the end menu with stats, score and coins, stores them through
 * GameSaver and moves the battle to phase 2. Pause and resume set a flag that zeroes the next
 * frame's time step, and resume picks which dispatcher receives input.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;

import android.opengl.GLES20;

import game.ai.ReactiveAi;
import app.game.battle.PauseMenu;
import app.game.config.GameSaver;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.fighter2.GameContactListener;
import app.fighter2.VersusLevel;
import app.scene.location.Location;

public class GameScreen implements Screen {

    public final Game game;
    public OrthographicCamera camera;

    public GameContext settings;
    public DuelWorld board;
    public PauseMenu pauseMenu;
    public Location backdrop;
    public BattleScreen battle;
    /**
     * Set by pause and resume; render reads it once to zero the next frame's delta, then clears
     * it.
     */
    public boolean resumed = false;
    /**
     * Running time handed to the backdrop's draw; it grows only by the deltas render receives, so
     * zeroed frames add nothing.
     */
    public float elapsed = 0;

    public GameScreen (Game game, GameContext settings) {
        this.game = game;
        this.settings = settings;
        // The callback is installed before any view is built, and game mode 0 marks this context as
        // driven by a single-duel screen rather than PlayScreen.
        this.settings.listener = new StateTransitionCallback(settings, game, this.settings);
        this.settings.gameMode = 0;
        camera = new OrthographicCamera();
        // A y-up view 14 units wide and 6 high, set once here.
        camera.setToOrtho(false, 14, 6);
        pauseMenu = new PauseMenu(game.atlas, this.settings);
        backdrop = this.settings.createStageView(this.settings.stage, game.assets);
        // Single contexts get a GameContactListener world and team ones a
        // VersusLevel; the battle picked below must follow the same flag.
        board = (!this.settings.teamMode)?
                new GameContactListener(camera, backdrop):
                new VersusLevel(camera, backdrop);
        // The pause menu is built around the board before bindActions hands the board its
        // touchOverlay and pauseDispatcher, and before the battle object receives both.
        pauseMenu.buildPauseMenu(board);
        board.bindActions(pauseMenu.touchOverlay, pauseMenu.pauseDispatcher);
        // Both sides field the same fighter and variant: a mirror match, whose right fighter is tinted.
        if (this.settings.leftName().equals(this.settings.currentName())) board.mirrorMatch = true;
        // MenuSlots serves as the battle for team contexts and BattleScreen otherwise; both get
        // the same board and pause menu made above.
        battle = (!this.settings.teamMode)?
                new BattleScreen(game, this.settings, board, pauseMenu) :
                new MenuSlots(game, this.settings, board, pauseMenu);

    }

    /**
     * Each call replaces board.ai with a new ReactiveAi, so any AI left from an earlier show is
     * dropped.
     */
    @Override
    public void show() {

        // The AI steers the right player against the left one, using the context difficulty.
        board.ai = new ReactiveAi(board.getRightPlayer(), board.getLeftPlayer(),
                this.settings.difficulty);
    }
    @Override
    public void render(float delta) {

        // The first frame after pause or resume runs with zero delta, so elapsed, stateTime and
        // every update below add no time for the gap.
        if (resumed) {
            delta = 0;
            resumed = false;
        }
        elapsed += delta;
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The camera stays frozen only while a team board has a swap in progress on either
        // side.
        if (!board.teamMode || !board.leftSwapping && !board.rightSwapping) {

            battle.updateCamera(camera);
        }
        camera.update();
        Game.spriteBatch.setProjectionMatrix(camera.combined);
        // All drawing for the frame happens inside this one begin and end pair; the phase updates
        // after end run outside it.
        Game.spriteBatch.begin();

        // The backdrop covers 56 by 18 units from (-28, -2), four times the view's width and three
        // times its height.
        backdrop.draw(elapsed, -28, -2, 56, 18);
        // Phase 0 draws the countdown, 1 the overlay and scene, 2 the result; any other value
        // draws only the backdrop.
        switch (battle.phase) {

            case 0:
                battle.drawCountdown(delta);
                break;
            case 1:
                battle.drawOverlay(delta);
                battle.updateScene(delta);
                break;
            case 2:
                battle.updateResult(delta);
                break;
        }
        Game.spriteBatch.end();
        // stateTime advances between the draw pass and the update pass.
        battle.stateTime += delta;
        // Phase 0 runs the intro and phase 1 the fight followed by the defeat checks; phase 2 has
        // no update here, because its result view already ran in the draw pass.
        switch (battle.phase) {


            case 0:
                battle.updateIntro(delta); break;
            case 1:
                battle.updateFight(delta);
                // In team play a side ends only when both of its fighters are defeated; one
                // downed fighter just lets the other side's hitbox keep running.
                if (settings.teamMode) {
                    if (board.getLeftPlayer().defeated == 1 && board.getLeftReserve().defeated == 1) {
                        // pulseTime goes through Game.clampProgress with twice the frame time on
                        // every frame the side is down; the stage ends only once it is at least 1,
                        // the downed fighter is in state 10 and its horizontal speed is under 1.
                        battle.pulseTime = Game.clampProgress(2*delta, battle.pulseTime);
                        if (board.getLeftPlayer().state == 10 &&
                                Math.abs(board.getLeftPlayer().body.getLinearVelocity().x) < 1 &&
                                battle.pulseTime >= 1) {

                            advanceStage(false);

                        }
                        // Until the stage ends, the other side keeps stepping its hitbox through
                        // tickRunner, and the return skips the remaining checks for this frame.
                        tickRunner(board.getRightPlayer(), delta);
                        return;
                    }
                    else if (board.getRightPlayer().defeated == 1 && board.getRightReserve().defeated == 1) {
                        battle.pulseTime = Game.clampProgress(2*delta, battle.pulseTime);
                        if (board.getRightPlayer().state == 10 &&
                                Math.abs(board.getRightPlayer().body.getLinearVelocity().x) < 1 &&
                                battle.pulseTime >= 1) {

                            advanceStage(true);

                        }
                        tickRunner(board.getLeftPlayer(), delta);
                        return;
                    }
                    if (board.getLeftPlayer().defeated == 1) {
                        tickRunner(board.getRightPlayer(), delta);
                        return;
                    }
                    if (board.getRightPlayer().defeated == 1) {
                        tickRunner(board.getLeftPlayer(), delta);
                        return;
                    }
                }
                else {

                    // In single play the first defeated fighter decides the stage, and the left
                    // side is again tested first.
                    if (board.getLeftPlayer().defeated == 1) {
                        battle.pulseTime = Game.clampProgress(2*delta, battle.pulseTime);
                        if (board.getLeftPlayer().state == 10 &&
                                Math.abs(board.getLeftPlayer().body.getLinearVelocity().x) < 1 &&
                                battle.pulseTime >= 1) {

                            advanceStage(false);

                        }
                        tickRunner(board.getRightPlayer(), delta);
                        return;
                    }
                    if (board.getRightPlayer().defeated == 1) {

                        battle.pulseTime = Game.clampProgress(2*delta, battle.pulseTime);
                        if (board.getRightPlayer().state == 10 &&
                                Math.abs(board.getRightPlayer().body.getLinearVelocity().x) < 1 &&
                                battle.pulseTime >= 1) {

                            advanceStage(true);

                        }
                        tickRunner(board.getLeftPlayer(), delta);
                        return;
                    }
                }
                break;
            case 2:

                break;
        }
    }

    @Override
    public void resize(int width, int height) {
        // Only the pause menu viewport follows the window size; the camera keeps the size set in
        // the constructor.
        pauseMenu.viewport.update(width, height, false);
    }

    @Override
    public void pause() {
        // The board is always paused here, so unless it is unpaused elsewhere, the next resume
        // outside phase 2 hands input to the pause dispatcher.
        board.setPaused(true);
        resumed = true;
    }

    @Override
    public void resume() {
        resumed = true;
        // Phase 2 is tested first, so the end menu keeps input even while the board is paused.
        if (battle.phase == 2) {
            Gdx.input.setInputProcessor(pauseMenu.endMenuDispatcher);
        }
        else if (board.isPaused()) {
            Gdx.input.setInputProcessor(pauseMenu.pauseDispatcher);
        }
        else {
            Gdx.input.setInputProcessor(pauseMenu.touchOverlay);
        }
    }

    @Override
    public void hide() {
        // Only the pause menu battle music is released; the board and battle are left as they
        // are.
        pauseMenu.battleMusic.stop();
    }

    @Override
    public void dispose() {}


    // Shows the end menu and records the match score and coins.
    public final void advanceStage(boolean leftWin) {

        // The saved high score and coin total are copied in before anything changes, so the
        // comparison and coin sum below start from the stored values.
        pauseMenu.buildEndMenu(this.game.atlas, leftWin);
        pauseMenu.endMenu.highScore = GameSaver.state.highScore;
        pauseMenu.endMenu.totalCoins = GameSaver.state.totalCoins;
        Gdx.input.setInputProcessor(pauseMenu.endMenuDispatcher);
        // The multiplier is 1 plus health over 480, averaged with the left partner's in
        // team mode; for example 240 health gives 1.5.
        pauseMenu.endMenu.healthBonus = board.getLeftPlayer().health/480f;
        if (board.teamMode) {

            pauseMenu.endMenu.healthBonus += board.getLeftPartner().health/480f;
            pauseMenu.endMenu.healthBonus /= 2;
        }
        pauseMenu.endMenu.healthBonus++;
        // Outside team mode every stat comes from the left player alone.
        pauseMenu.endMenu.highestCombo = board.getLeftPlayer().maxCombo;
        pauseMenu.endMenu.attackCount = board.getLeftPlayer().lightHits;
        pauseMenu.endMenu.superAttackCount = board.getLeftPlayer().superHits;
        pauseMenu.endMenu.ultimateAttackCount = board.getLeftPlayer().ultimateHits;
        pauseMenu.endMenu.teleportCount = board.getLeftPlayer().teleportCount;
        pauseMenu.endMenu.damageBlocked = board.getLeftPlayer().damageBlocked;
        pauseMenu.endMenu.damageDeflected = board.getLeftPlayer().damageDeflected;
        // In team mode each stat keeps the higher of the two fighters' values.
        if (board.teamMode) {

            if (board.getLeftPartner().maxCombo > pauseMenu.endMenu.highestCombo) {
                pauseMenu.endMenu.highestCombo = board.getLeftPartner().maxCombo;
            }
            if (board.getLeftPartner().lightHits > pauseMenu.endMenu.attackCount) {
                pauseMenu.endMenu.attackCount = board.getLeftPartner().lightHits;
            }
            if (board.getLeftPartner().superHits > pauseMenu.endMenu.superAttackCount) {

                pauseMenu.endMenu.superAttackCount = board.getLeftPartner().superHits;
            }
            if (board.getLeftPartner().ultimateHits > pauseMenu.endMenu.ultimateAttackCount) {

                pauseMenu.endMenu.ultimateAttackCount = board.getLeftPartner().ultimateHits;
            }
            if (board.getLeftPartner().teleportCount > pauseMenu.endMenu.teleportCount) {

                pauseMenu.endMenu.teleportCount = board.getLeftPartner().teleportCount;
            }
            if (board.getLeftPartner().damageBlocked > pauseMenu.endMenu.damageBlocked) {

                pauseMenu.endMenu.damageBlocked = board.getLeftPartner().damageBlocked;
            }
            if (board.getLeftPartner().damageDeflected > pauseMenu.endMenu.damageDeflected) {

                pauseMenu.endMenu.damageDeflected = board.getLeftPartner().damageDeflected;
            }
        }
        // For example 10 light, 2 super, 1 ultimate, 3 teleports, combo 4, 70 blocked and 2
        // deflected give 100+40+40+60+120+70+50 = 480; 120 health gives a bonus of 1.25, so the
        // score is 600, and the cast drops any fraction.
        pauseMenu.endMenu.score = (int) ((
                pauseMenu.endMenu.attackCount * 10 +
                pauseMenu.endMenu.superAttackCount * 20 +
                pauseMenu.endMenu.ultimateAttackCount * 40 +
                pauseMenu.endMenu.teleportCount * 20 +
                pauseMenu.endMenu.highestCombo * 30 +
                pauseMenu.endMenu.damageBlocked +
                pauseMenu.endMenu.damageDeflected * 25
            )
            * pauseMenu.endMenu.healthBonus);
        // Read from the pause menu's matchConfig: 1 scales by 1.5, 2 by 2.0 and any other value by
        // 0.75, so the 600 above becomes 900 at difficulty 1.
        pauseMenu.endMenu.score *= (pauseMenu.matchConfig.difficulty == 1)
                ? 1.5f : ((pauseMenu.matchConfig.difficulty == 2)
                ? 2.0f : 0.75f);
        // Each survival win adds a flat 500 to the score.
        pauseMenu.endMenu.score += 500 * settings.survivalCount;
        // The stored best is raised only when the score beats it; equal scores leave it as it is.
        if (pauseMenu.endMenu.score > pauseMenu.endMenu.highScore) {

            pauseMenu.endMenu.highScore = pauseMenu.endMenu.score;
            // Both the end menu's copy and the saved state are raised, so the menu shows the new
            // best without rereading GameSaver.
            GameSaver.state.raiseHighScore(pauseMenu.endMenu.score);
        }
        // One coin per 20 points of the final score: 900 plus 500 for one survival win is 1400,
        // which earns 70 coins.
        pauseMenu.endMenu.coinsEarned = pauseMenu.endMenu.score/20;
        // The menu's total and the saved total gain the same coins.
        pauseMenu.endMenu.totalCoins += pauseMenu.endMenu.coinsEarned;
        GameSaver.state.addCoins(pauseMenu.endMenu.coinsEarned);
        // Setting phase 2 last stops render from calling this again, since the defeat checks run
        // only in phase 1.
        battle.phase = 2;
    }

    /**
     * Steps at most one hitbox: the left one if it exists and its state is not -1, otherwise the
     * right one under the same test; a fighter whose defeated value is not 0 is left alone.
     */
    public final void tickRunner(Fighter player, float delta) {

        if (player.defeated == 0) {
            if (player.leftHitbox != null &&
                    player.leftHitbox.state != -1) {

                player.leftHitbox.step(delta);
            }
            else if (player.rightHitbox != null &&
                    player.rightHitbox.state != -1) {

                player.rightHitbox.step(delta);
            }
        }
    }
}
