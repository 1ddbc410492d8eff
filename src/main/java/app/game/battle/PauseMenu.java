/*
 * Builds and drives the battle's on-screen touch controls, life bars, pause panel and end-of-match
 * menu, all laid out in a fixed 800x480 StretchViewport. The constructor places the control
 * buttons from positions saved in GameSaver.state and creates the life bar views. buildPauseMenu
 * and buildEndMenu fill widget lists and wrap each in a HandleDispatcher, so they must run before
 * those dispatchers are used. update fades the buttons in and polls them, and updateInput draws
 * the bars. render animates the pause page chosen by pauseLogic.page or runs the drag editor,
 * which writes new control centres back to GameSaver.state.
 */
package app.game.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.fighter2.DuelWorld;
import app.game.ControlsLayout;
import app.game.Game;
import app.game.GameContext;
import app.game.config.GameSaver;
import app.game.core.CircleArea;
import app.game.core.HandleDispatcher;
import app.game.core.LabelRectHandle;
import app.game.core.LabelSliderHandle;
import app.game.core.RectArea;
import app.game.core.RectHandle;
import app.game.core.SliderHandle;
import app.game.core.TouchArea;
import app.game.core.TouchAreaDispatcher;

import com.dravevo.animeclashofthemultiverse.AndroidLauncher;

import java.util.ArrayList;

/**
 * PausePages and TutorialStateMachine receive this object in their constructors, and
 * buildPauseMenu and buildEndMenu read matchConfig back through their screen and owner fields.
 * Many steps address buttons and widgets by list index, so the order in which entries are added is
 * part of how the class works.
 */
public class PauseMenu {
    /**
     * Index order is fixed by the constructor: 0 is the pause button, 1 to 4 the face buttons
     * around the gamepad centre, 5 the charge button at that centre, 6 to 9 the d-pad arms right,
     * left, down and up, and 10 the switch button in team mode only. updateButtons treats the last
     * entry as the switch button and render polls entry 0, so no button may be appended after the
     * switch button.
     */
    public ArrayList<TouchArea> buttons = new ArrayList<TouchArea>();
    /**
     * Set by update once openProgress has passed 1; this class never clears it.
     */
    public boolean fullyOpen = false;
    public Music battleMusic;
    /**
     * Alpha applied to every button's normal sprite. It starts at 0, so the controls are invisible
     * when built, and update raises it by each frame's time up to 1.
     */
    public float openProgress = 0f;
    public float musicPosition;
    /**
     * Fixed 800x480 world; every coordinate in this class, such as the pause button at (400, 430),
     * is in these units and is stretched to the real screen size.
     */
    public StretchViewport viewport;
    /**
     * Dispatches touches to the buttons list, built once in the constructor.
     */
    public TouchAreaDispatcher touchOverlay;
    public GameContext matchConfig;
    /**
     * Null until buildPauseMenu has run.
     */
    public HandleDispatcher pauseDispatcher;
    /**
     * Null until buildEndMenu has run; each call replaces it.
     */
    public HandleDispatcher endMenuDispatcher;
    /**
     * Each view is given one fighter name at construction; updateInput picks between a main and a
     * partner view according to the swap flags instead of changing names.
     */
    public LifeBarView player1LifeBar, player2LifeBar, player1PartnerLifeBar,
            player2PartnerLifeBar;
    public MiniLifeBarView player1MiniLifeBar, player2MiniLifeBar, player1PartnerMiniLifeBar, player2PartnerMiniLifeBar;
    /**
     * Created fresh by each buildEndMenu call.
     */
    public TutorialStateMachine endMenu;

    /**
     * Holds the pause panel's page number, animation progress values, widgets and control layout
     * editor, all read by render.
     */
    public PausePages pauseLogic;

    /**
     * Reads the saved layout from GameSaver.state once, so the buttons take the positions saved at
     * construction time. matchConfig must be assigned first because teamMode and the fighter names
     * are read below.
     */
    public PauseMenu(TextureAtlas buttonAtlas, GameContext mc) {
        matchConfig = mc;
        viewport = new StretchViewport(800, 480);
        // Updating with centring on puts the camera at (400, 240), the middle of the 800x480
        // world, which the fixed positions below assume.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        // Pause button at the top centre with a fixed radius of 26; it uses one sprite for both
        // states and ignores the saved layout.
        buttons.add(new CircleArea(400, 430, 26, 11, buttonAtlas.createSprite("control_pause"), buttonAtlas.createSprite("control_pause")));
        // The four face buttons sit around the centre point (gpadX, gpadY), each
        // 30*gpadSpread + 38*gpadSize away. For example, with gpadSpread = 1 and gpadSize = 1 the offset is 68
        // units.
        buttons.add(new CircleArea(
                GameSaver.state.gpadX, GameSaver.state.gpadY + 30 * GameSaver.state.gpadSpread + 38 *
                GameSaver.state.gpadSize,
                30 * GameSaver.state.gpadSize, 9, buttonAtlas.createSprite("control_super"), buttonAtlas.createSprite("control_super_t")));
        // Face buttons are added up, left, down and right of the centre in that order, which fixes
        // indices 1 to 4.
        buttons.add(new CircleArea(GameSaver.state.gpadX - 30 * GameSaver.state.gpadSpread - 38 *
                GameSaver.state.gpadSize, GameSaver.state.gpadY, 30 * GameSaver.state.gpadSize, 5, buttonAtlas.createSprite
                ("control_guard"), buttonAtlas.createSprite("control_guard_t")));
        buttons.add(new CircleArea(GameSaver.state.gpadX, GameSaver.state.gpadY - 30 * GameSaver.state
                .gpadSpread - 38 *
                GameSaver.state.gpadSize,
                30 * GameSaver.state.gpadSize, 3, buttonAtlas.createSprite("control_jump"), buttonAtlas.createSprite("control_jump_t")));
        buttons.add(new CircleArea(GameSaver.state.gpadX + 30 * GameSaver.state.gpadSpread + 38 *
                GameSaver.state.gpadSize, GameSaver.state.gpadY,
                30 * GameSaver
                        .state.gpadSize,
                7, buttonAtlas.createSprite("control_attack"), buttonAtlas.createSprite("control_attack_t")));
        // Charge button at the gamepad centre with radius 24*gpadSize, smaller than the
        // 30*gpadSize face buttons: with gpadSize 1 that is 24 units against 30.
        buttons.add(new CircleArea(GameSaver.state.gpadX, GameSaver.state.gpadY, 24 * GameSaver.state.gpadSize, 4,
                buttonAtlas.createSprite(
                        "control_charge"), buttonAtlas.createSprite("control_charge_t")));
        // The d-pad arms are placed around (dpadX, dpadY). Left and right are offset by
        // 26*dpadSpread + 22*dpadSize, and up and down by 23*dpadSpread + 29*dpadSize, so the pad moves when
        // the centre saved in GameSaver.state changes.
        buttons.add(new RectArea(GameSaver.state.dpadX + 26 * GameSaver.state.dpadSpread + 22 * GameSaver.state
                .dpadSize,
                GameSaver.state.dpadY, 75 * GameSaver.state.dpadSize, 64 * GameSaver.state.dpadSize, 2, buttonAtlas.createSprite
                ("control_dpad_right"), buttonAtlas.createSprite("control_dpad_right_t")));
        buttons.add(new RectArea(GameSaver.state.dpadX - 26 * GameSaver.state.dpadSpread - 22 * GameSaver.state
                .dpadSize,
                GameSaver.state.dpadY, 75 * GameSaver.state.dpadSize, 64 * GameSaver.state.dpadSize, 1, buttonAtlas.createSprite
                ("control_dpad_left"), buttonAtlas.createSprite("control_dpad_left_t")));
        // Vertical arms swap width and height, 64 by 75 units per dpadSize; with dpadSize 1.5 a
        // side arm is 112.5 by 96 and a vertical arm 96 by 112.5.
        buttons.add(new RectArea(GameSaver.state.dpadX, GameSaver.state.dpadY - 23 * GameSaver.state.dpadSpread
                - 29 * GameSaver.state.dpadSize, 64 *
                GameSaver.state.dpadSize, 75 * GameSaver.state.dpadSize, 6, buttonAtlas.createSprite("control_dpad_down"),
                buttonAtlas.createSprite("control_dpad_down_t")));
        // With dpadSpread 1 and dpadSize 1 the up arm's centre sits 23 + 29 = 52 units above
        // dpadY, while the side arms sit 26 + 22 = 48 units to either side.
        buttons.add(new RectArea(GameSaver.state.dpadX, GameSaver.state.dpadY + 23 * GameSaver.state.dpadSpread
                + 29 * GameSaver.state.dpadSize, 64 *
                GameSaver.state.dpadSize, 75 * GameSaver.state.dpadSize, 8, buttonAtlas.createSprite("control_dpad_up"),
                buttonAtlas.createSprite("control_dpad_up_t")));

        // Added only in team mode and after every other control, so it becomes index 10. Its
        // position and size come from its own saved fields, not from the gamepad centre.
        if (matchConfig.teamMode) {
            buttons.add(new CircleArea(
                    GameSaver.state.switchX, GameSaver.state.switchY, 24 * GameSaver.state.switchSize, 12,
                    buttonAtlas.createSprite("control_switch_t"),
                    buttonAtlas.createSprite
                            ("control_switch")));
        }
        // Applies the starting alpha of 0 to each normal sprite while keeping its RGB, so the
        // controls begin invisible until update fades them in.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).normalSprite.setColor(buttons.get(i).normalSprite.getColor().r, buttons.get(i)
                    .normalSprite.getColor().g, buttons.get(i).normalSprite.getColor().b, openProgress);
        }
        // Built after every button is added, with the viewport camera so touches are mapped into
        // the 800x480 space.
        touchOverlay = new TouchAreaDispatcher(buttons, viewport.getCamera());
        // The left bar gets the direction value 1 and the right bar -1; the right side is named
        // from currentName.
        player1LifeBar = new LifeBarView(buttonAtlas, matchConfig.leftName(), 1);
        player2LifeBar = new LifeBarView(buttonAtlas, matchConfig.currentName(), -1);
        // The partner and mini life bars exist only in team mode. Anything that touches
        // them has to check teamMode first, or it will hit a null.
        if (matchConfig.teamMode) {
            player1PartnerLifeBar = new LifeBarView(buttonAtlas, matchConfig.partnerName(), 1);
            player2PartnerLifeBar = new LifeBarView(buttonAtlas, matchConfig.targetName(), -1);
            player1MiniLifeBar = new MiniLifeBarView(buttonAtlas, matchConfig.leftName(), 1);
            player2MiniLifeBar = new MiniLifeBarView(buttonAtlas, matchConfig.currentName(), -1);
            player1PartnerMiniLifeBar = new MiniLifeBarView(buttonAtlas, matchConfig.partnerName(), 1);
            player2PartnerMiniLifeBar = new MiniLifeBarView(buttonAtlas, matchConfig.targetName(), -1);
        }
        // Created last, once the life bars and touchOverlay exist, and handed this PauseMenu so
        // its pages can reach matchConfig and the other fields.
        pauseLogic = new PausePages(this, buttonAtlas);
    }

    /**
     * This builds the pause page widgets. The layout depends on matchConfig.gameMode: with 1, the
     * first three entries move down 45 units and two empty placeholders follow; with 3, player-2
     * settings appear; any other value offers a restart.
     */
    public void buildPauseMenu(DuelWorld world) {
        // Entry 0 is a 60-unit handle at (400, 430), the same spot as the pause button, and its
        // listener receives the world and touchOverlay.
        pauseLogic.widgets.add(new RectHandle(400, 430, 60, new ToggleControlListener(pauseLogic,
                world, touchOverlay)));
        // Entries 1 to 3 are the shared labels; render's page 0 loop moves and polls widgets 0
        // through pauseLogic.lastWidgetIndex by index, so their order matters.
        pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Controls", 402,
                        pauseLogic.screen.matchConfig.gameMode == 1 ? 270 : 315,
                        1, new StageAdvance
                (pauseLogic)));
        pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Combo List", 402,
                        pauseLogic.screen.matchConfig.gameMode == 1 ? 225 : 270,
                        1, new StateTwoSwitcher
                (pauseLogic)));
        pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Settings", 402,
                        pauseLogic.screen.matchConfig.gameMode == 1 ? 180 : 225,
                        1, new StateThreeSwitcher
                (pauseLogic)));
        // Every branch adds exactly three entries, so the Yes and No entries that follow land at
        // indices 7 and 8 in all modes; mode 1 fills two of its slots with blank labels at y 175
        // to keep that count.
        if (pauseLogic.screen.matchConfig.gameMode == 1) {
            pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "", 402, 175, 1, new
                    BlankLabelListener(pauseLogic)));
            pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "", 402, 175, 1, new
                    BlankLabelListener(pauseLogic)));
            // In mode 1 the exit label sits at y 135 rather than 90, directly under the
            // shifted-down shared labels.
            pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Exit to Main Menu", 402, 135, 1, new
                    StateSixSwitcher(pauseLogic)));
        } else if (pauseLogic.screen.matchConfig.gameMode == 3) {
            pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Player 2 Settings", 402, 180, 1, new
                    StateFourSwitcher(pauseLogic)));
            pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Change Characters", 402, 135, 1, new
                    StateFiveSwitcher(pauseLogic)));
            pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Exit to Main Menu", 402, 90, 1, new
                    StateSixAltSwitcher(pauseLogic)));
        } else {
            pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Restart Match", 402, 180, 1, new
                    StateFourAltSwitcher(pauseLogic)));
            pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Change Characters", 402, 135, 1, new
                    StateFiveAltSwitcher(pauseLogic)));
            pauseLogic.widgets.add(new LabelRectHandle(Game.fontSmall, "Exit to Main Menu", 402, 90, 1, new
                    StateSixThirdSwitcher(pauseLogic)));
        }
        // Yes and No share a row at y 175, 40 units either side of x 402.
        pauseLogic.widgets.add(new LabelRectHandle(Game.fontNote, "Yes", 362, 175, 1, new JudgeResultDispatcher(
                pauseLogic)));
        pauseLogic.widgets.add(new LabelRectHandle(Game.fontNote, "No", 442, 175, 1, new StateGuardedSwitcher
                (pauseLogic)));
        // buildWidgets runs after the nine shared entries and before the mode 3 toggles, so
        // whatever it adds sits between them, and render's lookups through lastConfirmIndex depend
        // on this order.
        pauseLogic.buildWidgets();
        // Mode 3 adds nine 48-unit toggles 45 units apart: five at x 300 from y 280 down to 100
        // and four at x 740 from 280 down to 145. Their heights match the page 4 label rows once
        // confirmProgress reaches 1, for example Teleport at 265 + 15 = 280.
        if (pauseLogic.screen.matchConfig.gameMode == 3) {
            pauseLogic.widgets.add(new RectHandle(300, 280, 48, new TeleportToggle(pauseLogic)));
            pauseLogic.widgets.add(new RectHandle(300, 235, 48, new BlockToggle(pauseLogic)));
            pauseLogic.widgets.add(new RectHandle(300, 190, 48, new JumpToggle(pauseLogic)));
            pauseLogic.widgets.add(new RectHandle(300, 145, 48, new ThreeHitAttackToggle(pauseLogic)));
            pauseLogic.widgets.add(new RectHandle(300, 100, 48, new FourHitAttackToggle(pauseLogic)));
            pauseLogic.widgets.add(new RectHandle(740, 280, 48, new SuperAttackToggle(pauseLogic)));
            pauseLogic.widgets.add(new RectHandle(740, 235, 48, new UltimateAttackToggle(pauseLogic)));
            pauseLogic.widgets.add(new RectHandle(740, 190, 48, new SuperStruggleToggle(pauseLogic)));
            pauseLogic.widgets.add(new RectHandle(740, 145, 48, new UltimateStruggleToggle(pauseLogic)));
        }
        // Created only after every widget is added, using the same camera as the touch buttons.
        pauseDispatcher = new HandleDispatcher(pauseLogic.widgets, viewport.getCamera());
    }

    /**
     * Replaces any previous end menu. Each step adds one entry, so indices stay the same whether
     * or not an ad is ready.
     */
    public void buildEndMenu(TextureAtlas buttonAtlas, boolean won) {
        endMenu = new TutorialStateMachine(this, buttonAtlas, won);
        // Entry 0 is a slider at the lower right, (740, 55).
        endMenu.buttons.add(new SliderHandle(740, 55, endMenu.graphics.createSprite("right"), new
                AdvanceStateListener
                (endMenu)));
        // Requires Game.host to be an AndroidLauncher; any other host type makes this cast throw
        // ClassCastException. When no rewarded ad is ready, a plain 320-unit handle with a
        // different listener takes the same slot at (600, 240).
        if (((AndroidLauncher) Game.host).isRewardedAdReady()) {
            endMenu.buttons.add(new LabelSliderHandle(600, 240, 320, 60, endMenu.graphics
                    .createSprite("btn"), endMenu.graphics.createSprite("btn_down"), Game.fontBody, "Watch ad, get +300",
                    new
                            RewardListener(endMenu)));
        } else {
            endMenu.buttons.add(new RectHandle(600, 240, 320, new AdFallbackListener(endMenu)));
        }

        // When count is 1, the label depends on won and is left empty when won is
        // false.
        endMenu.buttons.add(new LabelRectHandle(Game.fontNote, endMenu.owner.matchConfig.gameMode != 1 ? "Restart Match" :
                        (!endMenu.won ? "" : "Continue"), 400,
                280,
                1, new ProgressListener(
                endMenu)));
        // Mode 1 uses the singular label Change Character; every other mode uses the plural.
        endMenu.buttons.add(
                new LabelRectHandle(Game.fontNote, endMenu.owner.matchConfig.gameMode != 1 ?
                        "Change Characters" : "Change Character", 400, 240, 1, new
                        SetStageSixListener(
                        endMenu)));
        // Exit shares y 200 with the Yes and No entries below, which sit 40 units left and right
        // of x 400.
        endMenu.buttons.add(new LabelRectHandle(Game.fontNote, "Exit to Main Menu", 400, 200, 1, new SetStageSevenListener(
                endMenu)));
        endMenu.buttons.add(new LabelRectHandle(Game.fontNote, "Yes", 360, 200, 1, new DispatchListener(
                endMenu)));
        endMenu.buttons.add(new LabelRectHandle(Game.fontNote, "No", 440, 200, 1, new
                FinishFlagListener
                (endMenu)));
        // Built after all seven entries are added, on the same camera as the pause widgets.
        endMenuDispatcher = new HandleDispatcher(endMenu.buttons, viewport.getCamera());
    }

    /**
     * This polls the controls unless the layout editor is active, then draws the life bars. In
     * team mode, leftSwapped swaps which bar set shows each player's active and reserve
     * fighter.
     */
    public void updateInput(DuelWorld world) {
        // Sets the batch projection to the 800x480 camera before any life bar is drawn.
        Game.spriteBatch.setProjectionMatrix(viewport.getCamera().combined);
        // While the layout editor is open the touch controls are not polled here.
        if (!pauseLogic.changingControls) {
            updateButtons(world);
        }
        // With leftSwapped true, the active left fighter is drawn with the partner view and the
        // reserve with the plain mini view; otherwise the plain main view and the partner mini
        // view are used. The right side follows rightSwapped the same way.
        if (matchConfig.teamMode) {
            if (world.leftSwapped)
                player1PartnerLifeBar.render(world.getLeftPlayer());
            else
                player1LifeBar.render(world.getLeftPlayer());
            if (world.leftSwapped)
                player1MiniLifeBar.render(world.getLeftReserve());
            else
                player1PartnerMiniLifeBar.render(world.getLeftReserve());

            if (world.rightSwapped)
                player2PartnerLifeBar.render(world.getRightPlayer());
            else
                player2LifeBar.render(world.getRightPlayer());
            if (world.rightSwapped)
                player2MiniLifeBar.render(world.getRightReserve());
            else
                player2PartnerMiniLifeBar.render(world.getRightReserve());
        } else {
            // Outside team mode only the two main bars exist, so only they are drawn.
            player1LifeBar.render(world.getLeftPlayer());
            player2LifeBar.render(world.getRightPlayer());
        }
    }

    public final void updateButtons(DuelWorld world) {
        // Outside team mode every button, including the pause button at index 0, is polled in list
        // order.
        if (!matchConfig.teamMode) {
            for (TouchArea actor : buttons) {
                actor.onPress();
            }
        } else {
            // The loop stops one short of the end, leaving out the switch button, which must
            // therefore stay last in the list. Only the left side's cooldown and reserve decide
            // whether it is polled.
            for (int k = 0; k < buttons.size() - 1; k++) {
                buttons.get(k).onPress();
            }
            // the last button (character switch) only reacts while switching is possible
            if (world.leftSwapCooldown <= 0 && world.getLeftReserve().defeated == 0) {
                buttons.get(buttons.size() - 1).onPress();
            }
        }
    }

    /**
     * Advances the controls' fade-in by f and updates the life bar values; drawing the bars is
     * left to updateInput. With f = 0.016 each call, openProgress passes 1 on the 63rd call, where
     * it is clamped to 1 and fullyOpen is set.
     */
    public void update(float f, DuelWorld world) {
        Game.spriteBatch.setProjectionMatrix(viewport.getCamera().combined);
        updateButtons(world);
        openProgress += f;
        if (openProgress > 1) {
            openProgress = 1;
            fullyOpen = true;
        }
        for (int i = 0; i < buttons.size(); i++) {
            // Reapplied on every call, even after openProgress has stopped at 1.
            buttons.get(i).normalSprite.setAlpha(openProgress);
        }
        // Only the two main views and the two partner mini views are updated, with the active
        // fighters and the reserves respectively; the swap flags are not read here.
        player1LifeBar.update(world.getLeftPlayer());
        player2LifeBar.update(world.getRightPlayer());
        if (matchConfig.teamMode) {
            player1PartnerMiniLifeBar.update(world.getLeftReserve());
            player2PartnerMiniLifeBar.update(world.getRightReserve());
        }
    }

    /**
     * panelProgress moves toward 1 at 4 per second while playing and falls at 8 per second while
     * changing controls, so the panel closes twice as fast as it opens.
     */
    public void render(float delta) {
        // The background is drawn every frame, before the panel and before the control editor.
        pauseLogic.background.draw(Game.spriteBatch);
        pauseLogic.panelProgress = Game.clampProgress(pauseLogic.changingControls ? -delta * 8F : delta * 4F,
                pauseLogic
                        .panelProgress);
        // The panel is drawn only while panelProgress is in (0, 1]. When it reaches 0, the control
        // layout editor takes over.
        if (pauseLogic.panelProgress > 0 && pauseLogic.panelProgress <= 1) {

            // The panel width is 800*panelProgress, centred on x = 400. For example, at 0.5 it spans
            // x = 200 to 600.
            pauseLogic.panelBackground.setBounds(
                    400 - 800 * pauseLogic.panelProgress / 2f, 60, 800 * pauseLogic
                            .panelProgress, pauseLogic.panelBackground.getHeight());
            pauseLogic.panelBackground.draw(Game.spriteBatch);
            // The divider fades with the panel and spans the same width at y 340.
            pauseLogic.divider.setAlpha(pauseLogic.panelProgress);
            pauseLogic.divider.setBounds(400 - 800 * pauseLogic.panelProgress / 2f, 340,
                    800 * pauseLogic.panelProgress, pauseLogic.divider.getHeight());
            pauseLogic.divider.draw(Game.spriteBatch);
            Game.fontBody.setColor(Game.fontBody.getColor().r, Game.fontBody.getColor().g,
                    Game.fontBody.getColor().b, pauseLogic.panelProgress);
            // The PAUSE title rises with the panel, from y 350 when closed to 370 when open; at
            // panelProgress 0.5 it sits at 360.
            pauseLogic.drawLabelCentered(Game.fontBody, "PAUSE", 402, 350 + pauseLogic.panelProgress * 20);
            // fontNote takes the panel's alpha here; several pages below override it with their
            // own confirmProgress alpha.
            Game.fontNote.setColor(Game.fontNote.getColor().r, Game.fontNote.getColor().g,
                    Game.fontNote.getColor()
                            .b, pauseLogic.panelProgress);
            // page selects the panel content. Pages 1 to 6 share one pattern: animateWidget with
            // the page number, then content that appears only once slideProgress passes 0.4.
            switch (pauseLogic.page) {
                case 0:
                    // Page 0 always drives confirmProgress upward at 4 per second, whatever
                    // returning is.
                    pauseLogic.confirmProgress = Game.clampProgress(delta * 4, pauseLogic.confirmProgress);
                    for (int i = 0; i <= pauseLogic.lastWidgetIndex; i++) {
                        // Each entry starts 20 units above homeY and settles onto it as
                        // confirmProgress reaches 1; at 0.25 it sits at homeY + 15. The position
                        // is set before onPress is called.
                        pauseLogic.widgets.get(i).posY = pauseLogic.widgets.get(i)
                                .homeY + 20 -
                                pauseLogic.confirmProgress * 20;
                        pauseLogic.widgets.get(i).onPress();
                    }
                    break;
                case 1:
                    pauseLogic.animateWidget(delta, 1);
                    // Once past 0.4, confirmProgress falls at 4 per second while returning and
                    // rises otherwise.
                    if (pauseLogic.slideProgress > 0.4F) {
                        pauseLogic.confirmProgress = Game.clampProgress(
                                pauseLogic.returning ? -delta * 4 : delta * 4, pauseLogic.confirmProgress);
                        if (pauseLogic.slideProgress != 0) {
                            // Both control lists are built at the current slideProgress and
                            // centred at x 302 and 522; their y drops below 270 by half of
                            // frameScale*slideProgress.
                            pauseLogic.drawCentered(pauseLogic.controlList2.buildSprite(pauseLogic.slideProgress), 302,
                                    270 -
                                            pauseLogic.controlList2.frameScale * pauseLogic.slideProgress / 2);
                            pauseLogic.drawCentered(pauseLogic.controlList1.buildSprite(pauseLogic.slideProgress), 522,
                                    270 -
                                            pauseLogic.controlList1.frameScale * pauseLogic.slideProgress / 2);
                        }
                    }
                    break;
                case 2:
                    pauseLogic.animateWidget(delta, 2);
                    if (pauseLogic.slideProgress > 0.4F) {
                        pauseLogic.confirmProgress = Game.clampProgress(
                                pauseLogic.returning ? -delta * 4 : delta * 4, pauseLogic.confirmProgress);
                        // Labels are drawn grey and the inputs white, both faded by
                        // confirmProgress and lifted by up to 15 units; each input line is centred
                        // 25 units below its label.
                        Game.fontNote.setColor(Color.GRAY.r, Color.GRAY.g,
                                Color.GRAY.b, pauseLogic.confirmProgress);
                        pauseLogic.drawLabel(Game.fontNote, "Combo 1:", 100, 250 + pauseLogic.confirmProgress * 15);
                        pauseLogic.drawLabel(Game.fontNote, "Combo 2:", 100, 175 + pauseLogic.confirmProgress * 15);
                        pauseLogic.drawLabel(Game.fontNote, "Ultimate Attack:", 100, 100 + pauseLogic.confirmProgress * 15);
                        pauseLogic.drawLabel(Game.fontNote, "Dash Left/Right:", 500, 250 + pauseLogic.confirmProgress * 15);
                        pauseLogic.drawLabel(Game.fontNote, "Double Jump:", 500, 175 + pauseLogic.confirmProgress * 15);
                        pauseLogic.drawLabel(Game.fontNote, "Deflect:", 500, 100 + pauseLogic.confirmProgress * 15);
                        Game.fontNote.setColor(Color.WHITE.r, Color.WHITE.g,
                                Color.WHITE.b, pauseLogic.confirmProgress);

                        pauseLogic.drawLabelCentered(Game.fontNote, "B, B, B, Left, B", 201, 225 + pauseLogic.confirmProgress * 15);
                        pauseLogic.drawLabelCentered(Game.fontNote, "B, B, B, Right, B", 201, 150 + pauseLogic.confirmProgress * 15);
                        pauseLogic.drawLabelCentered(Game.fontNote, "Charge, Y", 201, 75 + pauseLogic.confirmProgress * 15);
                        pauseLogic.drawLabelCentered(Game.fontNote, "Left, Left / Right, Right", 601, 225 + pauseLogic.confirmProgress * 15);
                        pauseLogic.drawLabelCentered(Game.fontNote, "Tap A in mid-air", 601, 150 + pauseLogic.confirmProgress * 15);
                        pauseLogic.drawLabelCentered(Game.fontNote, "Tap X before hit", 601, 75 + pauseLogic.confirmProgress * 15);
                    }
                    break;
                case 3:
                    pauseLogic.animateWidget(delta, 3);
                    if (pauseLogic.slideProgress > 0.4F) {
                        pauseLogic.confirmProgress = Game.clampProgress(
                                pauseLogic.returning ? -delta * 4 : delta * 4, pauseLogic.confirmProgress);
                        Game.fontNote.setColor(Game.fontNote.getColor().r, Game.fontNote.getColor().g,
                                Game.fontNote.getColor().b, pauseLogic.confirmProgress);
                        // The SFX and Music labels start 15 units below the top and bottom button
                        // positions and rise onto them as confirmProgress reaches 1.
                        float barY = pauseLogic.topButtonPosition.y - 15;
                        pauseLogic.drawLabelCentered(Game.fontNote, "SFX", 360, barY + pauseLogic.confirmProgress * 15);
                        barY = pauseLogic.bottomButtonPosition.y - 15;
                        pauseLogic.drawLabelCentered(Game.fontNote, "Music", 360, barY + pauseLogic.confirmProgress * 15);
                        // The three widgets right after lastConfirmIndex belong to this page. The
                        // first two are drawn with icons for the saved sfx and music volumes, and
                        // the third is moved and polled here. All three are disabled when
                        // slideProgress is 0.
                        if (pauseLogic.slideProgress == 0) {
                            pauseLogic.widgets.get(pauseLogic.lastConfirmIndex + 1).enabled = false;
                            pauseLogic.widgets.get(pauseLogic.lastConfirmIndex + 2).enabled = false;
                            pauseLogic.widgets.get(pauseLogic.lastConfirmIndex + 3).enabled = false;
                        } else {
                            pauseLogic.widgets.get(pauseLogic.lastConfirmIndex + 1).enabled = true;
                            pauseLogic.widgets.get(pauseLogic.lastConfirmIndex + 2).enabled = true;
                            pauseLogic.widgets.get(pauseLogic.lastConfirmIndex + 3).enabled = true;
                            pauseLogic.drawAudioIcon(pauseLogic.lastConfirmIndex + 1, GameSaver.state.sfxVolume);
                            pauseLogic.drawAudioIcon(pauseLogic.lastConfirmIndex + 2, GameSaver.state.musicVolume);
                            // The third widget slides down onto its home: at slideProgress 0.6 it
                            // sits at homeY + 6, and at 1 exactly on homeY.
                            pauseLogic.widgets.get(pauseLogic.lastConfirmIndex + 3).setPosition(
                                    pauseLogic.widgets.get(pauseLogic.lastConfirmIndex + 3).homeX,
                                    pauseLogic.widgets.get(pauseLogic.lastConfirmIndex + 3).homeY + 15 - pauseLogic.slideProgress * 15);
                            pauseLogic.widgets.get(pauseLogic.lastConfirmIndex + 3).onPress();
                        }
                    }
                    break;
                case 4:
                    pauseLogic.animateWidget(delta, 4);
                    if (pauseLogic.slideProgress > 0.4F) {
                        // Negating the local delta reverses every animation below for this frame;
                        // delta is not used again after the switch.
                        if (pauseLogic.returning)
                            delta = -delta;
                        // Outside mode 3 this page is driven by animateConfirm; in mode 3 it shows
                        // the nine toggles added by buildPauseMenu.
                        if (pauseLogic.screen.matchConfig.gameMode != 3)
                            pauseLogic.animateConfirm(delta);
                        else {
                            pauseLogic.confirmProgress = Game.clampProgress(delta * 4, pauseLogic.confirmProgress);
                            Game.fontNote.setColor(Color.WHITE.r, Color.WHITE.g,
                                    Color.WHITE.b, pauseLogic.confirmProgress);
                            // Rows are 45 units apart and rise 15 units at confirmProgress 1,
                            // ending level with the toggle handles: Block reaches 235 at x 100,
                            // beside BlockToggle at (300, 235).
                            pauseLogic.drawLabel(Game.fontNote, "Teleport:", 100, 265 + pauseLogic.confirmProgress * 15);
                            pauseLogic.drawLabel(Game.fontNote, "Block:", 100, 220 + pauseLogic.confirmProgress * 15);
                            pauseLogic.drawLabel(Game.fontNote, "Jump:", 100, 175 + pauseLogic.confirmProgress * 15);
                            pauseLogic.drawLabel(Game.fontNote, "3-hit Attack:", 100, 130 + pauseLogic.confirmProgress * 15);
                            pauseLogic.drawLabel(Game.fontNote, "4-hit Attack:", 100, 85 + pauseLogic.confirmProgress * 15);
                            pauseLogic.drawLabel(Game.fontNote, "Super Attack:", 450, 265 + pauseLogic.confirmProgress * 15);
                            pauseLogic.drawLabel(Game.fontNote, "Ultimate Attack:", 450, 220 + pauseLogic.confirmProgress * 15);
                            pauseLogic.drawLabel(Game.fontNote, "Super Power Struggle:", 450, 175 + pauseLogic.confirmProgress * 15);
                            pauseLogic.drawLabel(Game.fontNote, "Ultimate Power Struggle:", 450, 130 + pauseLogic.confirmProgress * 15);

                            // Each flag in controlFlags goes to drawToggle with a fixed number
                            // from 4 to 12, in the same order as the labels above.
                            pauseLogic.drawToggle(pauseLogic.controlFlags.canTeleport, 4);
                            pauseLogic.drawToggle(pauseLogic.controlFlags.canGuard, 5);
                            pauseLogic.drawToggle(pauseLogic.controlFlags.wantsJump, 6);
                            pauseLogic.drawToggle(pauseLogic.controlFlags.useThreeHitAttack, 7);
                            pauseLogic.drawToggle(pauseLogic.controlFlags.useFourHitAttack, 8);
                            pauseLogic.drawToggle(pauseLogic.controlFlags.useSuperAttack, 9);
                            pauseLogic.drawToggle(pauseLogic.controlFlags.useUltimateAttack, 10);
                            pauseLogic.drawToggle(pauseLogic.controlFlags.useSuperStruggle, 11);
                            pauseLogic.drawToggle(pauseLogic.controlFlags.useUltimateStruggle, 12);
                        }
                    }
                    break;
                case 5:
                    pauseLogic.animateWidget(delta, 5);
                    if (pauseLogic.slideProgress > 0.4F) {
                        // Both branches call animateConfirm; they differ only in the sign of
                        // delta, which is negative while returning.
                        if (pauseLogic.returning) {
                            delta = -delta;
                            pauseLogic.animateConfirm(delta);
                        } else
                            pauseLogic.animateConfirm(delta);
                    }
                    break;
                case 6:
                    pauseLogic.animateWidget(delta, 6);
                    if (pauseLogic.slideProgress > 0.4F) {
                        // Same pattern as page 5, with page number 6.
                        if (pauseLogic.returning) {
                            delta = -delta;
                            pauseLogic.animateConfirm(delta);
                        } else
                            pauseLogic.animateConfirm(delta);
                    }
                    break;
            }

        } else {
            // Reached when panelProgress is outside (0, 1]; the layout editor is drawn only while
            // changingControls is set, otherwise this branch draws nothing.
            if (pauseLogic.changingControls) {
                ControlsLayout dragController = pauseLogic.controlsPanel;
                // While a group is dragged, its saved centre in GameSaver.state (the same fields
                // the constructor read) follows dispatcher.point every frame, and the matching
                // editor widget moves with it: 1 for the d-pad, 2 for the gamepad, 3 for the
                // switch.
                if (dragController.dpadActive) {
                    GameSaver.state.dpadX = dragController.dispatcher.point.x;
                    GameSaver.state.dpadY = dragController.dispatcher.point.y;
                    dragController.widgets.get(1).setPosition(dragController.dispatcher.point.x,
                            dragController.dispatcher
                                    .point.y);
                    dragController.placeGuide(GameSaver.state.dpadX, GameSaver.state.dpadY,
                            156);
                }
                if (dragController.gpadActive) {
                    GameSaver.state.gpadX = dragController.dispatcher.point.x;
                    GameSaver.state.gpadY = dragController.dispatcher.point.y;
                    dragController.widgets.get(2).setPosition(dragController.dispatcher.point.x,
                            dragController.dispatcher
                                    .point.y);
                    dragController.placeGuide(GameSaver.state.gpadX, GameSaver.state.gpadY,
                            204);
                }
                if (dragController.switchActive) {
                    GameSaver.state.switchX = dragController.dispatcher.point.x;
                    GameSaver.state.switchY = dragController.dispatcher.point.y;
                    dragController.widgets.get(3).setPosition(dragController.dispatcher.point.x,
                            dragController.dispatcher
                                    .point.y);
                    dragController.placeGuide(GameSaver.state.switchX, GameSaver.state.switchY, 50);
                }
                // Draws the panel sprite at the pause button's spot, then previews each control
                // with the constructor's offset formulas, so dragging a centre moves all of its
                // buttons together. Sprites 0 to 3 are the face buttons, 4 the charge button, 5 to
                // 8 the d-pad arms and 9 the switch.
                Game.drawCentered(dragController.panelSprite, 400, 430);
                // With gpadX 650, gpadY 150, gpadSpread 1 and gpadSize 1, this upper face button
                // is drawn at (650, 218).
                Game.drawUniform(dragController.sprites.get(0),
                        GameSaver.state.gpadX,
                        GameSaver.state.gpadY + 30 * GameSaver.state.gpadSpread + 38 * GameSaver.state.gpadSize,
                        GameSaver.state.gpadSize);
                Game.drawUniform(dragController.sprites.get(1),
                        GameSaver.state.gpadX - 30 * GameSaver.state.gpadSpread - 38 * GameSaver.state.gpadSize,
                        GameSaver.state.gpadY,
                        GameSaver.state.gpadSize);
                Game.drawUniform(dragController.sprites.get(2),
                        GameSaver.state.gpadX,
                        GameSaver.state.gpadY - 30 * GameSaver.state.gpadSpread - 38 * GameSaver.state.gpadSize,
                        GameSaver.state.gpadSize);
                Game.drawUniform(dragController.sprites.get(3),
                        GameSaver.state.gpadX + 30 * GameSaver.state.gpadSpread + 38 * GameSaver.state.gpadSize,
                        GameSaver.state.gpadY,
                        GameSaver.state.gpadSize);
                Game.drawUniform(dragController.sprites.get(4),
                        GameSaver.state.gpadX, GameSaver.state.gpadY,
                        GameSaver.state.gpadSize);
                // With dpadX 150, dpadSpread 1 and dpadSize 1, the right arm is drawn at x 198 and
                // the left arm at x 102.
                Game.drawUniform(dragController.sprites.get(5),
                        GameSaver.state.dpadX + 26 * GameSaver.state.dpadSpread + 22 *
                                GameSaver.state
                                        .dpadSize,
                        GameSaver.state.dpadY,
                        GameSaver.state.dpadSize);
                Game.drawUniform(dragController.sprites.get(6),
                        GameSaver.state.dpadX - 26 * GameSaver.state.dpadSpread - 22 *
                                GameSaver.state
                                        .dpadSize,
                        GameSaver.state.dpadY,
                        GameSaver.state.dpadSize);
                Game.drawUniform(dragController.sprites.get(7),
                        GameSaver.state.dpadX, GameSaver.state.dpadY - 23 * GameSaver.state.dpadSpread - 29 * GameSaver.state.dpadSize,
                        GameSaver.state.dpadSize);
                Game.drawUniform(dragController.sprites.get(8),
                        GameSaver.state.dpadX, GameSaver.state.dpadY + 23 * GameSaver.state.dpadSpread + 29 * GameSaver.state.dpadSize,
                        GameSaver.state.dpadSize);
                Game.drawUniform(dragController.sprites.get(9),
                        GameSaver.state.switchX, GameSaver.state.switchY, GameSaver.state.switchSize);
                // With a pad selected, four arrow sprites are placed 35 units above, below, right
                // and left of (centerX, centerY). A selected switch gets only the two vertical
                // ones, and with nothing selected a two-line hint is shown instead.
                if (dragController.dpadSelected || dragController.gpadSelected) {
                    Game.drawCentered(dragController.leftSprite, dragController.centerX,
                            dragController.centerY + 35);
                    Game.drawCentered(dragController.rightSprite, dragController.centerX,
                            dragController.centerY - 35);
                    Game.drawCentered(dragController.upSprite,
                            dragController.centerX + 35, dragController.centerY);
                    Game.drawCentered(dragController.downSprite,
                            dragController.centerX - 35, dragController.centerY);
                } else {
                    if (dragController.switchSelected) {
                        Game.drawCentered(dragController.leftSprite, dragController.centerX,
                                dragController.centerY + 35);
                        Game.drawCentered(dragController.rightSprite, dragController.centerX,
                                dragController.centerY - 35);
                    } else {
                        Game.drawTextCentered(Game.fontTitle, "Select and drag the buttons", 400, 320);
                        Game.drawTextCentered(Game.fontTitle, "to change it's location", 400, 280);
                    }
                }
                // The ring opens at 4 per second while flipped and otherwise retreats with
                // delta*2; it is drawn at the screen centre only while its progress is above 0.
                if (dragController.ring.flipped)
                    dragController.ring.progress = Game.clampProgress(delta * 4,
                            dragController.ring.progress);
                else
                    dragController.ring.retreat(delta * 2);
                if (dragController.ring.progress > 0) {
                    dragController.ring.drawRing(400, 240);
                }
                // Editor widgets 8 and 9 are polled only once the ring is fully open, so they
                // cannot be pressed while it is still growing or shrinking.
                if (dragController.ring.progress >= 1) {
                    dragController.widgets.get(8).onPress();
                    dragController.widgets.get(9).onPress();
                }
            }
        }
        // The button at index 0, at (400, 430), is still polled while the panel is open or
        // closing, but not during control editing.
        if (!pauseLogic.changingControls)
            buttons.get(0).onPress();
    }

    /**
     * In team mode this slides the partner life bars' transform bars as well.
     */
    public void slideTransformBars(float d) {
        // The same d is passed to every bar.
        player1LifeBar.slideTransformBar(d);
        player2LifeBar.slideTransformBar(d);
        if (matchConfig.teamMode) {
            player1PartnerLifeBar.slideTransformBar(d);
            player2PartnerLifeBar.slideTransformBar(d);
        }
    }
}
