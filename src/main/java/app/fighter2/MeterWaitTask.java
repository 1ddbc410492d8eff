package app.fighter2;

import app.game.core.HandleHolder;

// Timer callback: raises the teleport energy by one step, capped at 240.
public class MeterWaitTask implements HandleHolder.Callback {
    public final Fighter owner;

    @Override
    public void onComplete() {
        if (owner.teleportEnergy < 240) {
            owner.teleportEnergy += 1;
        } else {
            owner.teleportEnergy = 240;
        }
    }

    public MeterWaitTask(Fighter owner) {
        this.owner = owner;
    }
}
