/*
 * Animates two sprites copied from one blade sprite around a fighter's body according to its
 * transformPhase: phase 3 grows both, phase 4 shrinks the faint blade while the trail stays full
 * size, and phases 5 and 6 shrink the trail, queuing them on layer 0.
 */
package app.game;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SliceAnimator {

	public Sprite blade;
	public Sprite trail;

	public float offset = 0f;
	public float progress = 0f;

	public boolean hitTriggered = false;

	public Animation<Sprite> frames;

	public SliceAnimator(Sprite bladeSprite, Animation<Sprite> frames) {
		blade = new Sprite(bladeSprite);
		blade.setAlpha(.4f);
		this.trail = new Sprite(bladeSprite);
		this.frames = frames;
	}

	public void update(DuelWorld world, Fighter fighter, float deltaTime) {
		if (fighter.transformPhase == 3) {
			// Both values rise by 3 per second, so full size takes a third of a second; at
			// deltaTime 0.1 offset is 0.3 and the sprites are 16.8 by 12.6, centred on the body.
			offset = progress = clampProgress(deltaTime * 3f, offset);
			blade.setBounds(fighter.body.getPosition().x - 56 * offset / 2, fighter.body.getPosition().y - 42 * offset / 2, 56 * offset, 42 * offset);
			trail.setBounds(fighter.body.getPosition().x - 56 * offset / 2, fighter.body.getPosition().y - 42 * offset / 2, 56 * offset, 42 * offset);
			world.spriteLayers.addToLayer(0, blade);
			world.spriteLayers.addToLayer(0, trail);
			// hitTriggered limits the lightning sound to once per grow-in, and finishers never
			// play it.
			if (offset >= 1f && !hitTriggered && !fighter.isFinisher) {
				hitTriggered = true;
				Game.playSound(Game.sfxLightning);
			}
		} else if (fighter.transformPhase == 4) {
			offset = clampProgress(-deltaTime * 3f, offset);
			blade.setBounds(fighter.body.getPosition().x - 56 * offset / 2, fighter.body.getPosition().y - 42 * offset / 2, 56 * offset, 42 * offset);
			world.spriteLayers.addToLayer(0, blade);
			// Integer 56 / 2 and 42 / 2 keep the trail at a full 56 by 42 while the blade shrinks.
			trail.setBounds(fighter.body.getPosition().x - 56 / 2, fighter.body.getPosition().y - 42 / 2, 56, 42);
			world.spriteLayers.addToLayer(0, trail);
			// Clearing the flag lets the next phase 3 play the sound again.
			if (hitTriggered) {
				hitTriggered = false;
			}
		} else if (fighter.transformPhase == 5 || fighter.transformPhase == 6) {
			progress = clampProgress(-deltaTime * 3f, progress);
			trail.setBounds(fighter.body.getPosition().x - 56 * progress / 2, fighter.body.getPosition().y - 42 * progress / 2, 56 * progress, 42 * progress);
			world.spriteLayers.addToLayer(0, trail);
		}
	}

	/**
	 * Adds delta and clamps the sum to [0, 1], so repeated calls settle at either end.
	 */
	public final float clampProgress(float delta, float current) {
		current += delta;
		if (current > 1f) {
			current = 1f;
		} else if (current < 0f) {
			current = 0f;
		}
		return current;
	}
}
