/*
 * Runs a guided tutorial match: the fight starts with only the first on-screen control, and
 * stepIndex walks the player through steps 0 to 31 of hint text and practice. Text steps are drawn
 * in render and advanced by taps in the anonymous input handler once they have been shown for over
 * a second. Some of those taps add the next control to pauseMenu.buttons and call openMenu to hand
 * input to the controls. Practice steps are checked each frame through updateHold, which watches
 * the left fighter, fires the control's callback and gives input back to the tap handler once the
 * move has lasted long enough. inputPending records which input processor owns the screen, so
 * toggling pause returns to the right one, and the final tap switches to MainMenuScreen.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import android.opengl.GLES20;

import game.ai.PassiveAi;
import app.game.battle.BlankLabelListener;
import app.game.battle.ChoiceListener;
import app.game.battle.DisplayToggler;
import app.game.battle.LifeBarView;
import app.game.battle.PageFiveListener;
import app.game.battle.PageFourListener;
import app.game.battle.PageThreeListener;
import app.game.battle.PauseMenu;
import app.game.battle.RepeatPageListener;
import app.game.battle.StateTwoAltSwitcher;
import app.game.config.GameSaver;
import app.game.core.CircleArea;
import app.game.core.HandleDispatcher;
import app.game.core.LabelRectHandle;
import app.game.core.RectArea;
import app.game.core.RectHandle;
import app.game.core.TouchAreaDispatcher;
import app.fighter2.Fighter;
import app.fighter2.GameContactListener;
import app.scene.location.Location;

/**
 * The actual tutorial session screen. Owns the battle world, the pause menu
 * and the state the on-screen hints are waiting for.
 */
public class PlayerSession implements Screen {
    /**
     * Set by pause and resume so that the next render call runs with a delta of 0.
     */
    public boolean justResumed = false;
    /**
     * Current tutorial step. render draws and checks by it, and the tap handler and updateHold
     * advance it. Step 20 can move it back to 18.
     */
    public int stepIndex = 0;
    /**
     * Advances only while the board is unpaused and drives the tap-hint animation frame, so the
     * hint freezes during pause.
     */
    public float elapsedTime = 0;
    /**
     * While true, render skips battle.updateFight, so the fight stands still. It is set when step
     * 18 detects the threat and cleared on every frame of step 20.
     */
    public boolean waiting = false;
    /**
     * Reused for every touch, so touchDown allocates no vector.
     */
    public Vector3 touchPoint = new Vector3();
    /**
     * True while the tutorial tap handler owns input, false once openMenu has given it to the
     * on-screen controls. Unpausing reads it to pick the processor to restore.
     */
    public boolean inputPending = false;
    /**
     * Seconds the current text step has been shown. Taps advance only after it exceeds 1, and each
     * advance resets it to 0.
     */
    public float stepTimer;
    /**
     * Seconds the expected move has been seen during a practice step. updateHold compares it with
     * the step's interval and resets it only when the step advances.
     */
    public float holdTimer;
    /**
     * Seconds since the expected move was last seen. After 0.5 s the tap hint is shown again.
     */
    public float idleTimer;
    /**
     * Whether the tap hint for the current practice step is drawn. updateHold clears it while the
     * move is performed and sets it after 0.5 s idle.
     */
    public boolean stepReady = true;
    public final Game game;
    public GameContext settings;
    public OrthographicCamera camera;
    public PauseMenu pauseMenu;
    public Location background;
    public GameContactListener board;
    public BattleScreen battle;
    public Sprite superButton;
    public Sprite guardButton;
    public Sprite jumpButton;
    public Sprite attackButton;
    public Sprite chargeButton;
    public Sprite dpadRightButton;
    public Sprite dpadLeftButton;
    public Sprite dpadUpButton;
    public Animation<Sprite> tapAnimation;
    public Rectangle pauseBounds;
    public InputAdapter inputHandler;

    /**
     * Builds the battle with the tutorial changes: extra pause-menu entries, a battle that starts
     * in phase 1, and only the first on-screen control kept. It ends by giving input to the
     * tutorial tap handler.
     */
    public PlayerSession(Game game, final GameContext settings) {
        this.game = game;
        this.settings = settings;
        // The same settings object is passed twice, both as context and as the final argument.
        settings.listener = new GameScreenFactory(settings, game, settings);
        this.settings.gameMode = 2;
        camera = new OrthographicCamera();
        // The world camera shows 14 by 6 units with y pointing up. The background below is drawn
        // in these units.
        camera.setToOrtho(false, 14f, 6f);
        this.pauseMenu = new PauseMenu(game.atlas, settings);
        this.background = settings.createStageView(settings.stage, game.assets);
        this.board = new GameContactListener(this.camera, this.background);

        // Pause-menu entries are appended in this order, and the dispatcher built below sees the
        // list only after buildWidgets.
        this.pauseMenu.pauseLogic.widgets.add(new RectHandle(400, 420, 30, new DisplayToggler(this.pauseMenu.pauseLogic, this)));
        this.pauseMenu.pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "", 402, 175, 1, new BlankLabelListener(this.pauseMenu.pauseLogic)));
        this.pauseMenu.pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Controls", 400, 275, 1, new StateTwoAltSwitcher(this.pauseMenu.pauseLogic)));
        this.pauseMenu.pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Settings", 400, 225, 1, new PageThreeListener(this.pauseMenu.pauseLogic)));
        this.pauseMenu.pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Restart Tutorial", 400, 175, 1, new PageFourListener(this.pauseMenu.pauseLogic)));
        this.pauseMenu.pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Skip Tutorial", 400, 125, 1, new PageFiveListener(this.pauseMenu.pauseLogic)));
        this.pauseMenu.pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "", 402, 175, 1, new BlankLabelListener(this.pauseMenu.pauseLogic)));
        this.pauseMenu.pauseLogic.widgets.add(new LabelRectHandle(Game.fontNote, "Yes", 360, 175, 1, new ChoiceListener(this.pauseMenu.pauseLogic)));
        this.pauseMenu.pauseLogic.widgets.add(new LabelRectHandle(Game.fontNote, "No", 440, 175, 1, new RepeatPageListener(this.pauseMenu.pauseLogic)));
        this.pauseMenu.pauseLogic.buildWidgets();
        // Created after buildWidgets so it wraps the complete widget list.
        this.pauseMenu.pauseDispatcher = new HandleDispatcher(this.pauseMenu.pauseLogic.widgets, this.pauseMenu.viewport.getCamera());
        // Gives the board the current control overlay and the pause dispatcher. openMenu repeats
        // this whenever it replaces the overlay.
        this.board.bindActions(this.pauseMenu.touchOverlay, this.pauseMenu.pauseDispatcher);
        // A mirror match if the selected fighter and variant are the main ones. Otherwise
        // mirrorMatch stays false.
        if (settings.mainFighter == settings.current && settings.leftVariant == settings.currentVariant) {
            this.board.mirrorMatch = true;
        }
        this.battle = new BattleScreen(game, settings, this.board, this.pauseMenu);
        // Phase 1 is the branch of render that draws the tutorial steps. Starting there bypasses
        // the phase 0 countdown and intro.
        this.battle.phase = 1;
        int i;
        // Keeps each control's colour and sets its alpha to 1, making the normal sprites fully
        // opaque.
        for (i = 0; i < this.pauseMenu.buttons.size(); ++i) {
            this.pauseMenu.buttons.get(i).normalSprite.setColor(this.pauseMenu.buttons.get(i).normalSprite.getColor().r, this.pauseMenu.buttons.get(i).normalSprite.getColor().g, this.pauseMenu.buttons.get(i).normalSprite.getColor().b, 1.0f);
        }
        this.board.roundState = 1;
        // Only the first control stays; the others are added back step by step.
        for (i = this.pauseMenu.buttons.size() - 1; i > 0; --i) {
            this.pauseMenu.buttons.remove(i);
        }
        // These sprites are drawn only inside the hint text of the text steps. They are separate
        // from the sprites of the controls added later.
        this.superButton = game.atlas.createSprite("control_super_t");
        this.guardButton = game.atlas.createSprite("control_guard_t");
        this.jumpButton = game.atlas.createSprite("control_jump_t");
        this.attackButton = game.atlas.createSprite("control_attack_t");
        this.chargeButton = game.atlas.createSprite("control_charge_t");
        this.dpadRightButton = game.atlas.createSprite("control_dpad_right_t");
        this.dpadLeftButton = game.atlas.createSprite("control_dpad_left_t");
        game.atlas.createSprite("control_dpad_down_t");
        this.dpadUpButton = game.atlas.createSprite("control_dpad_up_t");
        // Each frame of the tap animation lasts 0.04 s and loops, indexed by elapsedTime.
        this.tapAnimation = new Animation<Sprite>(0.04f, game.atlas.createSprites("tap"), Animation.PlayMode.LOOP);

        // Given in pause-viewport coordinates, it covers x 385 to 415 and y 405 to 435, which is
        // centred on 400,420, the point given to the first pause widget.
        this.pauseBounds = new Rectangle(385, 405, 30, 30);

        this.inputHandler = new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Screen coordinates have y pointing down. Unprojecting through the pause camera
                // converts them into the same space as pauseBounds.
                touchPoint.set(screenX, screenY, 0f);
                pauseMenu.viewport.getCamera().unproject(touchPoint);
                if (pauseBounds.contains(touchPoint.x, touchPoint.y)) {
                    // Pausing hands input to the pause dispatcher. Unpausing hands it back to
                    // whichever processor owned it before: this handler during text steps, the
                    // control overlay during practice steps.
                    if (board.isPaused()) {
                        if (inputPending) {
                            Gdx.input.setInputProcessor(inputHandler);
                        }else{
                            Gdx.input.setInputProcessor(pauseMenu.touchOverlay);
                        }
                    }else{
                        Gdx.input.setInputProcessor(pauseMenu.pauseDispatcher);
                    }
                    // Flips the pause state after the processor switch, so the isPaused checks
                    // above see the state from before the toggle.
                    board.setPaused(board.isPaused() == false);
                }else{
                    System.out.println("Screen Clicked");
                    // Taps during a step's first second are ignored and do not advance it. Each
                    // case below prepares what the following step needs.
                    if (stepTimer > 1) {
                        switch (stepIndex) {
                            case 5:
                                // The right and left arrows are mirrored around dpadX. With dpadX
                                // 100, dpadSpread 1 and dpadSize 1, right sits at 148 and left at
                                // 52, both 75 by 64 at dpadY. They become buttons 1 and 2, the
                                // indices drawTapHint uses at steps 6 and 25.
                                pauseMenu.buttons.add(new RectArea(GameSaver.state.dpadSpread * 26 + GameSaver.state.dpadX + GameSaver.state.dpadSize * 22, GameSaver.state.dpadY, GameSaver.state.dpadSize * 75, GameSaver.state.dpadSize * 64, 2, game.atlas.createSprite("control_dpad_right"), game.atlas.createSprite("control_dpad_right_t")));
                                pauseMenu.buttons.add(new RectArea(GameSaver.state.dpadX - GameSaver.state.dpadSpread * 26 - 22 * GameSaver.state.dpadSize, GameSaver.state.dpadY, 75 * GameSaver.state.dpadSize, GameSaver.state.dpadSize * 64, 1, game.atlas.createSprite("control_dpad_left"), game.atlas.createSprite("control_dpad_left_t")));
                                openMenu();
                                break;
                            case 7:
                                // Becomes button 3. With gpadX 600, gpadSpread 1 and gpadSize 1
                                // its first coordinate is 600 + 30 + 38 = 668, and 30 is passed as
                                // the size.
                                pauseMenu.buttons.add(new CircleArea(38 * GameSaver.state.gpadSize + (GameSaver.state.gpadSpread * 30 + GameSaver.state.gpadX), GameSaver.state.gpadY, GameSaver.state.gpadSize * 30, 7, game.atlas.createSprite("control_attack"), game.atlas.createSprite("control_attack_t")));
                                openMenu();
                                break;
                            case 9:
                                // Button 4, mirrored to the other side of gpadX. In the example
                                // above it lands at 532.
                                pauseMenu.buttons.add(new CircleArea(GameSaver.state.gpadX - GameSaver.state.gpadSpread * 30 - 38 * GameSaver.state.gpadSize, GameSaver.state.gpadY, GameSaver.state.gpadSize * 30, 5, game.atlas.createSprite("control_guard"), game.atlas.createSprite("control_guard_t")));
                                openMenu();
                                break;
                            case 11:
                                // Button 5, placed below gpadY by the same offset. In the example
                                // above, with gpadY 100, it lands at 32.
                                pauseMenu.buttons.add(new CircleArea(GameSaver.state.gpadX, GameSaver.state.gpadY - GameSaver.state.gpadSpread * 30 - 38 * GameSaver.state.gpadSize, GameSaver.state.gpadSize * 30, 3, game.atlas.createSprite("control_jump"), game.atlas.createSprite("control_jump_t")));
                                openMenu();
                                break;
                            case 13:
                                // Button 6, placed above gpadY. In the example above it lands at
                                // 168.
                                pauseMenu.buttons.add(new CircleArea(GameSaver.state.gpadX, 38 * GameSaver.state.gpadSize + (GameSaver.state.gpadSpread * 30 + GameSaver.state.gpadY), GameSaver.state.gpadSize * 30, 9, game.atlas.createSprite("control_super"), game.atlas.createSprite("control_super_t")));
                                openMenu();
                                break;
                            case 15:
                                // Button 7 sits at the pad centre, with a size of gpadSize * 24
                                // rather than the 30 used for the surrounding buttons.
                                pauseMenu.buttons.add(new CircleArea(GameSaver.state.gpadX, GameSaver.state.gpadY, GameSaver.state.gpadSize * 24, 4, game.atlas.createSprite("control_charge"), game.atlas.createSprite("control_charge_t")));
                                openMenu();
                                break;
                            case 17:
                                // Button 8 sits above dpadY by dpadSpread * 23 + dpadSize * 29.
                                // Its last two dimensions are 64 and 75, swapped from the left and
                                // right arrows.
                                pauseMenu.buttons.add(new RectArea(GameSaver.state.dpadX, 29 * GameSaver.state.dpadSize + (GameSaver.state.dpadSpread * 23 + GameSaver.state.dpadY), GameSaver.state.dpadSize * 64, GameSaver.state.dpadSize * 75, 8, game.atlas.createSprite("control_dpad_up"), game.atlas.createSprite("control_dpad_up_t")));
                                openMenu();
                                break;
                            case 19:
                            // These steps add no control but still hand input to the controls for
                            // the practice step that follows.
                            case 22:
                            case 24:
                                openMenu();
                                break;
                            case 26:
                                // From step 27 on, the refill in render no longer restores the
                                // left player's health, so this damage stays for the transform
                                // steps.
                                board.getLeftPlayer().takeDamage(340);
                                board.getLeftPlayer().meter = 235;
                                break;
                            case 28:
                                openMenu();
                                break;
                            case 31:
                                // Last step: leaves the tutorial screen. The increment below still
                                // runs afterwards.
                                game.setScreen(new MainMenuScreen(game));
                                break;
                        }
                        // Runs after every accepted tap, including steps with no case above. On
                        // those steps this handler keeps input.
                        ++stepIndex;
                        stepTimer = 0;
                    }
                }
                return true;
            }
        };
        // The session opens on text step 0, so the tap handler owns input first.
        inputPending = true;
        Gdx.input.setInputProcessor(this.inputHandler);
    }

    @Override
    public void resume() {
        justResumed = true;
        if (board.isPaused()) {
            Gdx.input.setInputProcessor(pauseMenu.pauseDispatcher);
        }else{
            Gdx.input.setInputProcessor(pauseMenu.touchOverlay);
        }
    }

    @Override
    public void render(float delta) {

        // Reads the pause state before any drawing, so the hint animation stops while paused.
        if (!board.isPaused()) {
            elapsedTime += delta;
        }
        // The first frame after pause or resume runs with zero time, so the step timers, stateTime
        // and the fight do not absorb the time spent away.
        if (justResumed) {
            delta = 0;
            justResumed = false;
        }

        // Clear the screen.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The battle positions the world camera first. update must follow so that combined holds
        // the new view before the batch uses it.
        this.battle.updateCamera(camera);
        camera.update();
        Game.spriteBatch.setProjectionMatrix(camera.combined);
        Game.spriteBatch.begin();
        // The background spans x -28 to 28 and y -2 to 16 in world units.
        Game.spriteBatch.draw(this.background.texture, -28, -2, 56, 18);
        // Phase 0 draws the countdown and phase 2 the result. Only phase 1 draws the tutorial step
        // on top of the overlay.
        switch(battle.phase){
            case 0:
            	this.battle.drawCountdown(delta);
            	break;
            case 1:
            	this.battle.drawOverlay(delta);
            	switch (this.stepIndex) {
                    // Text steps follow one pattern: advance stepTimer, darken the scene, draw the
                    // message, and show the continue prompt once the step has lasted over a
                    // second, the same threshold the tap handler checks.
                    case 0:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Welcome to the tutorial", 400, 320);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 1:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Here we will teach you how to play", 400, 320);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 2:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "This is the your Health bar", 400, 320);
                        Game.drawTextCentered(Game.fontTitle, "You lose if it reaches zero", 400, 280);
                        LifeBarView lifeBar = pauseMenu.player1LifeBar;
                        // Draws the health bar of the left fighter at the life bar's own position
                        // and side.
                        lifeBar.drawHealth(board.getLeftPlayer(), lifeBar.pointSprites, lifeBar.x, lifeBar.y, lifeBar.side);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 3:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "This is the your Energy bar", 400, 320);
                        pauseMenu.player1LifeBar.renderOverlay(board.getLeftPlayer());
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 4:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "This is the your Teleport points", 400, 320);
                        LifeBarView player1LifeBar = pauseMenu.player1LifeBar;
                        // The teleport points are drawn 12 units inward from the life bar's x,
                        // with the direction set by its side value.
                        player1LifeBar.drawTeleportEnergy(board.getLeftPlayer().teleportEnergy, player1LifeBar.pointSprites, player1LifeBar.x -player1LifeBar.side * 12, player1LifeBar.side);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 5:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Use the     /     arrow key", 400, 320);
                        Game.drawTextCentered(Game.fontTitle, "to move the character", 400, 280);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        // The arrow sprites fill the gaps left in the message text.
                        Game.drawCentered(dpadLeftButton, 325, 320);
                        Game.drawCentered(dpadRightButton, 438, 320);
                        break;
                    case 6:
                        // Practice steps add nothing to stepTimer. They draw only the tap hint on
                        // the button being taught while stepReady is true, and render's second
                        // pass decides when the step ends.
                        if (stepReady == true) {
                            // Step 6 teaches both movement arrows, so both buttons 1 and 2 are
                            // hinted.
                            drawTapHint(1);
                            drawTapHint(2);
                        }
                        break;
                    case 7:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Tap the     button to attack", 400, 320);
                        Game.drawCentered(attackButton, 310, 320);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 8:
                        if (this.stepReady == true) {
                            drawTapHint(3);
                        }
                        break;
                    case 9:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Tap the     button to guard", 400, 320);
                        Game.drawCentered(guardButton, 320, 320);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 10:
                        if (this.stepReady == true) {
                            drawTapHint(4);
                        }
                        break;
                    case 11:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Tap the     button to jump", 400, 320);
                        Game.drawCentered(jumpButton, 330, 320);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 12:
                        if (this.stepReady == true) {
                            drawTapHint(5);
                        }
                        break;
                    case 13:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Tap the     button for super attack", 400, 320);
                        Game.drawCentered(superButton, 242, 320);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 14:

                        if (this.stepReady == true) {
                            drawTapHint(6);
                        }
                        break;
                    case 15:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Tap the     button to charge", 400, 320);
                        Game.drawCentered(chargeButton, 310, 320);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 16:

                        if (this.stepReady == true) {
                            drawTapHint(7);
                        }
                        break;
                    case 17:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "When you are about to get hit", 400, 320);
                        Game.drawTextCentered(Game.fontTitle, "Tap the     button to teleport", 400, 270);
                        Game.drawCentered(dpadUpButton, 290, 265);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 18:
                        if (this.stepReady == true) {
                            drawTapHint(8);
                        }
                        break;
                    case 19:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Tap the     button now", 400, 320);
                        Game.drawCentered(dpadUpButton, 370, 320);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 20:

                        if (this.stepReady == true) {
                            // Step 20 hints the same teleport control as step 18.
                            drawTapHint(8);
                        }
                        break;
                    case 21:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Make sure you have enough teleport", 400, 320);
                        Game.drawTextCentered(Game.fontTitle, "points before trying to teleport", 400, 280);
                        LifeBarView player = pauseMenu.player1LifeBar;
                        player.drawTeleportEnergy(board.getLeftPlayer().teleportEnergy, player.pointSprites, player.x - player.side * 12, player.side);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 22:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Tap     then     for ultimate attack", 400, 320);
                        Game.drawCentered(chargeButton, 155, 320);
                        Game.drawCentered(superButton, 330, 320);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 23:
                        if (this.stepReady == true) {
                            // The ultimate is charge followed by super: the hint shows charge
                            // (control 7) until the player is charging, then super (control 6).
                            if (!board.getLeftPlayer().charging) {
                                drawTapHint(7);
                            }else{
                                drawTapHint(6);
                            }
                        }
                        break;
                    case 24:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, " Double Tap      /     to dash", 400, 320);
                        Game.drawCentered(dpadLeftButton, 395, 320);
                        Game.drawCentered(dpadRightButton, 508, 320);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 25:
                        if (this.stepReady == true) {
                            drawTapHint(1);
                            drawTapHint(2);
                        }
                        break;
                    case 26:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "Dash, Super and Ultimate attacks", 400, 320);
                        Game.drawTextCentered(Game.fontTitle, "deplete the energy bar", 400, 280);
                        pauseMenu.player1LifeBar.renderOverlay(board.getLeftPlayer());
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 27:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "When you're health decreases", 400, 320);
                        Game.drawTextCentered(Game.fontTitle, "you will be able to transform", 400, 280);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 28:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "To transform Charge the New Bar", 400, 320);
                        pauseMenu.player1LifeBar.renderOverlay(board.getLeftPlayer());
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 29:

                        if (this.stepReady == true) {
                            drawTapHint(7);
                        }
                        break;
                    case 30:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "While you're transformed your", 400, 320);
                        Game.drawTextCentered(Game.fontTitle, "attacks are stronger", 400, 280);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                    case 31:
                        stepTimer += delta;
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawCentered(game.overlaySprite, 400, 240);
                        Game.drawTextCentered(Game.fontTitle, "You are now ready to start playing", 400, 320);
                        Game.drawTextCentered(Game.fontTitle, "Have Fun :)", 400, 280);
                        if (stepTimer > 1) {
                            Game.drawTextCentered(Game.fontNote, "Tap screen to continue", 400, 30);
                        }
                        break;
                }

            	// The scene is updated after the step overlay has been drawn, inside the same
            	// batch.
            	this.battle.updateScene(delta);
            	break;
            case 2:
            	this.battle.updateResult(delta);
            	break;
        }

        Game.spriteBatch.end();

        // Advances by the delta adjusted above, so it also stays still on the frame after resume.
        this.battle.stateTime += delta;
        switch(battle.phase){
            case 0:
            	this.battle.updateIntro(delta);
            	break;
            case 1:
            	// Practice steps: wait until the player performs the shown move.
            	if(this.stepIndex == 6){
                    // Each check sends updateHold the button to fire, the required duration in
                    // seconds, whether to wait for state 0 before advancing, and the condition
                    // read from the left fighter this frame.
                    updateHold(delta, 1, 1.0f, false, board.getLeftPlayer().state == 2);
                }else if(this.stepIndex == 8){
                    // Any of the three previousMove values 8, 9 or 10 counts as an attack.
                    updateHold(delta, 3, 0.5f, false, board.getLeftPlayer().previousMove == 8 || board.getLeftPlayer().previousMove == 9 || board.getLeftPlayer().previousMove == 10);
                }else if(this.stepIndex == 10){
                    updateHold(delta, 4, 1.0f, false, board.getLeftPlayer().state == 4);
                }else if(this.stepIndex == 12){
                    // waitForIdle is true, so the step advances only once the fighter is back in
                    // state 0 after jumping.
                    updateHold(delta, 5, 0.6f, true, board.getLeftPlayer().state == 2 && (board.getLeftPlayer().currentMove == 4));
                }else if(this.stepIndex == 14){
                    updateHold(delta, 6, 0.5f, true, board.getLeftPlayer().state == 12);
                }else if(this.stepIndex == 16){
                    updateHold(delta, 7, 1.5f, false, board.getLeftPlayer().state == 3);
                    // Only true in the frame that updateHold has just moved from 16 to 17, so this
                    // input is sent once.
                    if(this.stepIndex == 17){
                        board.getLeftPlayer().handleInput(26, 2);
                    }
                }else if(this.stepIndex == 18){
                    // The opponent receives this input every frame until the left fighter is
                    // threatened.
                    board.getRightPlayer().handleInput(24, 12);
                    if(board.getLeftPlayer().threatened){
                        // Freezes the fight through waiting and returns input to the tap handler,
                        // so the step 19 prompt appears while the threat is still in place.
                        ++stepIndex;
                        inputPending = true;
                        Gdx.input.setInputProcessor(inputHandler);
                        waiting = true;
                    }
                }else if(this.stepIndex == 20){
                    // teleportEnergy dropping below 240 counts as a teleport, and with a 0.01 s
                    // interval it completes almost at once. If the player is back in state 0
                    // without having been hit or having completed the step, the tutorial falls
                    // back to step 18 and the attack repeats.
                    updateHold(delta, 8, 0.01f, true, board.getLeftPlayer().teleportEnergy < 240);
                    // Cleared on every step 20 frame, which resumes the fight that step 18 froze.
                    waiting = false;
                    if(!board.getLeftPlayer().threatened && stepIndex != 21){
                        if(board.getLeftPlayer().state == 10){
                            board.getLeftPlayer().teleportOrGetUp(board.getRightPlayer());
                        }else if(board.getLeftPlayer().state == 0){
                            stepIndex = 18;
                        }
                    }
                }else if(this.stepIndex == 23){
                    updateHold(delta, 6, 0.5f , true, board.getLeftPlayer().state == 13);
                }else if(this.stepIndex == 25){
                    updateHold(delta, 1, 0.01f, true, board.getLeftPlayer().state == 2 && (board.getLeftPlayer().currentMove == 26 || board.getLeftPlayer().currentMove == 27));
                }else if(this.stepIndex == 29){
                    updateHold(delta, 7, 4.0f, true, board.getLeftPlayer().transformPhase == 4);
                }

                // Checked after the practice updates, so a step that sets waiting stops the fight
                // in this same frame.
                if (!waiting) {
                    this.battle.updateFight(delta);
                }

                // Keep the opponent (and the player until step 26) topped up.
                Fighter rightPlayer = board.getRightPlayer();
                // The opponent is healed back to 480 only when damageTotal is not positive. Its
                // meter and teleportEnergy are pinned every frame to 235 and 240, the same values given
                // to the player at step 26.
                if(rightPlayer.health != 480){
                    // The health refill applies only while damageTotal is zero or less.
                    if(rightPlayer.damageTotal <= 0){
                        rightPlayer.health = 480;
                    }
                }
                if(rightPlayer.meter != 235){
                    rightPlayer.meter = 235;
                }
                if(rightPlayer.teleportEnergy != 240){
                    rightPlayer.teleportEnergy = 240;
                }
                // Steps 26 and later leave the left player's health alone, so the damage dealt at
                // step 26 stays.
                if(this.stepIndex < 26 ){
                    if(board.getLeftPlayer().health != 480){
                        if(board.getLeftPlayer().damageTotal <= 0) {
                            board.getLeftPlayer().health = 480;
                        }
                    }
                }

                // When one side has its defeated flag at 1, only the other side's hitbox is
                // stepped, and render returns before the phase switch ends.
                if(board.getLeftPlayer().defeated == 1){
                    if(board.getLeftPlayer().state == 10){
                        if(Math.abs(board.getLeftPlayer().body.getLinearVelocity().x) < 1){
                            float interval = battle.pulseTime;
                        }
                    }
                    tickCharacter(board.getRightPlayer(), delta);
                    return;
                }else if(board.getRightPlayer().defeated == 1){
                    if(board.getRightPlayer().state == 10){
                        if(Math.abs(board.getRightPlayer().body.getLinearVelocity().x) < 1){
                            float interval = battle.pulseTime;
                        }
                    }
                    tickCharacter(board.getLeftPlayer(), delta);
                    return;
                }
            	break;
        }
    }

    @Override
    public void pause() {
        // Besides pausing the board, the frame after the next resume runs with zero delta.
        board.setPaused(true);
        justResumed = true;
    }

    @Override
    public void show() {
        // Replaces the board's AI each time the screen is shown. The right fighter is driven
        // against the left fighter, with 0 as the third argument.
        board.ai = new PassiveAi(board.getRightPlayer(), board.getLeftPlayer(), 0);
    }

    @Override
    public void resize(int width, int height) {
        // false leaves the pause camera where it is instead of centring it on the new size.
        pauseMenu.viewport.update(width, height, false);
    }

    @Override
    public void hide() {
        pauseMenu.battleMusic.stop();
    }

    @Override
    public void dispose() {}

    /** Draws the tap animation centred on the given control. */
    public final void drawTapHint(int buttonIndex) {
        // elapsedTime stops while paused, so the looping frame freezes with it.
        Sprite tapFrame = tapAnimation.getKeyFrame(elapsedTime);
        // Centres the tap frame on the pressed sprite: x plus half the width, y plus half the
        // height. A sprite at 100,50 that is 60 by 40 puts the tap at 130,70. buttonIndex must be
        // below pauseMenu.buttons.size(), so the hint needs its control to have been added already.
        float offsetX = pauseMenu.buttons.get(buttonIndex).pressedSprite.getX() + pauseMenu.buttons.get(buttonIndex).pressedSprite.getWidth() / 2.0f;
        float offsetY = pauseMenu.buttons.get(buttonIndex).pressedSprite.getY() + pauseMenu.buttons.get(buttonIndex).pressedSprite.getHeight() / 2.0f;
        // The frame is drawn at the centre worked out above, with 0.75 passed as the scale.
        Game.drawUniform(tapFrame, offsetX, offsetY, 0.75f);
    }

    /**
     * Counts how long the expected move has been performed and releases the
     * control once it was held longer than the interval.
     */
    public final void updateHold(float delta, int buttonIndex, float interval, boolean waitForIdle, boolean shouldTick) {
        // The hint hides while the move is performed. holdTimer is not cleared during idle frames,
        // so separate short performances add up toward the interval.
        if (shouldTick) {
            holdTimer += delta;
            if (this.idleTimer != 0) {
                this.idleTimer = 0;
            }
            if (stepReady) {
                stepReady = false;
            }
        }else{
            idleTimer += delta;
            // After half a second without the move the hint shows again. With 60 fps that is about
            // 31 idle frames.
            if (idleTimer > 0.5f && !stepReady) {
                stepReady = true;
            }
        }
        // With interval 1.0 and a steady 1/60 s delta, this is first true on about the 61st frame
        // of the move.
        if (holdTimer > interval) {
            // Fires the taught control's callback and returns input to the tap handler, so the
            // next text step can be tapped through.
            pauseMenu.buttons.get(buttonIndex).callback.onPress();
            inputPending = true;
            Gdx.input.setInputProcessor(inputHandler);
            // With waitForIdle set, this block repeats each frame, firing the callback again,
            // until the fighter returns to state 0. Only then does the step advance and holdTimer
            // reset.
            if (waitForIdle == true && board.getLeftPlayer().state != 0) {
                return;
            }
            ++stepIndex;
            holdTimer = 0;
        }
    }

    /**
     * Steps at most one hitbox per call: the left one if it exists and its state is not -1,
     * otherwise the right one under the same test. A fighter with a nonzero defeated flag is
     * skipped.
     */
    public final void tickCharacter(Fighter player, float delta) {
        if (player.defeated == 0) {
            if (player.leftHitbox != null && player.leftHitbox.state != -1) {
                player.leftHitbox.step(delta);
            }else if (player.rightHitbox != null && player.rightHitbox.state != -1) {
                player.rightHitbox.step(delta);
            }
        }
    }

    /** Hands the input over to the on-screen controls. */
    public final void openMenu(){
        // From here the controls own input, so unpausing returns to the overlay and not to the tap
        // handler.
        inputPending = false;
        // Rebuilt after each step adds a control, so the new overlay is made from the buttons list
        // as it stands now.
        pauseMenu.touchOverlay = new TouchAreaDispatcher(pauseMenu.buttons, pauseMenu.viewport.getCamera());
        // The board is rebound so that it refers to the new overlay rather than the one it
        // replaced.
        board.bindActions(pauseMenu.touchOverlay, pauseMenu.pauseDispatcher);
        Gdx.input.setInputProcessor(pauseMenu.touchOverlay);
    }
}
