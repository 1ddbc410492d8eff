package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;

import android.opengl.GLES20;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.fighter2.GameContactListener;
import app.fighter2.VersusLevel;
import game.ai.CounterAi;
import app.game.battle.PauseMenu;
import app.game.config.GameSaver;
import app.scene.location.Location;

public class LevelScreen implements Screen {

	public GameContext config;

	public OrthographicCamera camera;
	public PauseMenu pauseMenu;

	public BattleScreen battle;

	public boolean resetPending = false;

	public Location boardView;
	public DuelWorld board;

	public final Game game;

	public float elapsed = 0f;
	public CounterAi ai;

	public LevelScreen(Game game, GameContext config) {
		this.game = game;
		this.config = config;
		config.listener = new ContextListener(config, game, config);
		config.gameMode = 3;

		camera = new OrthographicCamera();
		camera.setToOrtho(false, 14f, 6f); // viewport 14 units wide

		pauseMenu = new PauseMenu(game.atlas, config);
		boardView = config.createStageView(config.stage, game.assets);

		if (!config.teamMode) {
			board = new GameContactListener(camera, boardView);
		} else {
			board = new VersusLevel(camera, boardView);
		}

		pauseMenu.buildPauseMenu(board);
		board.bindActions(pauseMenu.touchOverlay, pauseMenu.pauseDispatcher);
		// A mirror match when the left name equals the current name; the right fighter is tinted.
		if (config.leftName().equals(config.currentName())) {
			board.mirrorMatch = true;
		}

		if (!config.teamMode) {
			battle = new BattleScreen(game, config, board, pauseMenu);
		} else {
			battle = new MenuSlots(game, config, board, pauseMenu);
		}
	}

	@Override
	public void show() {
		ai = new CounterAi(board.getRightPlayer(), board.getLeftPlayer(), config.difficulty);
		board.ai = this.ai;
		pauseMenu.pauseLogic.controlFlags = this.ai;
	}

	@Override
	public void pause() {
		board.setPaused(true);
		resetPending = true;
	}

	@Override
	public void resume() {
		// Setting this makes the next frame run with a zero delta, so time spent away does not
		// jump the match forward.
		resetPending = true;
		if (battle.phase == 2) {
			Gdx.input.setInputProcessor(pauseMenu.endMenuDispatcher);
		} else if (board.isPaused()) {
			Gdx.input.setInputProcessor(pauseMenu.pauseDispatcher);
		} else {
			Gdx.input.setInputProcessor(pauseMenu.touchOverlay);
		}
	}

	@Override
	public void render(float dt) {
		// Consumes the flag from pause() or resume(), turning the first frame after a pause or resume into
		// a zero-time step.
		if (resetPending) {
			resetPending = false;
			dt = 0f;
		}

		// Advance time and clear the color buffer
		elapsed += dt;
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		// The camera stops following only in team mode while either side's swap is in
		// progress.
		if (!board.teamMode || !board.leftSwapping && !board.rightSwapping) {
			battle.updateCamera(camera);
		}
		camera.update();

		// The batch takes the camera matrix before drawing, so the camera must be updated first.
		Game.spriteBatch.setProjectionMatrix(camera.combined);
		Game.spriteBatch.begin();

		// Draw the stage background
		boardView.draw(elapsed, -28.0F, -2.0F, 56.0F, 18.0F);

		switch (battle.phase) {
			case 0:
				// pre-fight countdown
				battle.drawCountdown(dt);
				break;
			case 1:
				// active fight
				battle.drawOverlay(dt);
				battle.updateScene(dt);
				break;
			case 2:
				// match end
				battle.updateResult(dt);
				break;
			default:
				break;
		}

		Game.spriteBatch.end();

		battle.stateTime += dt;

		switch (battle.phase) {
			case 0:
				// pre-fight tick, no meter update yet
				battle.updateIntro(dt);
				break;

			case 1:
				battle.updateFight(dt);

				fillMeter(board.getLeftPlayer());
				fillMeter(board.getRightPlayer());

				// After a knockout, pulseTime rises at two units per second, so the end screen
				// waits at least half a second and also waits for the loser to reach state 10 and
				// nearly stop horizontally.
				if (board.getLeftPlayer().defeated == 1) {
					// left fighter lost => finish match
					battle.pulseTime = Game.clampProgress(2.0F * dt, battle.pulseTime);
					if (board.getLeftPlayer().state == 10 && Math.abs(board.getLeftPlayer().body.getLinearVelocity().x) < 1.0F && battle.pulseTime >= 1.0F) {
						// False means the right fighter won.
						finishLevel(false);
					}
					// The winner's hitbox keeps stepping during the knockout wait.
					tickPiece(board.getRightPlayer(), dt);

				} else {
					// Returning here skips nothing else, since the fight case has no work after
					// this branch.
					if (board.getRightPlayer().defeated != 1) {
						// still fighting
						return;
					}

					// right fighter lost => finish match
					battle.pulseTime = Game.clampProgress(2.0F * dt, battle.pulseTime);
					if (board.getRightPlayer().state == 10 && Math.abs(board.getRightPlayer().body.getLinearVelocity().x) < 1.0F && battle.pulseTime >= 1.0F) {
						finishLevel(true);
					}
					tickPiece(board.getLeftPlayer(), dt);
				}
				break;
			case 2:
				// match ended
		}
	}

	@Override
	public void resize(int w, int h) {
		pauseMenu.viewport.update(w, h, false);
	}

	@Override
	public void hide() {
		pauseMenu.battleMusic.stop();
	}

	@Override
	public void dispose() {}

	public final void finishLevel(boolean isLeftWinner) {
		pauseMenu.buildEndMenu(game.atlas, isLeftWinner);
		pauseMenu.endMenu.highScore = GameSaver.state.highScore;
		pauseMenu.endMenu.totalCoins = GameSaver.state.totalCoins;

		Gdx.input.setInputProcessor(pauseMenu.endMenuDispatcher);

		// The score multiplier is 1 plus the left health over 480, e.g. 240 health gives 1.5.
		pauseMenu.endMenu.healthBonus = board.getLeftPlayer().health / 480.0f;
		pauseMenu.endMenu.healthBonus += 1.0f;

		pauseMenu.endMenu.highestCombo = board.getLeftPlayer().maxCombo;
		pauseMenu.endMenu.attackCount = board.getLeftPlayer().lightHits;
		pauseMenu.endMenu.superAttackCount = board.getLeftPlayer().superHits;
		pauseMenu.endMenu.ultimateAttackCount = board.getLeftPlayer().ultimateHits;
		pauseMenu.endMenu.teleportCount = board.getLeftPlayer().teleportCount;
		pauseMenu.endMenu.damageBlocked = board.getLeftPlayer().damageBlocked;
		pauseMenu.endMenu.damageDeflected = board.getLeftPlayer().damageDeflected;

		int score = board.scoreFor(board.getLeftPlayer());
		pauseMenu.endMenu.score = (int) (score * pauseMenu.endMenu.healthBonus);
		// Difficulty 1 multiplies by 1.5, difficulty 2 by 2, and any other value by 1; each
		// survival win then adds a flat 500.
		float difficultyMul = pauseMenu.matchConfig.difficulty == 1 ? 1.5f : pauseMenu.matchConfig.difficulty == 2 ? 2.0f : 1.0f;
		pauseMenu.endMenu.score = (int) (pauseMenu.endMenu.score * difficultyMul);
		pauseMenu.endMenu.score += config.survivalCount * 500;
		// The high score is raised only when this score beats the stored maximum, which then
		// becomes the new maximum.
		if (pauseMenu.endMenu.score > pauseMenu.endMenu.highScore) {
			pauseMenu.endMenu.highScore = pauseMenu.endMenu.score;
			GameSaver.state.raiseHighScore(pauseMenu.endMenu.highScore);
		}
		// Coins are a twentieth of the score with integer division, e.g. 1990 gives 99.
		pauseMenu.endMenu.coinsEarned = pauseMenu.endMenu.score / 20;
		pauseMenu.endMenu.totalCoins += pauseMenu.endMenu.coinsEarned;
		GameSaver.state.addCoins(pauseMenu.endMenu.coinsEarned);
		// Phase 2 stops the fight branch, so this runs once per match.
		battle.phase = 2;
	}

	/**
	 * Only in state 0: health rises by 2 until it reaches 479 or above, meter is pinned to 235,
	 * and teleport energy climbs by one per frame up to 240.
	 */
	public final void fillMeter(Fighter fighter) {
		if (fighter.state == 0) {
			if (fighter.health < 479) {
				fighter.health += 2;
				if (fighter.damageTotal > 1) {
					fighter.damageTotal -= 2;
				}
			}
			if (fighter.meter != 235) {
				fighter.meter = 235;
			}
			if (fighter.teleportEnergy != 240) {
				if (fighter.teleportEnergy < 240) {
					fighter.teleportEnergy = fighter.teleportEnergy + 1;
				} else {
					fighter.teleportEnergy = 240;
				}
			}
		}
	}

	public final void tickPiece(Fighter fighter, float delta) {
		if (fighter.defeated == 0) {
			// Only one hitbox steps per frame, with the left one taking precedence; a state of -1
			// means it is skipped.
			if (fighter.leftHitbox != null && fighter.leftHitbox.state != -1) {
				fighter.leftHitbox.step(delta);
			} else if (fighter.rightHitbox != null && fighter.rightHitbox.state != -1) {
				fighter.rightHitbox.step(delta);
			}
		}
	}
}
