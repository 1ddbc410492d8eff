package app.fighter2;

import app.game.core.TimedAction;

// Timer callback: raises the rage meter by one step, capped at 240.
public class MeterWaitTask implements TimedAction.Callback {
    public final Fighter owner;

    @Override
    public void onComplete() {
        if (owner.rageMeter < 240) {
            owner.rageMeter += 1;
        } else {
            owner.rageMeter = 240;
        }
    }

    public MeterWaitTask(Fighter owner) {
        this.owner = owner;
    }
}
