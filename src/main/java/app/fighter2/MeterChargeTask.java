package app.fighter2;

import app.game.core.TimedAction;

// Timer callback: raises the guard meter by 4 while it is below 150 and the
// current move is not 7; allows standing once the meter reaches 16.
public class MeterChargeTask implements TimedAction.Callback {
    public final Fighter owner;

    @Override
    public void onComplete() {
        // While currentMove is 7, charging pauses, but canStand is still set once the meter is at
        // 16.
        if (owner.guardBreak < 150) {
            if (owner.currentMove != 7) {
                owner.guardBreak += 4;
            }
        }
        if (owner.guardBreak >= 16) {
            owner.canStand = true;
        }
    }

    public MeterChargeTask(Fighter owner) {
        this.owner = owner;
    }
}
