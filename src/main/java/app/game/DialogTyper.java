package app.game;

import static app.game.Game.clampProgress;
import static app.game.Game.drawTextCentered;
import static app.game.Game.fontNote;
import static app.game.Game.textMetrics;

public class DialogTyper {  
	public Game game; //Current game instance
	public ProgressWidget textBox; //Drawing for text box
	
	public String fullText; //Text to show when complete
	public String shownText; //Text that is currently shown
	
	public float timer = 0f; //Timer for animation
	public int step = 0; //Index of animation step
	public float holdTime = 0f; //Time spent holding textbox idly
	public boolean active = false; //Whether the dialog should be drawn
	
	/**
	 * Creates a DialogTyper instance.
	 *
	 * @param game Game instance that holds the drawing.
	 * @param text Initial text, used to size the text box.
	 */
	public DialogTyper(Game game, String text) {
		this.game = game;
		
		Game.textMetrics.setText(fontNote, text);
		// The box width is measured from the text it is given. reset measures again, because a new
		// text can be a different width.
		textBox = new ProgressWidget(game, textMetrics.width, 0f);
		shownText = text;
		fullText = text;
	}
	
	/**
	 * Updates and draws the dialog.
	 * 
	 * @param dtime Delta time.
	 */
	public void update(float dtime) {
		if (!active) return;
		
		// The steps run in order: slide in, reveal, hold for 2 s, hide, and slide out. Each fade
		// takes 0.25 s at speed 4.
		switch (step) {
		case 0: //Slide in
			timer = clampProgress(dtime * 4f, timer);
			
			// The box moves from y -50 to 50 as timer goes from 0 to 1.
			textBox.draw(400f, 100f * timer - 50f);
			if (timer >= 1f) {
				timer = 0f;
				step++;
			}
			break;
		case 1: //Reveal text
			timer = clampProgress(dtime * 4f, timer);
			
			textBox.progress = clampProgress(dtime * 4f, textBox.progress);
			textBox.draw(400f, 50f);
			
			revealText(timer);
			drawTextCentered(fontNote, shownText, 400f, 50f);
			
			if (textBox.progress >= 1f) {
				step++;
				timer = 0f;
			}
			break;
		case 2: //Hold second screen
			holdTime += dtime;
			
			textBox.draw(400f, 50f);
			
			drawTextCentered(fontNote, shownText, 400f, 50f);
			
			// holdTime is reset only by reset, so after one hold it stays past 2 until the next
			// reset.
			if (holdTime >= 2f) {
				step++;
			}
			break;
		case 3: //Hide text
			timer = clampProgress(dtime * 4f, timer);
			
			// Hiding depends on textBox.update bringing the progress down to 0. Without that, step
			// 3 would never finish.
			textBox.update(dtime);
			textBox.draw(400f, 50f);
			
			revealText(1f - timer);
			drawTextCentered(fontNote, shownText, 400f, 50f);
			
			if (textBox.progress <= 0f) {
				step++;
				timer = 0f;
			}
			break;
		case 4: //Slide out
			timer = clampProgress(dtime * 4f, timer);
			
			textBox.draw(400f, 100f * (1f - timer) - 50f);
			
			if (timer >= 1f) {
				// Hide
				step++;
				timer = 0f;
				active = false;
			}
			break;
		}
	}
	
	/**
	 * Changes the currently shown text from the full text.
	 * @param progress Progress from 0 (no text) to 1 (full text).
	 */
	public void revealText(float progress) {
		// The text shrinks evenly from both ends. Progress below 0.3 shows no text. For example,
		// 10 characters at progress 0.5 gives an offset of 4 and shows 2 characters.
		if (progress < 1f) {
			// Bring towards center
			progress -= 0.3f;
			if (progress < 0f) {
				progress = 0f;
			}
			int offset = (int)(
				fullText.length() - fullText.length() * progress
			) / 2;
			
			shownText = fullText.substring(
				offset, fullText.length() - offset
			);
		} else if (progress >= 1f) {
			shownText = fullText;
		}
	}
	
	/**
	 * Resets the drawing with the given text.
	 * @param text Text to assign.
	 */
	public void reset(String text) {
		textMetrics.setText(fontNote, text);
		textBox = new ProgressWidget(game, textMetrics.width, 0f);
		shownText = text;
		fullText = text;

		step = 0;
		active = true;
		timer = holdTime = 0f;
	}
}
