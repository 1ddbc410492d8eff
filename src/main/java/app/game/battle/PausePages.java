/*
 * Holds the pause menu's page number, sprites and touch widgets, and animates the moves between
 * the root page 0 and its sub-pages. Page listeners call setPage, which either opens a new page
 * with the slide and confirm progress zeroed or, for the page already open, sets returning so that
 * animateWidget runs the slide backwards until the page drops back to 0. animateWidget and
 * animateConfirm take a frame delta and advance the shared slideProgress and confirmProgress,
 * which the confirm listeners require to reach 1 before acting. Widgets are addressed by fixed
 * index ranges, and the constructor also builds the separate controls-editing layout with its own
 * dispatcher.
 */
package app.game.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import app.game.DPadSelectAction;
import app.game.GPadSelectAction;
import app.game.MinusOffListener;
import app.game.ResetLayoutListener;
import app.game.RestoreInputAction;
import app.game.RewardLayoutListener;
import app.game.SpriteBuilder;
import app.game.Game;
import app.game.ControlsLayout;
import app.game.SwitchSelectAction;
import app.game.ToggleFlagAction;
import app.game.WideOffListener;
import app.game.WideOnListener;
import app.game.config.GameSaver;
import app.game.core.HandleDispatcher;
import app.game.core.LabelRectHandle;
import app.game.core.LabelSliderHandle;
import app.game.core.RectHandle;
import app.game.core.TouchHandle;
import game.ai.CounterAi;
import java.util.ArrayList;

public class PausePages {
    
    /**
     * Owning pause menu; the constructor takes its viewport camera, and the page listeners reach
     * its match config through it.
     */
    public PauseMenu screen;
    public Sprite background;
    public Sprite panelBackground;
    public Sprite divider;
    public Sprite audioLevel0Icon;

    public Sprite audioLevel1Icon;
    public Sprite audioLevel2Icon;
    public Sprite audioLevel3Icon;
    public Sprite toggleOffTexture;
    public Sprite toggleOnTexture;
    public CounterAi controlFlags;
    public SpriteBuilder controlList1;
    public SpriteBuilder controlList2;
    public ControlsLayout controlsPanel;
    /**
     * 0 is the root page; the buttons from buildWidgets act only on page 3, and ChoiceListener
     * confirms only on pages 4 and 5.
     */
    public int page = 0;

    /**
     * Indices 0 to lastWidgetIndex are page buttons, firstConfirmIndex to lastConfirmIndex are the
     * confirm buttons, and entries after lastConfirmIndex are the toggles that drawToggle reads.
     */
    public ArrayList<TouchHandle> widgets;
    public Vector2 topButtonPosition;
    public Vector2 bottomButtonPosition;
    public float panelProgress;
    /**
     * The listeners treat any value below 1.0 as an unfinished animation and ignore taps until
     * both values reach it.
     */
    public float slideProgress;
    public float confirmProgress;
    /**
     * These bounds must match the order in which widgets are added; otherwise the animation loops
     * move the wrong handles or index past the end of the list.
     */
    public int lastWidgetIndex;
    public int firstConfirmIndex;
    public int lastConfirmIndex;
    public boolean changingControls;
    /**
     * True while a repeated page tap is sliding the selected widget back; animateWidget clears it
     * once the slide reaches 0.
     */
    public boolean returning;

    public PausePages(PauseMenu pauseMenu, TextureAtlas atlas) {
        widgets = new ArrayList<>();
        // Positions are in the 800 by 480 layout that the backgrounds are sized to; these places
        // hold the SFX and music buttons.
        topButtonPosition = new Vector2(440.0F, 240.0F);
        bottomButtonPosition = new Vector2(440.0F, 190.0F);
        panelProgress = 0.0F;
        slideProgress = 0.0F;
        confirmProgress = 0.0F;
        lastWidgetIndex = 6;
        firstConfirmIndex = 7;
        lastConfirmIndex = 8;
        changingControls = false;
        returning = false;
        screen = pauseMenu;
        background = atlas.createSprite("bg_black80");
        panelBackground = atlas.createSprite("bg_black80");
        divider = atlas.createSprite("white_line");
        // Full-screen dim behind everything, while panelBackground covers the band from y 60 to
        // 340, with the divider on its top edge.
        background.setBounds(0.0F, 0.0F, 800.0F, 480.0F);
        panelBackground.setBounds(0.0F, 60.0F, 800.0F, 280.0F);
        divider.setPosition(0.0F, 340.0F);
        audioLevel0Icon = atlas.createSprite("audio0");
        audioLevel1Icon = atlas.createSprite("audio1");
        audioLevel2Icon = atlas.createSprite("audio2");
        audioLevel3Icon = atlas.createSprite("audio3");
        toggleOffTexture = atlas.createSprite("toggle_off");
        toggleOnTexture = atlas.createSprite("toggle_on");
        controlList1 = new SpriteBuilder(atlas, "control_list1");
        controlList2 = new SpriteBuilder(atlas, "control_list2");
        controlsPanel = new ControlsLayout(atlas);
        Camera camera = pauseMenu.viewport.getCamera();
        controlsPanel.widgets.add(new RectHandle(400.0F, 430.0F, 54.0F, new ToggleFlagAction(controlsPanel)));
        // The D-pad, G-pad and switch handles start at the positions saved in GameSaver, so a
        // saved layout appears at its stored place.
        controlsPanel.widgets.add(new RectHandle(GameSaver.state.dpadX, GameSaver.state.dpadY, 120.0F, new DPadSelectAction(controlsPanel)));
        controlsPanel.widgets.add(new RectHandle(GameSaver.state.gpadX, GameSaver.state.gpadY, 170.0F, new GPadSelectAction(controlsPanel)));
        controlsPanel.widgets.add(new RectHandle(GameSaver.state.switchX, GameSaver.state.switchY, 50.0F, new SwitchSelectAction(controlsPanel)));
        // Four small handles sit 35 units from the panel's centre: up-right, down-right, right and
        // left.
        controlsPanel.widgets.add(new RectHandle(controlsPanel.centerX + 35.0F, controlsPanel.centerY + 35.0F, 30.0F, new RestoreInputAction(controlsPanel)));
        controlsPanel.widgets.add(new RectHandle(controlsPanel.centerX + 35.0F, controlsPanel.centerY - 35.0F, 30.0F, new MinusOffListener(controlsPanel)));
        controlsPanel.widgets.add(new RectHandle(controlsPanel.centerX + 35.0F, controlsPanel.centerY, 30.0F, new WideOnListener(controlsPanel)));
        controlsPanel.widgets.add(new RectHandle(controlsPanel.centerX - 35.0F, controlsPanel.centerY, 30.0F, new WideOffListener(controlsPanel)));
        controlsPanel.widgets.add(new LabelSliderHandle(400.0F, 280.0F, 120.0F, 60.0F, atlas.createSprite("btn"), atlas.createSprite("btn_down"), Game.fontTitle, "Reset", new ResetLayoutListener(controlsPanel)));
        controlsPanel.widgets.add(new LabelSliderHandle(400.0F, 200.0F, 120.0F, 60.0F, atlas.createSprite("btn"), atlas.createSprite("btn_down"), Game.fontTitle, "Done", new RewardLayoutListener(controlsPanel, this)));
        // Built last, after all ten controls widgets are in the list, and given the pause menu's
        // camera.
        controlsPanel.dispatcher = new HandleDispatcher(controlsPanel.widgets, camera);
    }

    /**
     * Returns the menu to page 0 with all progress zeroed and every widget back at its home
     * position and enabled.
     */
    public static void reset(PausePages menu) {
        menu.panelProgress = 0.0F;
        menu.slideProgress = 0.0F;
        menu.confirmProgress = 0.0F;
        menu.page = 0;
        for (int i = 0; i < menu.widgets.size(); i++) {
            menu.widgets.get(i).resetPosition();
            menu.widgets.get(i).enabled = true;
        }

    }

    /**
     * Tapping the page that is already open sets returning and plays the back click. Any other
     * page opens fresh with slide and confirm progress zeroed, and a normal click plays.
     */
    public static void setPage(PausePages menu, int page) {
    	Sound sound;
        if (menu.page == page) {
        	menu.returning = true;
            sound = Game.sfxBackClick;
        } else {
        	menu.confirmProgress = 0.0F;
        	menu.slideProgress = 0.0F;
        	menu.returning = false;
            menu.page = page;
            sound = Game.sfxClick;
        }
        Game.playSound(sound);

    }

    // Slides the selected widget toward (335, 315) and fades out the other widgets
    public final void animateWidget(float delta, int index) {
        // While returning, a negated delta winds slideProgress down. The zero check runs before
        // this frame's step, so the page drops to 0, with confirmProgress set to 1, on the frame
        // after the slide reaches 0.
        if (this.returning) {
            delta = -delta;
            if (this.slideProgress == 0.0F) {
                this.page = 0;
                this.returning = false;
                this.confirmProgress = 1.0F;
            }
        }

        this.slideProgress = Game.clampProgress(delta * 4.0F, this.slideProgress);
        BitmapFont font = Game.fontNote;
        Color color = font.getColor();
        font.setColor(color.r, color.g, color.b, 1.0F);
        // The widget moves in a straight line from home to (335, 315): one whose home is (440,
        // 240), at slideProgress 0.5, is placed at (387.5, 277.5).
        float x = this.widgets.get(index).homeX - (this.widgets.get(index).homeX - 335.0F) * this.slideProgress;
        float baseY = this.widgets.get(index).homeY;
        this.widgets.get(index).setPosition(x, (315.0F - this.widgets.get(index).homeY) * this.slideProgress + baseY);
        this.widgets.get(index).onPress();
        // The other page widgets are disabled only at a complete slide; mid-slide the else branch
        // enables them again, so sliding back restores them.
        if (this.slideProgress == 1.0F) {
            for (int i = 0; i <= this.lastWidgetIndex; ++i) {
                if (i != index) {
                    this.widgets.get(i).enabled = false;
                }
            }
        } else {
            font = Game.fontNote;
            color = font.getColor();
            // The note text fades as the other widgets sink: at slideProgress 0.25 the alpha is
            // 0.75 and they sit 3.75 units below home.
            font.setColor(color.r, color.g, color.b, 1.0F - this.slideProgress);

            for (int i = 0; i <= this.lastWidgetIndex; ++i) {
                if (i != index) {
                	this.widgets.get(i).enabled = true;
                	this.widgets.get(i).setPosition(this.widgets.get(i).homeX, this.widgets.get(i).homeY - this.slideProgress * 15.0F);
                	this.widgets.get(i).onPress();
                }
            }
        }

    }

    /**
     * Appends three page-3 handles in order: SFX volume, music volume and Edit Controls; their
     * listeners ignore taps on any other page.
     */
    public void buildWidgets() {
    	widgets.add(new RectHandle(topButtonPosition.x, topButtonPosition.y, 48.0F, new TouchHandle.Listener() {
            @Override
            public void onPress() {}

            @Override
            public void onRelease() {}

            @Override
            public void onReset() {
                if (page != 3) {
                    return;
                }
                // Cycles the saved SFX volume and plays a click so the new level is heard at once.
                GameSaver.state.cycleSfxVolume();
                Game.playSound(Game.sfxClick);
            }
        }));
        widgets.add(new RectHandle(bottomButtonPosition.x, bottomButtonPosition.y, 48.0F, new TouchHandle.Listener() {
            @Override
            public void onPress() {}

            @Override
            public void onRelease() {}

            @Override
            public void onReset() {
                if (page != 3) {
                    return;
                }
                GameSaver.state.cycleMusicVolume();
                // Applies the new volume at once, using the same step/6 scale as the battle music.
                Game.music.setVolume(GameSaver.state.musicVolume / 6.0F);
            }
        }));
        widgets.add(new LabelRectHandle(Game.fontNote, "Edit Controls", 402.0F, 140.0F, 1, new TouchHandle.Listener() {
            @Override
            public void onPress() {}

            @Override
            public void onRelease() {}

            @Override
            public void onReset() {
                if (page != 3) {
                    return;
                }
                // Hands input to the controls layout's dispatcher, so the pause widgets get no
                // touches until another processor is set.
                changingControls = true;
                Gdx.app.log("PauseMenu", "changeControls");
                Gdx.input.setInputProcessor(controlsPanel.dispatcher);
            }
        }));
    }

    /**
     * Fades in the confirmation prompt by confirmProgress but places the confirm buttons by
     * slideProgress; it leaves fontNote white at the confirmProgress alpha.
     */
    public final void animateConfirm(float delta) {
    	confirmProgress = Game.clampProgress(delta * 4.0F, this.confirmProgress);
        BitmapFont font = Game.fontNote;
        Color color = Color.GRAY;
        font.setColor(color.r, color.g, color.b, this.confirmProgress);
        // The prompt rises 15 units as it fades in: y runs from 210 at confirmProgress 0 to 225 at
        // 1.
        this.drawLabelCentered(Game.fontNote, "Are you sure?", 402.0F, 210.0F + this.confirmProgress * 15.0F);
        BitmapFont labelFont = Game.fontNote;
        color = Color.WHITE;
        labelFont.setColor(color.r, color.g, color.b, this.confirmProgress);

        // While slideProgress is 0 the confirm buttons are disabled; otherwise they move down from
        // 15 units above home and reach home when the slide completes.
        for (int i = this.firstConfirmIndex; i <= this.lastConfirmIndex; ++i) {
            if (this.slideProgress == 0.0F) {
            	this.widgets.get(i).enabled = false;
            } else {
            	this.widgets.get(i).enabled = true;
            	this.widgets.get(i).setPosition(this.widgets.get(i).homeX, this.widgets.get(i).homeY + 15.0F - this.slideProgress * 15.0F);
            	this.widgets.get(i).onPress();
            }
        }

    }

    /**
     * Centres the sprite on (x, y) by offsetting half its width and height, then draws it with the
     * shared sprite batch.
     */
    public final void drawCentered(Sprite sprite, float x, float y) {
        sprite.setPosition(x - sprite.getWidth() / 2.0F, y - sprite.getHeight() / 2.0F);
        sprite.draw(Game.spriteBatch);
    }

    /**
     * BitmapFont draws from the top of the text, so half the measured height is added to centre it
     * on y. It overwrites the shared Game.textMetrics layout.
     */
    public final void drawLabelCentered(BitmapFont font, String text, float x, float y) {
    	Game.textMetrics.setText(font, text);
        GlyphLayout layout = Game.textMetrics;
        font.draw(Game.spriteBatch, text, x - layout.width / 2.0F, layout.height / 2.0F + y);

    }

    /**
     * Left-aligned at x and vertically centred on y, measured the same way as drawLabelCentered.
     */
    public void drawLabel(BitmapFont font, String text, float x, float y) {
    	Game.textMetrics.setText(font, text);
        font.draw(Game.spriteBatch, text, x, Game.textMetrics.height / 2.0F + y);

    }

    /**
     * Draws the on or off image for toggle widget lastConfirmIndex + index, so with the default
     * bounds index 1 reads widget 9.
     */
    public final void drawToggle(boolean on, int index) {
        Sprite sprite;
        if (on) {
            sprite = this.toggleOnTexture;
        } else {
            sprite = this.toggleOffTexture;
        }

        float x = this.widgets.get(this.lastConfirmIndex + index).homeX;
        // Drawn 15 units below the widget's home at slideProgress 0 and reaching home at 1;
        // drawAudioIcon uses the same offset.
        float y = this.widgets.get(this.lastConfirmIndex + index).homeY - 15.0F;
        this.drawCentered(sprite, x, this.slideProgress * 15.0F + y);
    }

    /**
     * Picks an icon by exact volume step: 0, 1, 3 and 6 map to the four icons in order, and any
     * other level draws nothing.
     */
    public final void drawAudioIcon(int index, float level) {
        Sprite icon;
        if (level == 0.0F) {
        	icon = this.audioLevel0Icon;
        } else if (level == 1.0F) {
        	icon = this.audioLevel1Icon;
        } else if (level == 3.0F) {
        	icon = this.audioLevel2Icon;
        } else {
            if (level != 6.0F) {
                return;
            }
            
        	icon = this.audioLevel3Icon;
        }

        float x = this.widgets.get(index).homeX;
        float y = this.widgets.get(index).homeY - 15.0F;
        this.drawCentered(icon, x, this.slideProgress * 15.0F + y);
    }
}
