package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import android.opengl.GLES20;

import game.ai.ReactiveAi;
import app.game.battle.PauseMenu;
import app.game.config.GameSaver;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.fighter2.GameContactListener;
import app.fighter2.VersusLevel;
import app.scene.location.Location;

import java.util.ArrayList;

/**
 * Screen for a run of stages: health and the win counter carry over between stages, and gameplay
 * waits until the fighter atlases are loaded.
 */
public class PlayScreen implements Screen {

    public int state = 0;
    public final Game game;
    public OrthographicCamera camera;

    public GameContext settings;
    public DuelWorld board;
    public PauseMenu pauseMenu;
    public Location backdrop;
    public BattleScreen battle;
    public boolean resumed = false;
    public float elapsed;

    public PlayScreen(Game game, GameContext settings) {

        elapsed = 0;
        this.game = game;
        this.settings = settings;
        this.settings.listener = new SurvivalRouter(this.settings, this.game, this.settings);
        // game mode 1 marks the context as driven by this screen, unlike GameScreen, which sets 0.
        this.settings.gameMode = 1;
        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, 14, 6);
        // At survival count 0 the reserve list is rebuilt from every unreserved slot, with slot numbers
        // starting at 1, and the current fighter joins the placements.
        if (settings.survivalCount == 0) {

            this.settings.reserves = new ArrayList<>();
            int count = 0;
            for (int i = 0; i < this.settings.fighters.size(); i++) {

                count = this.settings.fighters.get(i).variantCount;
                for (int j = 0; j < count; j++)
                    if (!this.settings.fighters.get(i).isVariantLocked(j))
                        this.settings.reserves.add(
                                new GameContext.Placement(this.settings.fighters.get(i).hero, j+1));
            }
            this.settings.placements.add(new GameContext.Placement(
                    this.settings.current, this.settings.currentVariant));
            // The first stage starts at once; later stages start from render once the asset manager
            // reports loading done.
            initGameplay();
        }
        else {

            // Queues the atlases that are not loaded yet; gameplay starts once loading finishes.
            if (this.settings.teamMode) {

                // An atlas shared with the left or partner fighter is not queued again.
                if (!this.settings.leftName().equals(this.settings.currentName()) &&
                        !this.settings.partnerName().equals(this.settings.currentName())) {
                    game.assets
                            .load(this.settings.currentName() + ".txt",
                                    TextureAtlas.class);

                    if (this.settings.currentHasAlt) {
                        game.assets
                                .load(this.settings.currentAltName() + ".txt",
                                        TextureAtlas.class);

                    }
                }
                // An early return here still leaves state at 0, so gameplay starts later in d.
                if (this.settings.leftName().equals(this.settings.targetName()) ||
                        this.settings.partnerName().equals(this.settings.targetName()))
                    return;

                game.assets
                        .load(this.settings.targetName() + ".txt",
                                TextureAtlas.class);
                if (!this.settings.targetHasAlt) return;
                game.assets
                        .load(this.settings.targetAltName() + ".txt",
                                TextureAtlas.class);

            }
            else {
                if (this.settings.leftName().equals(this.settings.currentName())) return;
                game.assets
                        .load(this.settings.currentName() + ".txt",
                                TextureAtlas.class);

                if (!this.settings.currentHasAlt) return;
                game.assets
                        .load(this.settings.currentAltName() + ".txt",
                                TextureAtlas.class);

            }
        }
    }

    @Override
    public void show() {
    }
    @Override
    public void render(float delta) {

        if (resumed) {
            delta = 0;
            resumed = false;
        }
        // Until initGameplay sets state to 1 the frame only polls loading and draws nothing.
        if (state != 1) {

            if (game.assets.update())
                this.initGameplay();
            return;
        }
        elapsed += delta;

        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (!board.finished || !board.slowMotion && !board.wasAttacked) {

            battle.updateCamera(camera);
        }
        camera.update();
        Game.spriteBatch.setProjectionMatrix(camera.combined);
        Game.spriteBatch.begin();

        backdrop.draw(elapsed, -28, -2, 56, 18);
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
        battle.stateTime += delta;
        switch (battle.phase) {


            case 0:
                battle.updateIntro(delta); break;
            case 1:
                battle.updateFight(delta);
                if (settings.teamMode) {
                    // In team play a side ends only when both of its fighters are defeated,
                    // as in GameScreen.
                    if (board.getLeftPlayer().defeated == 1 && board.getPlayer1().defeated == 1) {
                        // The timer fills at twice the frame rate, so at 60 frames it is full
                        // after about half a second.
                        battle.pulseTime = Game.clampProgress(2*delta, battle.pulseTime);
                        // The stage ends once the fallen fighter is in state 10, almost still on
                        // x, and the timer is full.
                        if (board.getLeftPlayer().state == 10 &&
                                Math.abs(board.getLeftPlayer().body.getLinearVelocity().x) < 1 &&
                                battle.pulseTime >= 1) {

                            // A false value here means the right side won.
                            advanceStage(false);

                        }
                        tickRunner(board.getRightPlayer(), delta);
                        // Returning ends the frame; updateFight has already run for it.
                        return;
                    }
                    else if (board.getRightPlayer().defeated == 1 && board.getPlayer2().defeated == 1) {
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
        // Before gameplay exists there is no viewport to resize.
        if (state == 1)
            pauseMenu.viewport.update(width, height, false);
    }

    @Override
    public void pause() {
        // Pause and resume do nothing until gameplay is built, since the board and battle are
        // still null.
        if (state == 1) {

            board.setPaused(true);
            resumed = true;
        }
    }

    @Override
    public void resume() {
        if (state == 1) {

            resumed = true;
            if (battle.phase == 2) {
                Gdx.input.setInputProcessor(pauseMenu.confirmRenderer);
            } else if (board.isPaused()) {
                Gdx.input.setInputProcessor(pauseMenu.menuRenderer);
            } else {
                Gdx.input.setInputProcessor(pauseMenu.touchOverlay);
            }
        }
    }

    @Override
    public void hide() {
        // Before gameplay exists there is no pause menu and no music to stop.
        if (state == 1)
            pauseMenu.fadeTween.stop();
    }

    @Override
    public void dispose() {}

    public final void initGameplay() {

        this.pauseMenu = new PauseMenu(game.atlas, settings);
        this.backdrop = settings.createStageView(settings.stage, game.assets);
        board = (!settings.teamMode)?
                new GameContactListener(camera, backdrop) :
                new VersusLevel(camera, backdrop);
        pauseMenu.buildPauseMenu(board);
        board.bindActions(pauseMenu.touchOverlay, pauseMenu.menuRenderer);
        if (settings.leftName().equals(settings.currentName())) board.started = true;
        // The left fighter starts with the health carried over from the previous stage.
        board.getLeftPlayer().health = settings.carriedHealth;
        battle = (!settings.teamMode)?
                new BattleScreen(game, settings, board, pauseMenu) :
                new TeamBattleScreen(game, settings, board, pauseMenu);
        // Unlike GameScreen, the AI is set here, because the body of a is empty.
        board.effects = new ReactiveAi(board.getRightPlayer(), board.getLeftPlayer(), settings.difficulty);
        // Setting state last means d never touches a half-built world.
        this.state = 1;
    }

    // Shows the end menu, records score and coins and carries the health into the next stage.
    public final void advanceStage(boolean leftWin) {

        pauseMenu.buildEndMenu(this.game.atlas, leftWin);
        pauseMenu.endMenu.touchY = GameSaver.state.maxStage;
        pauseMenu.endMenu.dragStartY = GameSaver.state.totalCoins;
        Gdx.input.setInputProcessor(pauseMenu.confirmRenderer);
        // The multiplier is 1 plus health over 480, so 480 health doubles the score.
        pauseMenu.endMenu.fadeSpeed = board.getLeftPlayer().health/480f;
        if (board.finished) {

            pauseMenu.endMenu.fadeSpeed += board.getFirstPlayer().health/480f;
            pauseMenu.endMenu.fadeSpeed /= 2;
        }
        pauseMenu.endMenu.fadeSpeed++;
        pauseMenu.endMenu.pendingIndex = board.getLeftPlayer().maxCombo;
        pauseMenu.endMenu.counterA = board.getLeftPlayer().lightHits;
        pauseMenu.endMenu.counterB = board.getLeftPlayer().heavyHits;
        pauseMenu.endMenu.counterC = board.getLeftPlayer().specialHits;
        pauseMenu.endMenu.counterD = board.getLeftPlayer().stompCount;
        pauseMenu.endMenu.counterF = board.getLeftPlayer().damageDealt;
        pauseMenu.endMenu.counterE = board.getLeftPlayer().totalDamage;
        // On a finished board each stat keeps the higher of the two fighters' values.
        if (board.finished) {

            if (board.getFirstPlayer().maxCombo > pauseMenu.endMenu.pendingIndex) {
                pauseMenu.endMenu.pendingIndex = board.getFirstPlayer().maxCombo;
            }
            if (board.getFirstPlayer().lightHits > pauseMenu.endMenu.counterA) {
                pauseMenu.endMenu.counterA = board.getFirstPlayer().lightHits;
            }
            if (board.getFirstPlayer().heavyHits > pauseMenu.endMenu.counterB) {

                pauseMenu.endMenu.counterB = board.getFirstPlayer().heavyHits;
            }
            if (board.getFirstPlayer().specialHits > pauseMenu.endMenu.counterC) {

                pauseMenu.endMenu.counterC = board.getFirstPlayer().specialHits;
            }
            if (board.getFirstPlayer().stompCount > pauseMenu.endMenu.counterD) {

                pauseMenu.endMenu.counterD = board.getFirstPlayer().stompCount;
            }
            if (board.getFirstPlayer().damageDealt > pauseMenu.endMenu.counterF) {

                pauseMenu.endMenu.counterF = board.getFirstPlayer().damageDealt;
            }
            if (board.getFirstPlayer().totalDamage > pauseMenu.endMenu.counterE) {

                pauseMenu.endMenu.counterE = board.getFirstPlayer().totalDamage;
            }
        }
        // Worked example: 3 specials and 1 combo at multiplier 2 gives (120+30)*2 = 300.
        pauseMenu.endMenu.touchX = (int) ((
                        pauseMenu.endMenu.counterA * 10 +
                        pauseMenu.endMenu.counterB * 20 +
                        pauseMenu.endMenu.counterC * 40 +
                        pauseMenu.endMenu.counterD * 20 +
                        pauseMenu.endMenu.pendingIndex * 30 +
                        pauseMenu.endMenu.counterF +
                        pauseMenu.endMenu.counterE * 25
        )
                * pauseMenu.endMenu.fadeSpeed);
        // Config 1 scales by 1.5, config 2 by 2, and any other value by 0.75.
        pauseMenu.endMenu.touchX *= (pauseMenu.matchConfig.difficulty == 1)
                ? 1.5f : ((pauseMenu.matchConfig.difficulty == 2)
                ? 2.0f : 0.75f);
        // Each stage already won adds 500.
        pauseMenu.endMenu.touchX += 500 * settings.survivalCount;
        if (pauseMenu.endMenu.touchX > pauseMenu.endMenu.touchY) {

            pauseMenu.endMenu.touchY = pauseMenu.endMenu.touchX;
            GameSaver.state.unlockStage(pauseMenu.endMenu.touchX);
        }
        // Coins are a twentieth of the score, rounded down, so 300 gives 15.
        pauseMenu.endMenu.dragStartX = pauseMenu.endMenu.touchX/20;
        pauseMenu.endMenu.dragStartY += pauseMenu.endMenu.dragStartX;
        GameSaver.state.addCoins(pauseMenu.endMenu.dragStartX);
        battle.phase = 2;
        // The left fighter's remaining health is saved for the next stage even after a loss.
        this.settings.carriedHealth = board.getLeftPlayer().health;
        // The survival count only rises after this score is computed, so the new win gives no bonus until
        // the next stage.
        if (leftWin) settings.survivalCount++;
    }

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
