package app.game;

import app.fighter2.DuelWorld;
import app.game.battle.PauseMenu;
import app.fighter.BaseFighter;

/**
 * The team battle: maps player slots to the arena's fighters.
 */
public class MenuSlots extends BattleScreen {
	
	public MenuSlots(
			Game game,
			GameContext settings, DuelWorld arena,
			PauseMenu pauseMenu
	) {
		super(game, settings, arena, pauseMenu);
	}
	
	@Override
	public int getType(int slot) {
		if (slot == 0) {
			return arena.getLeftPlayer().currentMove;
		} else if (slot == 1) {
			return arena.getRightPlayer().currentMove;
		} else if (slot == 2) {
			return arena.getLeftReserve().currentMove;
		} else {
			return arena.getRightReserve().currentMove;
		}
	}
	
	@Override
	public BaseFighter getFighter(int slot) {
		BaseFighter fighter;
		
		// Pick the fighter for the slot
		if (slot == 0) {
			// When the left side is swapped, slots 0 and 2 swap fighters, and when the right side is,
			// slots 1 and 3 swap fighters.
			fighter = arena.leftSwapped?
					fighters.get(2) : fighters.get(0);
		} else if (slot == 1) {
			fighter = arena.rightSwapped?
					fighters.get(3) : fighters.get(1);
		} else if (slot == 2) {
			fighter = arena.leftSwapped?
					fighters.get(0) : fighters.get(2);
		} else {
			fighter = arena.rightSwapped?
					fighters.get(1) : fighters.get(3);
		}
		
		return fighter;
	}
	
	@Override
	public void updateFighters(float delta) {
		// Only fighters 0 and 1 always update. Fighter 2 updates only while the left side swaps, and
		// fighter 3 is never updated here.
		for (int i = 0; i < 2; i++) {
			updateFighter(i, delta);
		}
		
		if (arena.leftSwapping) {
			updateFighter(2, delta);
		}
	}
}
