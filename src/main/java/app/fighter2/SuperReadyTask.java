package app.fighter2;

import app.game.Game;
import app.game.core.HandleHolder;

// Timer callback: once the meter is full, counts a timer up to 25; when the
// timer is full, the transform phase moves on to 2 and a sound plays.
public class SuperReadyTask implements HandleHolder.Callback {
    public final Fighter owner;

    @Override
    public void onComplete() {
        if (owner.state != 3 || owner.transformPhase != 1) return;
        // Every tick at full meter adds 1 to transformGauge, so it takes 25 ticks before the phase
        // change.
        if (owner.meter >= 235 && owner.transformGauge < 25) {
            ++owner.transformGauge;
            return;
        }
        // Meter and timer are pinned at 235 and 25 before phase 2 begins. Leaving phase 1 stops
        // this task from firing again.
        if (owner.transformGauge >= 25) {
            owner.meter = 235;
            owner.transformGauge = 25;
            owner.transformPhase = 2;
            Game.playSound(Game.sfxPowerDown);
        }
    }

    public SuperReadyTask(Fighter owner) {
        this.owner = owner;
    }
}
