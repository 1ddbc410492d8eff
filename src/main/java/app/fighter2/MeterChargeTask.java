package app.fighter2;

import app.game.core.HandleHolder;

// Timer callback: raises the guard points by 4 while they are below 150 and the
// current move is not 7; allows guarding again once they reach 16.
public class MeterChargeTask implements HandleHolder.Callback {
    public final Fighter owner;

    @Override
    public void onComplete() {
        // While currentMove is 7, charging pauses, but guardReady is still set once the meter is at
        // 16.
        if (owner.guardPoints < 150) {
            if (owner.currentMove != 7) {
                owner.guardPoints += 4;
            }
        }
        if (owner.guardPoints >= 16) {
            owner.guardReady = true;
        }
    }

    public MeterChargeTask(Fighter owner) {
        this.owner = owner;
    }
}
