package app.fighter2;

import app.game.core.HandleHolder;

// Timer callback: raises the fighter's meter by 1 while in state 3, capped at 235.
public class SuperChargeTask implements HandleHolder.Callback {
    public final Fighter owner;

    @Override
    public void onComplete() {
        // Charging happens only while in state 3.
        if (owner.state != 3) return;                      // only while in state 3
        int cap = (owner.transformPhase == 1) ? 235 : 235;     // same cap in both branches
        // In transformPhase 1 a meter at or above 235 is left untouched, because SuperReadyTask
        // handles that phase. Other phases clamp it.
        if (owner.meter >= cap) {
            if (owner.transformPhase != 1) owner.meter = cap;  // clamp overflow
            return;
        }
        owner.meter++;
    }

    public SuperChargeTask(Fighter owner) {
        this.owner = owner;
    }
}
