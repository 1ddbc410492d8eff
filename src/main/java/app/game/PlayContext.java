/*
 * Runs the character and location selection screen as a libGDX Screen. The constructor builds the
 * touch handles, sprites and the grids of CharacterActor and MenuButton entries from
 * GameSaver.state, and render draws one frame per call. render is driven by nextState (intro
 * animation, selection, exit, resume, continue) and, inside selection, by mode, which says whether
 * a player-one slot, an opponent slot or the location is being chosen. animateOverlay,
 * animateSelection, the strip drawers and the mode transitions all read and write the shared
 * animProgress and phase fields, so whichever runs in a frame changes what the next one starts
 * from. confirmCharacter spends coins, records an unlock and rebuilds the grid.
 */
package app.game;

import android.opengl.GLES20;

import app.game.config.GameSaver;
import app.game.core.HandleDispatcher;
import app.game.core.LabelRectHandle;
import app.game.core.RectHandle;
import app.game.core.SliderHandle;
import app.game.core.TouchHandle;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import c.d.a.a_2;

import java.util.ArrayList;

public class PlayContext implements Screen {
    public final Game game;
    public int playerMode;
    public GameContext settings;

    /**
     * Seconds accumulated by render; every getKeyFrame call uses it as the animation clock, and
     * the loading dots are derived from it.
     */
    public float time = 0;

    public OrthographicCamera camera;
    public HandleDispatcher inputHandler;
    /**
     * Order matters: index 0 is the right arrow, 1 the left arrow, 2 the centre area, 3 the top
     * strip and 4 the shuffle handle. render calls onPress on indices 0 and 1 and moves index 4 by
     * position, so reordering the constructor's adds changes which handle those calls reach.
     */
    public ArrayList<TouchHandle> buttons = new ArrayList<>();
    public ArrayList<CharacterActor> characters;
    public ArrayList<MenuButton> locations;
    public GameContext.Hero selected = GameContext.Hero.NARUTO;
    /**
     * Levels are 1-based variant numbers; render reads idleAnimations.get(level - 1), so each of
     * these must stay at least 1.
     */
    public int pendingLevel = 1;
    public int p1Level = 1;
    public int p3Level = 1;
    public int p2Level = 1;
    public int p4Level = 1;
    /**
     * Text of the loading indicator, rebuilt only when dotCount changes rather than every frame.
     */
    public String dotsText = ".";
    public int dotCount = 0;

    /**
     * Positions in the characters list, not hero ordinals; indexOfCharacter converts a hero to one
     * of these.
     */
    public int p1Index = 0;
    public int p2Index = 0;
    public int p3Index = 0;
    public int p4Index = 0;
    public int pendingIndex = 0;

    /**
     * Negative sentinel: every check on transitionProgress is ">= 0", so any value below zero
     * means no grid or location transition is running.
     */
    private final static float NO_FADE = -1;

    public float transitionProgress = NO_FADE;
    /**
     * Grows from 0 toward 1 while locations are shown and scales the highlighted and secondary
     * locations in drawLocationSelection.
     */
    public float selectProgress = 0;

    /**
     * Index into locations; the unlock dialog and the particle effect are anchored to this entry
     * in location mode.
     */
    public int locationFocus = 0;
    public int focusIndex = 0;
    /**
     * 1 means the base form and is the value that places the dialog on a grid cell. transformCount
     * - 1 is the form index passed to unlockCharacterForm, and the price shown is transformCount *
     * 500 + 1500, e.g. 2 gives 2500 coins.
     */
    public int transformCount = 1;

    public a_2 leftPanel;
    public a_2 rightPanel;

    private static final int SCREEN_WIDTH = 800;
    private static final int SCREEN_HEIGHT = 480;

    /**
     * approach adds FADE_SPEED * delta per call, so at 60 fps (delta about 0.0167) a 0-to-1 step
     * takes about 8 frames, roughly an eighth of a second.
     */
    private static final float FADE_SPEED = 8;
    private static final int HERO_SLOT_WIDTH = 80;
    private static final int HERO_SLOT_HEIGHT = 72;

    /**
     * The layout loops wrap after col reaches columnCount, so a row holds columnCount + 1 = 7
     * actors; locations likewise hold locationColumnCount + 1 = 3 per row.
     */
    public int rowCount = 11;
    public int columnCount = 6;
    public int locationRowCount = 3;
    public int locationColumnCount = 2;
    /**
     * Recounted by rebuildLocations as the number of entries whose isZeroIndex is false.
     */
    public int lockedLocationCount = 0;

    public SwipeTracker scroll;
    public ResultOverlay unlockDialog;
    public Sprite tableBgBlack;
    public Sprite whiteBg;
    public Sprite coinIcon;
    public Sprite lockIcon;
    public Sprite bgWhite;
    public Sprite bottomSlotBg;
    public Sprite topSlotBg;
    public Sprite fadeOutBg;
    public Sprite whiteLine;
    public Sprite whiteLineSmall;
    public Sprite leftFade;
    public Sprite rightFade;

    public int mode = MODE_FIGHTER;
    /**
     * Gates the loading branch of render: asset loading is only polled once this is set.
     */
    public boolean finished = false;

    private final static int MODE_FIGHTER = 0;
    private final static int MODE_PARTNER = 1;
    private final static int MODE_OPPONENT = 2;
    private final static int MODE_OPPONENT_PARTNER = 3;
    private final static int MODE_LOCATION = 4;
    private final static int MODE_WAITING_REMOTE = 5;
    private final static int MODE_LOADING = 6;

    /**
     * Current step of animateOverlay or animateSelection; each moves it by +1 or -1 when
     * animProgress reaches exactly 1, and render watches it to leave a state.
     */
    public int phase = 0;

    private final static int PHASE_FADE_IN = 0;
    private final static int PHASE_COLUMNS = 1;
    private final static int PHASE_DIAMONDS = 2;
    private final static int PHASE_ALPHA = 3;
    private final static int PHASE_OVERLAP = 4;
    private final static int PHASE_KEEP = 5;
    private final static int PHASE_DONE_PREP = 6;
    private final static int PHASE_DONE = 7;

    /**
     * Progress 0..1 inside the current phase or transition. It is also advanced by drawLeftStrip
     * and drawRightStrip and read by the slot strips and the coin counter, so those draws share
     * one timer.
     */
    public float animProgress = 0;

    /**
     * Despite the name, this is the state render acts on in the current frame, one of the STATE_
     * constants.
     */
    public int nextState = 0;

    private final static int STATE_INTRO = 0;
    private final static int STATE_SELECT = 1;
    private final static int STATE_EXIT = 2;
    private final static int STATE_RESUME = 3;
    private final static int STATE_CONTINUE = 4;

    public ParticleEffect particles;

    /**
     * Nonzero makes the location fade-out hand over to STATE_CONTINUE instead of returning to the
     * character grid.
     */
    public int locationConfirmed = 0;
    public DialogTyper messageBox;

    /**
     * leftTheme marks the location drawn last and enlarged; rightTheme marks one drawn with a
     * shrinking extra scale. currentTheme is not read in this class.
     */
    public GameContext.StageType leftTheme = GameContext.StageType.DEEP_FORREST;
    public GameContext.StageType rightTheme = GameContext.StageType.DEEP_FORREST;
    public GameContext.StageType currentTheme = GameContext.StageType.DEEP_FORREST;

    /**
     * Set by triggerSelectorEffect and cleared in render once the particle effect completes.
     */
    public boolean effectsActive = false;

    /**
     * Returns true whenever the dialog is open, so the caller treats the touch as consumed. The
     * dialog only closes when the touch point lies outside its Unlock handle; a touch on the
     * handle keeps it open.
     */
    public static boolean tryCloseDialog(PlayContext context) {
        if (context.unlockDialog.active) {

            if (!context.unlockDialog.inputHandler.contains(context.inputHandler.point)) {
                context.setDialogVisible(false);

            }
            return true;
        }
        return false;
    }

    public static void launchLevel(PlayContext context, String first, String second, String third, boolean fourPlayer) {
        if (context.playerMode != 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Spends variant coins and records form transformCount - 1 of the focused character. The order
     * matters: rebuildCharacters runs after the save so the rebuilt actors read the new unlock
     * state, and triggerSelectorEffect runs last so it reads positions from the rebuilt list.
     */
    public static void confirmCharacter(PlayContext context, int variant) {
        Game.playSound(Game.sfxUnlock);
        GameSaver.state.spendCoins(variant);
        GameSaver.state.unlockCharacterForm(
                context.characters.get(context.focusIndex).name, context.transformCount - 1);
        context.characters.get(context.focusIndex).kind = 0;
        context.rebuildCharacters();
        context.setDialogVisible(false);
        context.unlockDialog.progress = 0;
        context.triggerSelectorEffect();
    }

    /**
     * Builds handles, sprites and grids, then either leaves the screen to play its intro
     * (nextState 0) or, with skipLaunch, restores earlier picks from settings and starts in
     * location mode via STATE_RESUME.
     */
    public PlayContext(Game game, int playerMode, GameContext settings, boolean skipLaunch) {
        this.game = game;
        this.playerMode = playerMode;
        this.settings = settings;


        camera = new OrthographicCamera();
        // An 800x480 orthographic view with y pointing up, which all the fixed coordinates in this
        // class assume.
        camera.setToOrtho(false, SCREEN_WIDTH, SCREEN_HEIGHT);
        TextureAtlas vfx = game.assets.get("vfx.txt", TextureAtlas.class);

        // Arrow handles sit at the bottom corners (60 and 740, y 55), the centre area covers the
        // 560x288 grid window, the top strip spans the 700x72 form row at y 425, and shuffle sits
        // top right.
        buttons.add(new SliderHandle(740, 55,
                vfx.createSprite("right"), new TeamSelectListener(this)));
        buttons.add(new SliderHandle(60, 55,
                vfx.createSprite("left"), new SlideStepper(this)));
        buttons.add(new RectHandle(400, 240, 560, 288, new TouchHandler(this)));
        buttons.add(new RectHandle(400, 425, 700, 72, new SwipeHandler(this)));
        buttons.add(new SliderHandle(750, 410, vfx.createSprite("shuffle"),
                new RandomPicker(this)));
        // The dispatcher becomes the input processor in show; while the unlock dialog is open,
        // setDialogVisible routes input to the dialog's listener instead.
        inputHandler = new HandleDispatcher(buttons, camera);

        // Set initial mode based on initial player context
        if (playerMode == 1) {
            this.mode = MODE_FIGHTER;
            leftPanel = new a_2() {};
            throw new NullPointerException();
        }

        if (playerMode == 2) {
            this.mode = MODE_OPPONENT;
            rightPanel = new a_2() {};
            throw new NullPointerException();
        }

        // One more grid row once eight or more extra entries are marked "1"
        int count = 0;
        // Counts every space-separated token equal to "1" across all stored character values.
        for (int i = 0; i < GameSaver.state.characterStore.size(); i++) {
            String[] levels = GameSaver.state.characterStore.valueOf(i).split(" ");
            for (int l = 0; l < levels.length; l++) {
                if (levels[l].equals("1"))
                    count++;
            }
        }

        // Two tokens are subtracted before the threshold test; e.g. 10 tokens leave 8, which makes
        // the grid 12 rows instead of 11 and lengthens the scroll range below.
        count -= 2;

        if (count >= 8) {
            rowCount = 12;
        }

        Game.ensurePlaying(Game.music);

        tableBgBlack = game.atlas.createSprite("table_bg_black");
        bgWhite = game.atlas.createSprite("bg_white");
        fadeOutBg = game.atlas.createSprite("table_bg_fade_out");
        whiteBg = game.atlas.createSprite("white_bg");
        whiteLine = game.atlas.createSprite("white_line");
        whiteLineSmall = game.atlas.createSprite("white_line_small");
        lockIcon = game.atlas.createSprite("lock");
        particles = new ParticleEffect();
        // The effect file is read from the internal effects folder, which is also where its images
        // are looked up.
        particles.load(
                Gdx.files.internal("effects/unlock.party"),
                Gdx.files.internal("effects")
        );

        // A 340x160 dialog; its inputHandler is the labelled Unlock handle at (360, 180), and its
        // inputListener only takes effect when setDialogVisible opens it.
        unlockDialog = new ResultOverlay(game, 340, 160);
        unlockDialog.inputHandler = new LabelRectHandle(Game.fontNote, "Unlock", 360, 180, 1, new UnlockListener(this));
        unlockDialog.inputListener = new UnlockDialogInput(this);

        coinIcon = game.atlas.createSprite("coin");
        leftFade = game.atlas.createSprite("black_fade_out");
        leftFade.setSize(240, 40);

        rightFade = game.atlas.createSprite("black_fade_out");
        // A negative width mirrors the shared fade sprite horizontally, so rightFade fades in the
        // opposite direction to leftFade.
        rightFade.setSize(-240, 40);

        // Must precede the skipLaunch block, since indexOfCharacter searches the characters list
        // built here; with characters still null the grid starts at y 348.
        rebuildCharacters();
        rebuildLocations();

        if (skipLaunch) {
            transitionProgress = NO_FADE;
            animProgress = 0;
            phase = 0;
            nextState = STATE_RESUME;
            this.mode = MODE_LOCATION;

            p1Level = settings.leftVariant;
            p2Level = settings.currentVariant;
            // Heroes are looked up by enum name, so settings must hold fighters whose names exist
            // in GameContext.Hero; an unmatched hero falls back to index 0 in indexOfCharacter.
            p1Index = indexOfCharacter(GameContext.Hero.valueOf(settings.mainFighter.name()));
            p2Index = indexOfCharacter(GameContext.Hero.valueOf(settings.current.name()));

            // The partner and opponent slots are only restored for team games. Otherwise p3
            // and p4 keep their defaults of index 0, level 1.
            if (settings.teamMode) {
                p3Level = settings.partnerVariant;
                p4Level = settings.targetVariant;
                p3Index = indexOfCharacter(GameContext.Hero.valueOf(settings.secondFighter.name()));
                p4Index = indexOfCharacter(GameContext.Hero.valueOf(settings.opponent.name()));
            }
        }

        // The first actor's y may range from 348 to 348 + (rowCount - 4) * 72, e.g. 852 with 11
        // rows or 924 with 12, which lets the rows beyond the visible four be scrolled into view.
        scroll = new SwipeTracker(348, 348 + (rowCount - 4) * HERO_SLOT_HEIGHT);
        messageBox = new DialogTyper(game, "Msg");
        topSlotBg = game.atlas.createSprite("bg1");


        TextureRegion region = new TextureRegion(topSlotBg);

        // setRegionHeight keeps the region's top edge, so the top slot background is the top 96
        // pixels of bg1.
        region.setRegionHeight(96);
        topSlotBg = new Sprite(region);
        topSlotBg.setBounds(400, 200, region.getRegionWidth(), region.getRegionHeight());
        bottomSlotBg = game.atlas.createSprite("bg1");

        TextureRegion bottomRegion = new TextureRegion(bottomSlotBg);
        // offset is the region's top edge in texture pixels. The new top is regionHeight - 96 +
        // offset, e.g. a region at 100 with height 480 starts at 484 and, after
        // setRegionHeight(96), ends at 580, its original bottom. setV must come before
        // setRegionHeight because the height is measured from the current top.
        float offset = Math.round(bottomRegion.getV() * bottomRegion.getTexture().getHeight());
        bottomRegion.setV((float) (int) (bottomRegion.getRegionHeight() - 96 + offset) / bottomRegion.getTexture().getHeight());
        bottomRegion.setRegionHeight(96);
        bottomSlotBg = new Sprite(bottomRegion);
        bottomSlotBg.setBounds(400, 200, bottomRegion.getRegionWidth(), bottomRegion.getRegionHeight());
    }

    /**
     * Steps current toward 1 and clamps there. The clamp is required: phases end on animProgress
     * != 1 being false, so without an exact 1 they would never finish. There is no lower bound,
     * which is why callers only pass values already at or above 0.
     */
    public final float approach(float delta, float current) {
        float next = current + FADE_SPEED * delta;
        if (next > 1) {
            next = 1;
        }

        return next;
    }

    /**
     * Lays actors out at x = col * 80 + 160, y = startY - row * 72, seven per row; e.g. the ninth
     * actor (i = 8) lands at row 1, col 1, x 240. Reusing the old first actor's y keeps the scroll
     * position across a rebuild, and settings.fighters is rebuilt in step so both lists share
     * indices.
     */
    public final void rebuildCharacters() {
        float startY;
        if (characters != null)
            startY = characters.get(0).y;
        else
            startY = 348;

        characters = new ArrayList<>();
        settings.fighters = new ArrayList<>();
        for (int row = 0, col = 0, i = 0; i < GameSaver.state.characterStore.size(); i++) {
            characters.add(new CharacterActor(game.atlas, GameSaver.state.characterStore.nameOf(i),
                    GameSaver.state.characterStore.valueOf(i), col * HERO_SLOT_WIDTH + 160, startY - row * HERO_SLOT_HEIGHT));

            settings.fighters.add(characters.get(characters.size() - 1).spec);

            if (col >= columnCount) {
                row++;
                col = 0;
            } else {
                col++;
            }
        }
    }

    /**
     * Locations go three per row at x 213.5, 400.5 and 587.5 and y = 336 - row * 96. The count is
     * reset before the loop, so repeated calls do not accumulate.
     */
    public final void rebuildLocations() {
        locations = new ArrayList<>();
        lockedLocationCount = 0;
        for (int row = 0, col = 0, i = 0; i < GameSaver.state.locationStore.size(); i++) {
            locations.add(new MenuButton(game.atlas, GameSaver.state.locationStore.nameOf(i), GameSaver.state.locationStore.valueOf(i),
                    col * 187 + 213.5f, 336 - row * 96));
            if (!locations.get(i).isZeroIndex)
                lockedLocationCount++;

            if (col >= locationColumnCount) {
                row++;
                col = 0;
            } else {
                col++;
            }
        }
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(inputHandler);
    }

    @Override
    public void pause() {

    }

    /**
     * Draws one frame of the table opening, or closing when reverse is set, where t runs from 1
     * down to 0 and phase steps by -1. Each phase returns early while animProgress is below 1; on
     * reaching 1 it resets progress and moves phase, so the next call draws the following phase.
     */
    public final void animateOverlay(float delta, boolean reverse) {
        float t = animProgress;
        int sign = 1;

        if (reverse) {
            t = 1 - t;
            sign = -1;
        }

        Game.drawCentered(game.overlaySprite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

        switch (phase) {
            case PHASE_FADE_IN:
                // Panels open vertically first: height scale grows to 4.5 while width stays 1.
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        1, t * 4.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        1, t * 4.5f);


                if (animProgress != 1) {
                    animProgress = approach(delta, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_COLUMNS:
                // Then they widen from scale 1 to 8.75 while the two divider lines grow out to 0.7
                // of their length.
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        1 + 7.75f * t, 4.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        1 + 7.75f * t, 4.5f);
                Game.drawStretched(whiteLine, 400, 385, 0.7f * t, 1);
                Game.drawStretched(whiteLine, 400, 95, 0.7f * t, 1);
                if (animProgress != 1) {
                    animProgress = approach(delta, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_DIAMONDS:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f + 3.75f * t, 4.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f, 4.5f);
                Game.drawStretched(fadeOutBg, 120 - 60 * t, 240, t,
                        4.5f);
                Game.drawStretched(fadeOutBg, 680 + 60 * t, 240, -t,
                        4.5f);
                Game.drawStretched(whiteLine, 400, 385, 0.7f + 0.3f * t, 1);
                Game.drawStretched(whiteLine, 400, 95, 0.7f + 0.3f * t, 1);
                if (animProgress != 1) {
                    // Eight times the usual rate, 64 per second: at delta 0.0167 the step is about
                    // 1.07, clamped to 1, so this phase usually lasts a single frame.
                    animProgress = approach(delta * 8, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_ALPHA:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f + 3.75f, 4.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f, 4.5f);
                Game.drawStretched(fadeOutBg, 60, 240, 1, 4.5f);
                Game.drawStretched(fadeOutBg, 740, 240, -1, 4.5f);
                Game.drawCentered(whiteLine, 400, 385);
                Game.drawCentered(whiteLine, 400, 95);
                Game.drawStretched(whiteLineSmall, 400.5f, 55, 1, t);
                if (animProgress != 1) {
                    // Four times the usual rate, 32 per second, so about two frames at 60 fps.
                    animProgress = approach(delta * 4, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_OVERLAP:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f + 3.75f, 4.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f, 4.5f);
                Game.drawStretched(fadeOutBg, 60, 240, 1, 4.5f);
                Game.drawStretched(fadeOutBg, 740, 240, -1, 4.5f);
                Game.drawCentered(whiteLine, 400, 385);
                Game.drawCentered(whiteLine, 400, 95);
                Game.drawCentered(whiteLineSmall, 400.5f, 55);
                // The main pair's slot backgrounds grow at 400 ± 42; team games add the outer pair
                // at 400 ± 110.
                Game.drawStretched(whiteBg, 400 - 42, 55, t, t);
                Game.drawStretched(whiteBg, 400 + 42, 55, t, t);

                if (settings.teamMode) {
                    Game.drawStretched(whiteBg, 400 - 110, 55, t, t);
                    Game.drawStretched(whiteBg, 400 + 110, 55, t, t);
                }

                if (animProgress != 1) {
                    animProgress = approach(delta, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_KEEP:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f + 3.75f, 4.5f);
                Game.drawStretched(fadeOutBg, 60, 240, 1, 4.5f);
                Game.drawStretched(fadeOutBg, 740, 240, -1, 4.5f);
                Game.drawCentered(whiteLine, 400, 385);

                // The grid expands out of the point (160, 348) as t rises to 1.
                drawCharacterGrid(t);

                Game.drawCentered(bottomSlotBg, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 192);
                // tableBgBlack is shared by every draw, so its alpha is restored to 1 right after
                // the half-transparent strip.
                tableBgBlack.setAlpha(0.6f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 192,
                        8.75f + 3.75f, 1.5f);
                tableBgBlack.setAlpha(1);
                Game.drawCentered(whiteLine, 400, 95);
                Game.drawCentered(whiteLineSmall, 400.5f, 55);
                Game.drawCentered(whiteBg, 400 - 42, 55);
                Game.drawCentered(whiteBg, 400 + 42, 55);

                if (settings.teamMode) {
                    Game.drawCentered(whiteBg, 400 - 110, 55);
                    Game.drawCentered(whiteBg, 400 + 110, 55);
                }

                if (animProgress != 1) {
                    animProgress = approach(delta, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            // In the forward run from STATE_INTRO this phase is not drawn, because render switches
            // to STATE_SELECT as soon as phase reaches 6.
            case PHASE_DONE_PREP:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f + 3.75f, 4.5f);
                Game.drawStretched(fadeOutBg, 60, 240, 1, 4.5f);
                Game.drawStretched(fadeOutBg, 740, 240, -1, 4.5f);
                Game.drawCentered(whiteLine, 400, 385);
                drawCharacterGrid(1);

                // Walks the grid row by row with seven columns per row, advancing i once per
                // occupied cell, and puts a half-size lock icon on each owned actor.
                for (int row = 0, col = 0, i = 0; row < rowCount; row++)
                    for (col = 0; col <= columnCount; col++) {
                        if (i < characters.size()) {
                            if (characters.get(i).owned) {
                                Game.drawStretched(lockIcon, characters.get(i).x + 15, characters.get(i).y - 23, 0.5f, 0.5f);
                            }
                            i++;
                        }
                    }

                Game.drawCentered(topSlotBg, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 + 192);
                Game.drawCentered(bottomSlotBg, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 192);
                drawLeftStrip(delta, true, this.p1Index);
                tableBgBlack.setAlpha(0.6f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 + 192,
                        8.75f + 3.75f, 1.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 192,
                        8.75f + 3.75f, 1.5f);
                tableBgBlack.setAlpha(1);
                Game.drawCentered(whiteLine, 400, 95);
                Game.drawCentered(whiteLineSmall, 400.5f, 55);
                Game.drawCentered(whiteBg, 400 - 42, 55);
                Game.drawCentered(whiteBg, 400 + 42, 55);

                if (settings.teamMode) {
                    Game.drawCentered(whiteBg, 400 - 110, 55);
                    Game.drawCentered(whiteBg, 400 + 110, 55);
                }

                drawLeftSlotStrip(true, this.p1Index);

                if (animProgress != 1) {
                    animProgress = approach(delta, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_DONE:
                // In reverse this only moves phase down to 6 without drawing.
                phase += sign;
                break;
        }

    }

    /**
     * Positions use the fixed origin (160, 348) and ignore the scrolled y of each actor; t scales
     * the spacing, e.g. the tenth actor (row 1, col 2) at t = 0.5 is drawn at (240, 312). Owned
     * actors are drawn below the black table and the rest above it.
     */
    public final void drawCharacterGrid(float t) {
        for (int row = 0, col = 0, i = 0; i < characters.size(); i++) {
            if (characters.get(i).owned) {
                Game.drawCentered(characters.get(i).animation.getKeyFrame(time),
                        col * HERO_SLOT_WIDTH * t + 160, 348 - row * HERO_SLOT_HEIGHT * t);
            }
            col++;
            if (col > columnCount) {
                row++;
                col = 0;
            }
        }

        Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 8.75f, 4.5f);

        for (int row = 0, col = 0, i = 0; i < characters.size(); i++) {
            if (!characters.get(i).owned) {
                Game.drawCentered(characters.get(i).animation.getKeyFrame(time),
                        col * HERO_SLOT_WIDTH * t + 160, 348 - row * HERO_SLOT_HEIGHT * t);
            }
            col++;
            if (col > columnCount) {
                row++;
                col = 0;
            }
        }
    }

    /**
     * The same first five phases as animateOverlay, without the grid and slot phases. STATE_RESUME
     * runs it forward and leaves once phase passes 4; STATE_CONTINUE runs it in reverse from phase
     * 4 and leaves once phase drops below 0.
     */
    public final void animateSelection(float delta, boolean reverse) {
        float t = animProgress;
        int sign = 1;

        if (reverse) {
            t = 1 - t;
            sign = -1;
        }

        Game.drawCentered(game.overlaySprite, 400, 240);

        switch (phase) {
            case PHASE_FADE_IN:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        1, 4.5f * t);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        1, 4.5f * t);


                if (animProgress != 1) {
                    animProgress = approach(delta, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_COLUMNS:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        1 + 7.75f * t, 4.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        1 + 7.75f * t, 4.5f);
                Game.drawStretched(whiteLine, 400, 385, 0.7f * t, 1);
                Game.drawStretched(whiteLine, 400, 95, 0.7f * t, 1);
                if (animProgress != 1) {
                    animProgress = approach(delta, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_DIAMONDS:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f + 3.75f * t, 4.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f, 4.5f);
                Game.drawStretched(fadeOutBg, 120 - 60 * t, 240, t,
                        4.5f);
                Game.drawStretched(fadeOutBg, 680 + 60 * t, 240, -t,
                        4.5f);
                Game.drawStretched(whiteLine, 400, 385, 0.7f + 0.3f * t, 1);
                Game.drawStretched(whiteLine, 400, 95, 0.7f + 0.3f * t, 1);
                if (animProgress != 1) {
                    animProgress = approach(delta * 8, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_ALPHA:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f + 3.75f, 4.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f, 4.5f);
                Game.drawStretched(fadeOutBg, 60, 240, 1, 4.5f);
                Game.drawStretched(fadeOutBg, 740, 240, -1, 4.5f);
                Game.drawCentered(whiteLine, 400, 385);
                Game.drawCentered(whiteLine, 400, 95);
                Game.drawStretched(whiteLineSmall, 400.5f, 55, 1, t);
                if (animProgress != 1) {
                    animProgress = approach(delta * 4, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_OVERLAP:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f + 3.75f, 4.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        8.75f, 4.5f);
                Game.drawStretched(fadeOutBg, 60, 240, 1, 4.5f);
                Game.drawStretched(fadeOutBg, 740, 240, -1, 4.5f);
                Game.drawCentered(whiteLine, 400, 385);
                Game.drawCentered(whiteLine, 400, 95);
                Game.drawCentered(whiteLineSmall, 400.5f, 55);
                Game.drawStretched(whiteBg, 400 - 42, 55, t, t);
                Game.drawStretched(whiteBg, 400 + 42, 55, t, t);

                if (settings.teamMode) {
                    Game.drawStretched(whiteBg, 400 - 110, 55, t, t);
                    Game.drawStretched(whiteBg, 400 + 110, 55, t, t);
                }

                if (animProgress != 1) {
                    animProgress = approach(delta, animProgress);

                    return;
                } else {
                    animProgress = 0;
                    phase += sign;
                }
                break;
            case PHASE_KEEP:
                // Only steps phase, so a forward run ends in the frame after the overlap phase
                // completes.
                this.phase += sign;
                break;
        }
    }

    /**
     * The current mode decides which fighter slot receives the pick: FIGHTER sets p1,
     * PARTNER sets p3, OPPONENT sets p2 and OPPONENT_PARTNER sets p4. In every case the pick is
     * also kept as the pending selection, and animProgress restarts.
     */
    public final void setSelection(GameContext.Hero hero, int level, int index) {
        // In MODE_LOCATION and the other non-slot modes only the pending fields change.
        selected = hero;
        pendingLevel = level;
        animProgress = 0;

        pendingIndex = index;
        pendingLevel = level;

        if (mode == MODE_FIGHTER) {
            p1Level = level;
            p1Index = index;
        } else if (mode == MODE_PARTNER) {
            p3Level = level;
            p3Index = index;
        } else if (mode == MODE_OPPONENT) {
            p2Level = level;
            p2Index = index;
        } else if (mode == MODE_OPPONENT_PARTNER) {
            p4Level = level;
            p4Index = index;
        }
    }

    @Override
    public void render(float delta) {
        // Scroll handling comes first so the actor positions are final before anything is drawn.
        this.time += delta;

        // While dragging, the first actor follows the touch y plus the start offset. Direction 1
        // caps it at maxY and the other direction floors it at minY.
        if (scroll.active) {
            scroll.updateTouch(inputHandler.point);

            if (scroll.swiped) {
                if (scroll.direction == 1) {
                    characters.get(0).setY(Math.min(scroll.startOffset + inputHandler.point.y, scroll.maxY));
                } else {
                    characters.get(0).setY(Math.max(scroll.startOffset + inputHandler.point.y, scroll.minY));
                }

                // Every other actor's y is recomputed from the first one. Starting at i = 1 with
                // col = 1 keeps the row count in step with rebuildCharacters: i = 6 is the last of
                // row 0 and i = 7 is 72 pixels lower. Only y changes, so the columns stay fixed.
                for (int row = 0, col = 1, i = 1; i < characters.size(); i++) {
                    characters.get(i).setY(characters.get(0).y - row * HERO_SLOT_HEIGHT);

                    if (col >= columnCount) {
                        row++;
                        col = 0;
                    } else {
                        col++;
                    }
                }
            }
        } else {
            // After release, damping climbs toward 1 and the per-frame glide (1 - damping) * 10
            // shrinks with it, so the grid coasts to a stop in the last swipe direction within the
            // same bounds.
            if (scroll.damping < 1) {
                scroll.damping = Game.clampProgress(4 * delta, scroll.damping);
                if (scroll.direction == 1) {
                    characters.get(0).setY(Math.min(characters.get(0).y + (1 - scroll.damping) * 10, scroll.maxY));
                } else {
                    characters.get(0).setY(Math.max(characters.get(0).y - (1 - scroll.damping) * 10, scroll.minY));
                }

                for (int row = 0, col = 1, i = 1; i < characters.size(); i++) {
                    characters.get(i).setY(characters.get(0).y - row * HERO_SLOT_HEIGHT);

                    if (col >= columnCount) {
                        row++;
                        col = 0;
                    } else {
                        col++;
                    }
                }
            }
        }

        if (mode == MODE_WAITING_REMOTE) {

        } else if (mode == MODE_LOADING) {
            if (finished) {
                // AssetManager.update returns true once every queued asset has loaded, and only
                // then is the difficulty screen opened.
                if (game.assets.update()) {
                    if (playerMode != 0) {
                        throw new NullPointerException();
                    }
                    game.setScreen(new DifficultyScreen(game, settings, playerMode));
                } else {
                    // Cycles through 0 to 3 dots, changing every 0.2 seconds; e.g. at time 1.1,
                    // (int)(5.5) % 4 gives 1 dot.
                    int ndots = (int) (time / 0.2) % 4;
                    if (dotCount != ndots) {
                        dotsText = "";
                        for (int i = 0; i < ndots; i++) {
                            dotsText += ".";
                        }

                        dotCount = ndots;
                    }
                }
            }
        }

        // Clears to transparent black and uses separate blend factors, so colour blends by source
        // alpha while destination alpha accumulates as source alpha over the existing alpha.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        camera.update();
        Game.spriteBatch.begin();
        game.backgroundSprite.draw(Game.spriteBatch);

        switch (nextState) {
            case STATE_INTRO:
                animateOverlay(delta, false);

                // Leaves as soon as phase reaches 6, right after the grid has expanded, resetting
                // animProgress for the selection state.
                if (phase > PHASE_FADE_IN + 5) {
                    nextState = STATE_SELECT;
                    animProgress = 0;
                }
                break;
            case STATE_SELECT:
                Game.drawStretched(bgWhite, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 12.5f, 4.5f);
                Game.drawStretched(fadeOutBg, 60, 240, 1, 4.5f);
                Game.drawStretched(fadeOutBg, 740, 240, -1, 4.5f);

                switch (mode) {
                    case MODE_FIGHTER:
                    case MODE_PARTNER:
                        // A running transition in fighter modes only applies to playerMode 1: the
                        // grid collapses at half rate (4 per second) and then hands over to
                        // location mode.
                        if (playerMode == 1 && transitionProgress >= 0) {
                            transitionProgress = approach(delta / 2, transitionProgress);
                            drawCharacterGrid(1 - transitionProgress);

                            if (transitionProgress >= 1) {
                                transitionProgress = NO_FADE;
                                animProgress = 0;
                                mode = MODE_LOCATION;
                            }
                            break;
                        }
                        // Draw order layers the owned actors under the black table and the
                        // remaining actors, plus lock icons, over it.
                        drawLockedCharacters();
                        Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 8.75f, 4.5f);
                        drawUnlockedCharacters();
                        break;
                    case MODE_OPPONENT:
                    case MODE_OPPONENT_PARTNER:
                        if (transitionProgress >= 0) {
                            transitionProgress = approach(delta / 2, transitionProgress);
                            drawCharacterGrid(1 - transitionProgress);

                            if (transitionProgress >= 1) {
                                transitionProgress = NO_FADE;
                                animProgress = 0;
                                mode = MODE_LOCATION;
                            }
                            break;
                        }
                        drawLockedCharacters();
                        Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 8.75f, 4.5f);
                        drawUnlockedCharacters();
                        break;
                    case MODE_LOCATION:
                        // transitionProgress >= 0 means location mode is being left: the locations
                        // fade out with 1 - animProgress first, then either the confirmed path or
                        // the grid expansion runs.
                        if (transitionProgress >= 0) {
                            animProgress = approach(delta, animProgress);
                            float fade = 1 - animProgress;

                            if (fade <= 0) {
                                // A confirmed location leaves through the reverse selection animation,
                                // starting at phase 4. When that animation goes below phase 0,
                                // STATE_CONTINUE opens the difficulty screen.
                                if (locationConfirmed != 0) {
                                    animProgress = 0;
                                    nextState = STATE_CONTINUE;
                                    phase = 4;
                                    Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 8.75f, 4.5f);
                                    break;
                                }

                                // The grid grows back over four-second-rate steps, then the mode
                                // returns to player one's slot for playerMode 1 or otherwise to
                                // the opponent slot, the partner slot being used in team games.
                                transitionProgress = approach(delta / 2, transitionProgress);
                                drawCharacterGrid(transitionProgress);

                                if (transitionProgress >= 1) {
                                    transitionProgress = NO_FADE;
                                    animProgress = 0;

                                    if (playerMode == 1) {
                                        mode = MODE_FIGHTER;
                                    } else {
                                        if (settings.teamMode) {
                                            mode = MODE_OPPONENT_PARTNER;
                                        } else {
                                            mode = MODE_OPPONENT;
                                        }
                                    }
                                }
                                break;
                            }

                            drawLockedLocations(fade);
                            Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 8.75f, 4.5f);
                            drawLocationSelection(1 - animProgress);
                        } else {
                            // Normal location display: locations grow in with animProgress while
                            // selectProgress drives the highlight.
                            animProgress = approach(delta, animProgress);
                            selectProgress = approach(delta, selectProgress);

                            drawLockedLocations(animProgress);
                            Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 8.75f, 4.5f);

                            drawLocationSelection(animProgress);
                        }
                        break;
                    case MODE_WAITING_REMOTE:
                    case MODE_LOADING:
                        Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 8.75f, 4.5f);
                        break;
                    default:
                        break;
                }

                // The top and bottom strips are drawn after the grid so they cover actors scrolled
                // under them.
                Game.drawCentered(topSlotBg, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 + 192);
                Game.drawCentered(bottomSlotBg, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 192);

                // The strip advances animProgress itself, so these calls also move the timer the
                // slot strips below read.
                if (mode == MODE_FIGHTER) {
                    drawLeftStrip(delta, false, this.p1Index);
                } else if (mode == MODE_PARTNER) {
                    drawLeftStrip(delta, false, this.p3Index);
                } else if (mode == MODE_OPPONENT) {
                    drawRightStrip(delta, transitionProgress >= 0, this.p2Index);
                } else if (mode == MODE_OPPONENT_PARTNER) {
                    drawRightStrip(delta, transitionProgress >= 0, this.p4Index);
                }


                // The half-transparent darkening of both strips needs alpha 0.6, restored to 1
                // because later draws reuse the same sprite.
                tableBgBlack.setAlpha(0.6f);

                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 + 192, 8.75f + 3.75f, 1.5f);
                Game.drawStretched(tableBgBlack, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 192, 8.75f + 3.75f, 1.5f);
                tableBgBlack.setAlpha(1);

                Game.drawCentered(whiteLine, 400, 95 + 290);
                Game.drawCentered(whiteLine, 400, 95);

                Game.drawCentered(whiteLineSmall, 400.5f, 55);
                Game.drawCentered(whiteBg, 400 - 42, 55);
                Game.drawCentered(whiteBg, 400 + 42, 55);

                if (settings.teamMode) {
                    Game.drawCentered(whiteBg, 400 - 110, 55);
                    Game.drawCentered(whiteBg, 400 + 110, 55);
                }

                // Levels are 1-based, so level L uses idle animation L - 1. A level of 0 or one
                // above the actor's animation count would fail here. Left-side fighters face right
                // (x scale 1); right-side fighters are mirrored (x scale -1). Slot centres are 400
                // ± 42 for the main pair and 400 ± 110 for the team pair.
                if (mode == MODE_FIGHTER) {
                    drawLeftSlotStrip(playerMode == 1 ? transitionProgress >= 0 : false, p1Index);
                    Game.drawStretched(characters.get(p1Index).idleAnimations.get(p1Level - 1).getKeyFrame(time),
                            400 - 42, 55, 1, 1);
                    if (playerMode == 1) {
                        Game.drawStretched(characters.get(p2Index).idleAnimations.get(p2Level - 1).getKeyFrame(time),
                                400 + 42, 55, -1, 1);
                    }
                } else if (mode == MODE_PARTNER) {
                    drawLeftSlotStrip(false, p3Index);
                    Game.drawStretched(characters.get(p1Index).idleAnimations.get(p1Level - 1).getKeyFrame(time),
                            400 - 42, 55, 1, 1);
                    Game.drawStretched(characters.get(p3Index).idleAnimations.get(p3Level - 1).getKeyFrame(time),
                            400 - 110, 55, 1, 1);
                } else if (mode == MODE_OPPONENT) {
                    drawRightSlotStrip(transitionProgress >= 0, p2Index);
                    Game.drawStretched(characters.get(p1Index).idleAnimations.get(p1Level - 1).getKeyFrame(time),
                            400 - 42, 55, 1, 1);
                    Game.drawStretched(characters.get(p2Index).idleAnimations.get(p2Level - 1).getKeyFrame(time),
                            400 + 42, 55, -1, 1);
                    if (settings.teamMode) {
                        Game.drawStretched(characters.get(p3Index).idleAnimations.get(p3Level - 1).getKeyFrame(time),
                                400 - 110, 55, 1, 1);
                    }
                } else if (mode == MODE_OPPONENT_PARTNER) {
                    drawRightSlotStrip(transitionProgress >= 0, p4Index);
                    Game.drawStretched(characters.get(p1Index).idleAnimations.get(p1Level - 1).getKeyFrame(time),
                            400 - 42, 55, 1, 1);
                    Game.drawStretched(characters.get(p3Index).idleAnimations.get(p3Level - 1).getKeyFrame(time),
                            400 - 110, 55, 1, 1);
                    Game.drawStretched(characters.get(p2Index).idleAnimations.get(p2Level - 1).getKeyFrame(time),
                            400 + 42, 55, -1, 1);
                    Game.drawStretched(characters.get(p4Index).idleAnimations.get(p4Level - 1).getKeyFrame(time),
                            400 + 110, 55, -1, 1);
                } else {
                    Game.drawStretched(characters.get(p1Index).idleAnimations.get(p1Level - 1).getKeyFrame(time),
                            400 - 42, 55, 1, 1);
                    Game.drawStretched(characters.get(p2Index).idleAnimations.get(p2Level - 1).getKeyFrame(time),
                            400 + 42, 55, -1, 1);

                    if (settings.teamMode) {
                        Game.drawStretched(characters.get(p3Index).idleAnimations.get(p3Level - 1).getKeyFrame(time),
                                400 - 110, 55, 1, 1);
                        Game.drawStretched(characters.get(p4Index).idleAnimations.get(p4Level - 1).getKeyFrame(time),
                                400 + 110, 55, -1, 1);
                    }

                }


                for (int i = 0; i < 2; i++) {
                    buttons.get(i).onPress();
                }

                // While the dialog is open its progress rises at four times the delta rate; once
                // closed, update takes over.
                if (unlockDialog.active)
                    unlockDialog.progress = Game.clampProgress(delta * 4,
                            unlockDialog.progress);
                else
                    unlockDialog.update(delta);

                // The dialog is anchored to what opened it: the focused location, the focused form
                // in the top strip (e.g. transformCount 3 gives x 178 on the left or 622 on the
                // right) or the focused grid cell. triggerSelectorEffect uses the same anchors.
                if (unlockDialog.progress > 0) {
                    if (mode == MODE_LOCATION) {
                        unlockDialog.layout(locations.get(locationFocus).x,
                                locations.get(locationFocus).y);
                    } else if (transformCount - 1 > 0) {
                        if (mode == MODE_FIGHTER
                                || mode == MODE_PARTNER)
                            unlockDialog.layout(50 + (transformCount - 1) * 64, 425);
                        else if (mode == MODE_OPPONENT
                                || mode == MODE_OPPONENT_PARTNER)
                            unlockDialog.layout(750 - (transformCount - 1) * 64,
                                    425);
                    } else {
                        unlockDialog.layout(characters.get(focusIndex).x,
                                characters.get(focusIndex).y);
                    }
                }

                // Text appears once the dialog is 90% open; elapsedTime then rises to 1 and slides
                // the buttons apart by up to 40 pixels each.
                if (unlockDialog.progress >= 0.9f) {
                    unlockDialog.elapsedTime = approach(delta, unlockDialog.elapsedTime);
                    if (mode == MODE_LOCATION) {
                        Game.drawTextCentered(Game.fontSmall,
                                "Location Locked", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 + 70);
                        Game.drawTextCentered(Game.fontNote,
                                "This costs 5000 coins", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 + 20);
                        Game.drawTextCentered(Game.fontNote, "You have " + GameSaver.state.totalCoins + " coins",
                                SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 10);
                    } else if (characters.get(focusIndex).kind != 0) {
                        if (characters.get(focusIndex).kind == 2) {
                            Game.drawTextCentered(Game.fontSmall,
                                    "Character Unavailable", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 + 70);
                            Game.drawTextCentered(Game.fontNote,
                                    "This character will be available to", SCREEN_WIDTH / 2,
                                    SCREEN_HEIGHT / 2 + 20);
                            Game.drawTextCentered(Game.fontNote,
                                    "unlock in one of the future updates", SCREEN_WIDTH / 2,
                                    SCREEN_HEIGHT / 2 - 10);
                        } else if (characters.get(focusIndex).kind == 1) {
                            Game.drawTextCentered(Game.fontSmall,
                                    "Hidden", SCREEN_WIDTH / 2,
                                    SCREEN_HEIGHT / 2 + 70);
                            Game.drawTextCentered(Game.fontNote, "Do........", SCREEN_WIDTH / 2,
                                    SCREEN_HEIGHT / 2 + 20);
                            Game.drawTextCentered(Game.fontNote,
                                    "to make this character available", SCREEN_WIDTH / 2,
                                    SCREEN_HEIGHT / 2 - 10);
                        }
                    } else {
                        // The base form is fixed at 2000 coins; the form formula gives the same
                        // value at transformCount 1 and adds 500 per further form, e.g. 3 costs
                        // 3000.
                        if (transformCount - 1 == 0) {
                            Game.drawTextCentered(Game.fontSmall,
                                    "Character Locked", SCREEN_WIDTH / 2,
                                    SCREEN_HEIGHT / 2 + 70);
                            Game.drawTextCentered(
                                    Game.fontNote,
                                    "This costs 2000 coins to unlock",
                                    SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 + 20);
                        } else {
                            Game.drawTextCentered(Game.fontSmall,
                                    "Transformation Locked", SCREEN_WIDTH / 2,
                                    SCREEN_HEIGHT / 2 + 70);
                            Game.drawTextCentered(
                                    Game.fontNote,
                                    "This costs " + (transformCount * 500 + 1500)
                                            + " coins", SCREEN_WIDTH / 2,
                                    SCREEN_HEIGHT / 2 + 20);
                        }

                        Game.drawTextCentered(Game.fontNote, "You have " + GameSaver.state.totalCoins + " coins",
                                SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - 10);
                    }

                    // Kind 0 gets the red labelled handle plus Cancel, any other kind only Ok. The
                    // colour is set before onPress and reset after it, so only that handle's call
                    // sees red.
                    if (characters.get(focusIndex).kind == 0) {
                        Game.fontNote.setColor(0.8f, 0.0f, 0.2f, 1);
                        unlockDialog.inputHandler.onPress();
                        unlockDialog.inputHandler.setPosition(
                                unlockDialog.inputHandler.homeX - unlockDialog.elapsedTime
                                        * 40, unlockDialog.inputHandler.homeY);
                        Game.fontNote.setColor(1, 1, 1, 1);
                        Game.drawTextCentered(Game.fontNote, "Cancel", SCREEN_WIDTH / 2 + 40
                                + unlockDialog.elapsedTime * 40, SCREEN_HEIGHT / 2 - 60);
                    } else {
                        Game.fontNote.setColor(1, 1, 1, 1);
                        Game.drawTextCentered(Game.fontNote, "Ok", SCREEN_WIDTH / 2 + 40
                                + unlockDialog.elapsedTime * 40, SCREEN_HEIGHT / 2 - 60);
                    }
                }

                // When the effect completes it is restarted and flagged inactive, so it is no
                // longer drawn until triggerSelectorEffect sets the flag again.
                if (effectsActive) {
                    particles.draw(Game.spriteBatch, delta);

                    if (particles.isComplete()) {
                        particles.start();
                        effectsActive = false;
                    }
                }

                // The shuffle handle sits top right at x 750 except while an opponent slot is
                // picked, when it moves to x 50 on player two's side.
                if (mode == MODE_LOCATION) {
                    Game.drawTextLeft(Game.fontHeading, "Select Location", 20, 410 + 10);
                    buttons.get(4).setPosition(750, 410);
                    buttons.get(4).onPress();
                } else if (mode == MODE_FIGHTER || mode == MODE_PARTNER) {
                    if (settings.teamMode) {
                        Game.drawTextCentered(Game.fontSmall, "Player 1", 400 - 230, 55);
                    } else {
                        Game.drawTextCentered(Game.fontSmall, "Player 1", 400 - 191, 55);
                    }
                    buttons.get(4).setPosition(750, 410);
                    buttons.get(4).onPress();
                } else if (mode == MODE_OPPONENT || mode == MODE_OPPONENT_PARTNER) {
                    if (settings.teamMode) {
                        Game.drawTextCentered(Game.fontSmall, "Player 2", 400 + 230, 55);
                    } else {
                        Game.drawTextCentered(Game.fontSmall, "Player 2", 400 + 191, 55);
                    }
                    buttons.get(4).setPosition(50, 410);
                    buttons.get(4).onPress();
                } else if (mode == MODE_WAITING_REMOTE)
                    Game.drawTextRight(Game.fontHeading,
                            "Waiting for other player", 780, 410 + 50);
                else if (mode == MODE_LOADING)
                    Game.drawTextRight(Game.fontHeading, "Loading data", 780,
                            410 + 50);
                break;
            case STATE_EXIT:
                animateOverlay(delta, true);
                // Once the reverse overlay steps below phase 0, the main menu replaces this screen
                // for playerMode 0.
                if (phase < PHASE_FADE_IN) {
                    Screen screen;
                    if (playerMode == 0) {
                        screen = new MainMenuScreen(game);
                    } else {
                        throw new NullPointerException();
                    }

                    game.setScreen(screen);
                }
                break;
            case STATE_RESUME:
                animateSelection(delta, false);
                if (phase > PHASE_OVERLAP) {
                    nextState = STATE_SELECT;
                }
                break;
            case STATE_CONTINUE:
                animateSelection(delta, true);
                if (phase < PHASE_FADE_IN) {
                    game.setScreen(new DifficultyScreen(game, settings, playerMode));
                }
                break;
            default:
                break;
        }

        // The coin counter sits top right except in opponent modes, where it moves left and
        // rightFade slides in to x = animProgress * 120.
        if (mode != MODE_OPPONENT && mode != MODE_OPPONENT_PARTNER) {
            Game.drawCentered(leftFade, SCREEN_WIDTH - 120, 410 + 40);
            Game.drawUniform(coinIcon, SCREEN_WIDTH - 20, 410 + 40, 0.3f);
            Game.drawTextRight(Game.fontSmall,
                    "" + GameSaver.state.totalCoins, SCREEN_WIDTH - 40, 410 + 40);
        } else {
            Game.drawCentered(rightFade, animProgress * 120, 410 + 40);
            Game.drawUniform(coinIcon, SCREEN_WIDTH - 780, 410 + 40, 0.3f);
            Game.drawTextLeft(Game.fontSmall,
                    "" + GameSaver.state.totalCoins, 40, 410 + 40);
        }

        // The message box advances at twice real time.
        messageBox.update(delta * 2);

        Game.spriteBatch.end();
    }

    /**
     * Linear search on spec.hero; an unknown hero returns 0, so callers get the first actor
     * instead of a failure.
     */
    public final int indexOfCharacter(GameContext.Hero hero) {
        for (int i = 0; i < characters.size(); i++) {
            if (characters.get(i).spec.hero == hero) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Advances the shared animProgress at half rate, then places each form from 1 up, skipping the
     * base form 0, at x = i * 64 * t + 50; e.g. form 2 at t = 1 sits at 178. flip makes t run from
     * 1 down to 0, sliding the forms back toward x 50.
     */
    public final void drawLeftStrip(float delta, boolean flip, int variant) {
        animProgress = approach(delta / 2, animProgress);
        float t = animProgress;
        if (flip)
            t = 1 - t;

        for (int i = characters.get(variant).spec.variantCount - 1; i > 0; i--) {
            if (characters.get(variant).isUnlocked(i)) {
                Game.drawStretched(characters.get(variant).idleAnimations.get(i)
                                .getKeyFrame(time), i * 64 * t + 50, 410 + 15, 1, 1);
            }
        }
    }

    /**
     * The mirror of drawLeftStrip: forms move left from x 750 as 750 - i * 64 * t and are drawn
     * with x scale -1.
     */
    public final void drawRightStrip(float delta, boolean flip, int variant) {
        animProgress = approach(delta / 2, animProgress);
        float t = animProgress;
        if (flip)
            t = 1 - t;

        for (int i = characters.get(variant).spec.variantCount - 1; i > 0; i--) {

            if (characters.get(variant).isUnlocked(i)) {
                Game.drawStretched(characters.get(variant).idleAnimations.get(i)
                                .getKeyFrame(time), 750 - i * 64 * t, 410 + 15, -1, 1);
            }

        }
    }

    /**
     * Draws only the rows near the visible window. Actors more than one row above scroll.minY
     * are skipped. The first actor more than four rows below it ends the loop, since every later
     * actor is lower still.
     */
    public final void drawLockedCharacters() {
        // Both loops are bounded by rowCount * (columnCount + 1) cells, and i advances once per
        // cell, so the walk follows the list in the same order as the grid layout.
        for (int row = 0, col = 0, i = 0; row < rowCount; row++)
            for (col = 0; col <= columnCount; col++) {
                if (i >= characters.size())
                    return;

                if (characters.get(i).y > scroll.minY + HERO_SLOT_HEIGHT) {
                    i++;
                    continue;
                }

                if (characters.get(i).y < scroll.minY - 4 * HERO_SLOT_HEIGHT) {
                    return;
                }

                if (characters.get(i).owned) {
                    characters.get(i).draw(Game.spriteBatch, time, 1);
                }

                i++;
            }
    }

    /**
     * Entries whose isZeroIndex is true are drawn at scale t; the rest are handled by
     * drawLocationSelection.
     */
    public final void drawLockedLocations(float t) {
        for (int row = 0, col = 0, i = 0; row < locationRowCount; row++)
            for (col = 0; col <= locationColumnCount; col++) {
                if (i >= locations.size())
                    return;

                if (locations.get(i).isZeroIndex) {
                    locations.get(i).draw(Game.spriteBatch, t, t);
                }

                i++;
            }
    }

    /**
     * Uses the same visible window as drawLockedCharacters. Owned actors get a half-size lock icon
     * offset by (+15, -23), over the actors that drawLockedCharacters drew under the table.
     */
    public final void drawUnlockedCharacters() {
        for (int row = 0, col = 0, i = 0; row < rowCount; row++)
            for (col = 0; col <= columnCount; col++) {
                if (i >= characters.size())
                    return;

                if (characters.get(i).y > scroll.minY + HERO_SLOT_HEIGHT) {
                    i++;
                    continue;
                }

                if (characters.get(i).y < scroll.minY - 4 * HERO_SLOT_HEIGHT) {
                    return;
                }

                if (!characters.get(i).owned)
                    characters.get(i).draw(Game.spriteBatch, time, 1);
                else {
                    Game.drawStretched(lockIcon, characters.get(i).x + 15, characters.get(i).y - 23, 0.5f, 0.5f);
                }

                i++;
            }
    }

    /**
     * The entry matching leftTheme is remembered and drawn after the loop so it lies on top,
     * growing up to 15% larger with selectProgress. The rightTheme entry starts 10% larger and
     * shrinks as selectProgress rises. The loop uses break rather than return, so the final draw
     * always runs, and match defaults to entry 0 when nothing matches.
     */
    public final void drawLocationSelection(float t) {
        int match = 0;
        for (int row = 0, col = 0, i = 0; row < locationRowCount; row++)
            for (col = 0; col <= locationColumnCount; col++) {
                if (i >= locations.size())
                    break;

                if (!locations.get(i).isZeroIndex) {
                    if (leftTheme == locations.get(i).type) {
                        match = i;
                    } else if (rightTheme == locations.get(i).type) {
                        locations.get(i).draw(Game.spriteBatch, t + (1 - selectProgress) * 0.1f,
                                t + (1 - selectProgress) * 0.1f);
                    } else {
                        locations.get(i).draw(Game.spriteBatch, t, t);
                    }
                } else {
                    Game.drawStretched(lockIcon, locations.get(i).x, locations.get(i).y, 1, 1);
                }

                i++;
            }

        locations.get(match).draw(Game.spriteBatch, t + selectProgress * 0.15f, t + selectProgress * 0.15f);
    }

    /**
     * Reads animProgress without advancing it, so it follows drawLeftStrip's timer. Forms for
     * which isUnlocked(i) is true get a lock icon at i * 64 * t + 60, others their idle frame, and
     * the base form slides from x 40 to 50 as t goes 0 to 1.
     */
    public final void drawLeftSlotStrip(boolean flip, int variant) {
        float t = animProgress;
        if (flip)
            t = 1 - t;

        for (int i = characters.get(variant).spec.variantCount - 1; i > 0; i--) {
            if (characters.get(variant).isUnlocked(i)) {
                Game.drawStretched(lockIcon, i * 64 * t + 60, 410, 0.75f, 0.75f);
            } else {
                Game.drawStretched(characters.get(variant).idleAnimations.get(i)
                        .getKeyFrame(time), i * 64 * t + 50, 410 + 15, 1, 1);
            }
        }

        Game.drawStretched(characters.get(variant).idleAnimations.get(0)
                .getKeyFrame(time), t * 10 + 40, 410 + 15, 1, 1);
    }

    /**
     * The mirror of drawLeftSlotStrip: icons at 740 - i * 64 * t, mirrored idle frames at 750 - i
     * * 64 * t, and the base form sliding from 760 to 750.
     */
    public final void drawRightSlotStrip(boolean flip, int variant) {
        float t = animProgress;
        if (flip)
            t = 1 - t;

        for (int i = characters.get(variant).spec.variantCount - 1; i > 0; i--) {
            if (characters.get(variant).isUnlocked(i)) {
                Game.drawStretched(lockIcon, 740 - i * 64 * t, 410, 0.75f, 0.75f);
            } else {
                Game.drawStretched(characters.get(variant).idleAnimations.get(i)
                        .getKeyFrame(time), 750 - i * 64 * t, 410 + 15, -1, 1);
            }
        }

        Game.drawStretched(characters.get(variant).idleAnimations.get(0)
                .getKeyFrame(time), 760 - t * 10, 410 + 15, -1, 1);
    }

    /**
     * Places the effect at the same anchor the dialog layout uses, so the burst appears over the
     * item just unlocked.
     */
    public final void triggerSelectorEffect() {
        if (mode == MODE_LOCATION)
            particles.setPosition(locations.get(locationFocus).x, locations.get(locationFocus).y);
        else if (transformCount - 1 > 0) {
            if (mode == MODE_FIGHTER || mode == MODE_PARTNER)
                particles.setPosition(50 + (transformCount - 1) * 64, 425);
            else if (mode == MODE_OPPONENT || mode == MODE_OPPONENT_PARTNER)
                particles.setPosition(750 - (transformCount - 1) * 64, 425);
        } else {
            particles.setPosition(characters.get(focusIndex).x,
                    characters.get(focusIndex).y);
        }

        particles.start();
        effectsActive = true;
    }

    /**
     * Does nothing when the state is unchanged, so each open or close sound plays once. Opening
     * routes input to the dialog's listener. Both directions reset elapsedTime and the handle
     * position so the button slide restarts from its home.
     */
    public final void setDialogVisible(boolean visible) {
        if (unlockDialog.active != visible) {
            if (visible) {
                Game.playSound(Game.sfxMenuOpen);
                Gdx.input.setInputProcessor(unlockDialog.inputListener);
            } else {
                Game.playSound(Game.sfxMenuClose);
            }

            unlockDialog.active = visible;
            unlockDialog.elapsedTime = 0;
            unlockDialog.inputHandler.resetPosition();
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
    }
}
