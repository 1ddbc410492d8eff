/*
 * Runs a series of duel stages that pass results to each other through a shared GameContext. With
 * survival count 0 the constructor rebuilds the reserve list and builds gameplay at once.
 * Otherwise it queues the fighter atlases still needed, and render polls the asset manager until
 * loading finishes and then calls initGameplay. Once state is 1 each frame draws, updates and
 * checks for defeats as GameScreen does. advanceStage scores the stage, keeps the left fighter's
 * health in carriedHealth for the next initGameplay, and counts a left win in survivalCount, which
 * picks the path the next constructor takes.
 */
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

public class PlayScreen implements Screen {

    /**
     * 0 until initGameplay has built the board, battle and pause menu, then 1; each callback that
     * touches those objects checks it first.
     */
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
        this.settings.listener = new PlayStateCallback(this.settings, this.game, this.settings);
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
                // Each unlocked variant j is added as variant j+1, so a fighter with 3 variants
                // whose second is locked adds variants 1 and 3.
                for (int j = 0; j < count; j++)
                    if (!this.settings.fighters.get(i).isVariantLocked(j))
                        this.settings.reserves.add(
                                new GameContext.Placement(this.settings.fighters.get(i).hero, j+1));
            }
            // placements is appended to and not cleared here, so any earlier entries stay in it.
            this.settings.placements.add(new GameContext.Placement(
                    this.settings.current, this.settings.currentVariant));
            // The first stage starts at once; later stages start from render once the asset manager
            // reports loading done.
            initGameplay();
        }
        else {

            // Queues the atlases that are not loaded yet; gameplay starts once loading finishes.
            if (this.settings.teamMode) {

                // The current fighter's atlas, and its alt atlas when currentHasAlt is set, are
                // queued only when neither the left fighter nor the partner already has that name.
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
                // The target's atlases are skipped when the left fighter or the partner shares its
                // name; nothing else follows in the constructor, so returning early loses no work.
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
                // Single play queues only the current fighter's atlases, and only when its name
                // differs from the left fighter's; when nothing is queued, render starts gameplay
                // as soon as the asset manager reports nothing left to load.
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

    /**
     * Empty because initGameplay creates the AI, and on later stages the board does not exist yet
     * when show runs.
     */
    @Override
    public void show() {
    }
    @Override
    public void render(float delta) {

        // A resumed flag is consumed by whichever frame comes next, a loading frame included,
        // though pause and resume only set it once state is 1.
        if (resumed) {
            delta = 0;
            resumed = false;
        }
        if (state != 1) {

            // AssetManager.update loads a step and returns true once everything queued is loaded;
            // the frame that builds gameplay draws nothing, and drawing starts on the next one.
            if (game.assets.update())
                this.initGameplay();
            return;
        }
        elapsed += delta;

        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The camera follows updateCamera except while a team board is swapping on either side.
        if (!board.teamMode || !board.leftSwapping && !board.rightSwapping) {

            battle.updateCamera(camera);
        }
        camera.update();
        Game.spriteBatch.setProjectionMatrix(camera.combined);
        Game.spriteBatch.begin();

        // The same 56 by 18 backdrop rectangle from (-28, -2) as in GameScreen, timed by elapsed.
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
        // stateTime advances between the draw pass and the update pass.
        battle.stateTime += delta;
        switch (battle.phase) {


            case 0:
                battle.updateIntro(delta); break;
            case 1:
                battle.updateFight(delta);
                if (settings.teamMode) {
                    // In team play a side ends only when both of its fighters are defeated,
                    // as in GameScreen.
                    if (board.getLeftPlayer().defeated == 1 && board.getLeftReserve().defeated == 1) {
                        // The stage ends only once pulseTime reaches 1 and the downed left fighter
                        // is in state 10 and moving under 1 unit a step horizontally.
                        battle.pulseTime = Game.clampProgress(2*delta, battle.pulseTime);
                        if (board.getLeftPlayer().state == 10 &&
                                Math.abs(board.getLeftPlayer().body.getLinearVelocity().x) < 1 &&
                                battle.pulseTime >= 1) {

                            advanceStage(false);

                        }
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
                    // A single downed fighter on either side ends nothing; only the other side's
                    // hitbox is stepped and the frame ends here.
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

                    // Single play ends on the first defeated fighter, with the left side tested
                    // first.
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

                            // A right defeat is a left win, which raises survivalCount inside
                            // advanceStage.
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
        // Before gameplay exists there is no pause menu viewport, so resizes are ignored.
        if (state == 1)
            pauseMenu.viewport.update(width, height, false);
    }

    @Override
    public void pause() {
        // Pause and resume do nothing until gameplay is built, since the board and battle are
        // still null.
        if (state == 1) {

            // The board is always paused here, so the next resume hands input to the pause
            // dispatcher unless the phase is 2.
            board.setPaused(true);
            resumed = true;
        }
    }

    @Override
    public void resume() {
        if (state == 1) {

            resumed = true;
            // Phase 2 is tested first, so the end menu keeps input even when the board is paused.
            if (battle.phase == 2) {
                Gdx.input.setInputProcessor(pauseMenu.endMenuDispatcher);
            } else if (board.isPaused()) {
                Gdx.input.setInputProcessor(pauseMenu.pauseDispatcher);
            } else {
                Gdx.input.setInputProcessor(pauseMenu.touchOverlay);
            }
        }
    }

    @Override
    public void hide() {
        // Before gameplay exists there is no pause menu and no music to stop.
        if (state == 1)
            pauseMenu.battleMusic.stop();
    }

    @Override
    public void dispose() {}

    /**
     * Builds the stage in the same order as GameScreen's constructor, then replaces the left
     * player's health and creates the AI; state becomes 1 only at the end, so the guarded
     * callbacks never see a partly built stage.
     */
    public final void initGameplay() {

        this.pauseMenu = new PauseMenu(game.atlas, settings);
        this.backdrop = settings.createStageView(settings.stage, game.assets);
        board = (!settings.teamMode)?
                new GameContactListener(camera, backdrop) :
                new VersusLevel(camera, backdrop);
        pauseMenu.buildPauseMenu(board);
        board.bindActions(pauseMenu.touchOverlay, pauseMenu.pauseDispatcher);
        if (settings.leftName().equals(settings.currentName())) board.mirrorMatch = true;
        // Health carried from the previous stage replaces the left fighter's starting health; on
        // the first stage it is whatever carriedHealth the context already holds.
        board.getLeftPlayer().health = settings.carriedHealth;
        battle = (!settings.teamMode)?
                new BattleScreen(game, settings, board, pauseMenu) :
                new MenuSlots(game, settings, board, pauseMenu);
        // Created here rather than in show because on later stages the board exists only after
        // loading finishes.
        board.ai = new ReactiveAi(board.getRightPlayer(), board.getLeftPlayer(), settings.difficulty);
        this.state = 1;
    }

    // Shows the end menu, records score and coins and carries the health into the next stage.
    public final void advanceStage(boolean leftWin) {

        // Scoring follows GameScreen's advanceStage: the same stat weights, health bonus,
        // difficulty multiplier, 500 per earlier survival win and one coin per 20 points.
        pauseMenu.buildEndMenu(this.game.atlas, leftWin);
        pauseMenu.endMenu.highScore = GameSaver.state.highScore;
        pauseMenu.endMenu.totalCoins = GameSaver.state.totalCoins;
        Gdx.input.setInputProcessor(pauseMenu.endMenuDispatcher);
        pauseMenu.endMenu.healthBonus = board.getLeftPlayer().health/480f;
        if (board.teamMode) {

            pauseMenu.endMenu.healthBonus += board.getLeftPartner().health/480f;
            pauseMenu.endMenu.healthBonus /= 2;
        }
        pauseMenu.endMenu.healthBonus++;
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
        // Difficulty comes from pauseMenu.matchConfig, with 1.5 for 1, 2.0 for 2 and 0.75 for any
        // other value; a score of 400 at difficulty 2 becomes 800.
        pauseMenu.endMenu.score *= (pauseMenu.matchConfig.difficulty == 1)
                ? 1.5f : ((pauseMenu.matchConfig.difficulty == 2)
                ? 2.0f : 0.75f);
        // survivalCount here counts the wins before this stage, so after two wins the bonus is
        // 1000.
        pauseMenu.endMenu.score += 500 * settings.survivalCount;
        if (pauseMenu.endMenu.score > pauseMenu.endMenu.highScore) {

            pauseMenu.endMenu.highScore = pauseMenu.endMenu.score;
            GameSaver.state.raiseHighScore(pauseMenu.endMenu.score);
        }
        // The coins come from the score after the survival bonus: 1400 points earn 70 coins.
        pauseMenu.endMenu.coinsEarned = pauseMenu.endMenu.score/20;
        pauseMenu.endMenu.totalCoins += pauseMenu.endMenu.coinsEarned;
        GameSaver.state.addCoins(pauseMenu.endMenu.coinsEarned);
        // Phase 2 stops render from entering this method again, since the defeat checks run only
        // in phase 1.
        battle.phase = 2;
        // Stored on a loss as well as a win; the next initGameplay copies it into the left
        // player's health.
        this.settings.carriedHealth = board.getLeftPlayer().health;
        // The survival count only rises after this score is computed, so the new win gives no bonus until
        // the next stage.
        if (leftWin) settings.survivalCount++;
    }

    /**
     * Steps the left hitbox if it exists and its state is not -1, otherwise the right one under
     * the same test, and only for a fighter whose defeated value is 0.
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
