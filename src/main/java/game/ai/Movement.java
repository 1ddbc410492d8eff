package game.ai;

import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;

/**
 * Walking states of a computer-controlled fighter. RIGHT and LEFT press the d-pad once; the fighter
 * keeps walking by itself (its current move drives the steps) until something halts it.
 */
public enum Movement implements State<FighterAi> {
    /** Before the fight starts. */
    INTRO,
    /**
     * INTRO and IDLE press nothing, so entering them does not stop a walk already under way.
     */
    IDLE,
    RIGHT {
        @Override
        public void enter(FighterAi ai) {
            // Key 2 walks right and key 1 walks left, the same keys Action uses.
            ai.self.handleInput(2, 2);
        }
    },
    LEFT {
        @Override
        public void enter(FighterAi ai) {
            ai.self.handleInput(1, 2);
        }
    };

    @Override
    public void enter(FighterAi ai) {
    }

    @Override
    public void update(FighterAi ai) {
    }

    @Override
    public void exit(FighterAi ai) {
    }

    @Override
    public boolean onMessage(FighterAi ai, Telegram telegram) {
        return false;
    }
}
