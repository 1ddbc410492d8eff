/*
 * Holds end-of-match statistics and runs the menu's timed animations, which callers drive by
 * passing a frame delta to animateSelect or animateDialog. switchState resets the progress values
 * when the state changes. Each progress value runs from 0 to 1 at four times the delta, so a total
 * delta of 0.25 takes it from one end to the other. The same value both moves buttons and sets the
 * note font's alpha. The buttons list is indexed directly, with 0–4 as selectable buttons and 5–6
 * as dialog buttons, so it must hold at least seven entries before either animation runs.
 */
package app.game.battle;

import app.game.Game;
import app.game.core.TouchHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;

/**
 * The end-of-match menu: drives its result pages, confirm dialog and button slide animations;
 * state selects which animation runs.
 */
public class TutorialStateMachine {
	/** 
	 * ///////////////////////////////////////////////////////////
	 * Props
	 * ///////////////////////////////////////////////////////////
	 */
	public PauseMenu owner;
	public int state = 0;
	public TextureAtlas graphics;
	/**
	 * Read by index in the animations; button i moves, and the others are hidden or shown around
	 * it.
	 */
	public ArrayList<TouchHandle> buttons = new ArrayList<TouchHandle>();

	public Sprite background;
	public Sprite darkOverlay;
	public Sprite line;

	public float healthBonus = 0.0f;
	public int highestCombo = 0;

	public int attackCount = 0;
	public int superAttackCount = 0;
	public int ultimateAttackCount = 0;
	public int teleportCount = 0;
	public int damageDeflected = 0;
	public int damageBlocked = 0;

	public boolean locked = false;
	public boolean dirty = false;
	public int score;
	public int highScore;

	public boolean won = false;
	public int coinsEarned;
	public int totalCoins;
	/**
	 * The three progress fields stay within 0..1 through the clamps in advanceDialog and
	 * animateSelect.
	 */
	public float openProgress = 0.0f;
	public float selectProgress = 0.0f;
	public float dialogProgress = 0.0f;
	public boolean reversing = false;
	
	
	// Selecting the current state again plays its transition backwards.
	public static void switchState(TutorialStateMachine machine, int state) {
	    if (machine.state == state) {
	    	machine.reversing = true;
	        return;
	    }
	    // Both animations restart from 0 for the new state, and any pending reverse is dropped.
	    machine.dialogProgress = 0.0f;
	    machine.selectProgress = 0.0f;
	    machine.reversing = false;
	    machine.state = state;
	}
	
	/**
	 * The dialog buttons follow selectProgress, not dialogProgress, so they stay disabled whenever
	 * selectProgress is exactly 0.
	 */
	public final void animateDialog(float step) {
	    float stepped = this.advanceDialog(step);
	    Game.fontNote.setColor(Color.GRAY.r, Color.GRAY.g, Color.GRAY.b, stepped);
		// As the prompt fades in, it rises from y 245 at progress 0 to y 260 at progress 1.
		this.drawCenteredText(Game.fontNote, "Are you sure?", 400f, (stepped * 15.0f) + 245f);
	    Game.fontNote.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, stepped);
		for (int i = 5; i <= 6; i++) {
			if (this.selectProgress == 0.0f) {
				this.buttons.get(i).enabled = false;

			} else {
				this.buttons.get(i).enabled = true;
				// Each dialog button starts 15 above its home y and settles at home when
				// selectProgress reaches 1.
				this.buttons.get(i).setPosition(this.buttons.get(i).homeX,
						(this.buttons.get(i).homeY + 15f) - (this.selectProgress * 15.0f));
				this.buttons.get(i).onPress();
			}
		}
	}
	
	public final void animateSelect(float delta, int i) {
	    // Reversing runs the same motion backwards. The state 4 switch is checked before the
	    // update, so it happens on the first frame after progress has already reached 0, and it
	    // leaves the dialog fully open.
	    if (this.reversing) {
	    	delta = -delta;
	        if (this.selectProgress == 0.0f) {
	            this.state = 4;
	            this.reversing = false;
	            this.dialogProgress = 1.0f;
	        }
	    }
	    // For example, with progress 0.5 and delta 0.05 the result is 0.7; a negative delta while
	    // reversing lowers it, and the clamps keep it in 0..1.
	    this.selectProgress = delta * 4.0f + this.selectProgress;
	    if (this.selectProgress > 1.0f) {
	        this.selectProgress = 1.0f;
	    } else if (this.selectProgress < 0.0f) {
	        this.selectProgress = 0.0f;
	    }
	    Color current = Game.fontNote.getColor();
	    Game.fontNote.setColor(current.r, current.g, current.b, 1.0f);
	    TouchHandle button = this.buttons.get(i);
	    // Interpolates from home toward (345, 350). With home (545, 200) and progress 0.5 this
	    // gives x = 545 − 200·0.5 = 445 and y = 200 + 150·0.5 = 275.
	    button.setPosition(button.homeX - (this.buttons.get(i).homeX - 345f) * this.selectProgress,
	    		this.buttons.get(i).homeY + (350.0f - this.buttons.get(i).homeY) * this.selectProgress);
	    this.buttons.get(i).onPress();
	    // Once the move completes, every other button among 0–4 is disabled.
	    if (this.selectProgress == 1.0f) {
	        for (int j = 0; j <= 4; ++j) {
	            if (j == i) continue;
	            this.buttons.get(j).enabled = false;
	        }
	    } else {
	        // While the move is still under way, the other buttons among 2–4 stay enabled, drop up
	        // to 15 below home and fade as 1 − selectProgress. Buttons 0 and 1 are not touched
	        // here.
	        Color faded = Game.fontNote.getColor();
	        Game.fontNote.setColor(faded.r, faded.g, faded.b, 1.0f - this.selectProgress);
	        for (int j = 2; j <= 4; ++j) {
	            if (j == i) continue;
	            this.buttons.get(j).enabled = true;
	            this.buttons.get(j).setPosition(this.buttons.get(j).homeX, this.buttons.get(j).homeY - this.selectProgress * 15.0f);
	            this.buttons.get(j).onPress();
	        }
	    }
	}
	
	/**
	 * Measures with the shared Game.textMetrics and then draws. Adding half the height centres the
	 * text vertically on y, because BitmapFont draws downward from the y it is given.
	 */
	public final void drawCenteredText(BitmapFont bitmapFont, String string, float x, float y) {
	    Game.textMetrics.setText(bitmapFont, string);
	    bitmapFont.draw(Game.spriteBatch, string, x - Game.textMetrics.width / 2.0f, y + Game.textMetrics.height / 2.0f);
	}
	
	public final void drawLeftText(BitmapFont bitmapFont, String string, float x, float y) {
	    Game.textMetrics.setText(bitmapFont, string);
	    bitmapFont.draw(Game.spriteBatch, string, x, y + Game.textMetrics.height / 2.0f);
	}
	
	/**
	 * Subtracting the full width puts the text's right edge at x.
	 */
	public final void drawRightText(BitmapFont bitmapFont, String string, float x, float y) {
	    Game.textMetrics.setText(bitmapFont, string);
	    bitmapFont.draw(Game.spriteBatch, string, x - Game.textMetrics.width, y + Game.textMetrics.height / 2.0f);
	}
	
	/**
	 * Returns the clamped value. For example, step 0.1 from 0.8 gives 1.2, which is stored and
	 * returned as 1.0.
	 */
	public final float advanceDialog(float step) {
	    float progress;
	    this.dialogProgress = progress = step * 4.0f + this.dialogProgress;
	    if (progress > 1.0f) {
	        this.dialogProgress = 1.0f;
	        return 1.0f;
	    }
	    if (this.dialogProgress < 0.0f) {
	        this.dialogProgress = 0.0f;
	        return 0.0f;
	    }
	    return this.dialogProgress;
	}


	/**
	 * The sprites are positioned on an 800×480 layout. The background covers the whole area, the
	 * darker band spans y 80 to 400, and the line sits at the band's top edge.
	 */
	public TutorialStateMachine(PauseMenu pauseMenu, TextureAtlas atlas, boolean won) {
		this.owner = pauseMenu;
		this.graphics = atlas;
		this.won = won;
		
		this.background = atlas.createSprite("bg_black80");
		this.darkOverlay = atlas.createSprite("bg_black80");
		this.line = atlas.createSprite("white_line");

		this.background.setBounds(0.0f, 0.0f, 800f, 480f);
		this.darkOverlay.setBounds(0.0f, 80f, 800f, 320f);
		this.line.setPosition(0.0f, 400f);

	}
	
	
}
