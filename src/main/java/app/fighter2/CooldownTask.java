package app.fighter2;

import app.game.core.HandleHolder;

// Timer callback: while damage is shown, lowers the hurt flash timer by 0.02
// and reduces the damage total by 2 once the timer has run out.
public class CooldownTask implements HandleHolder.Callback {
    public final Fighter owner;

    public CooldownTask(Fighter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        Fighter f = owner;
        if (f.damageTotal > 0) {
            f.hurtFlash = (float)(f.hurtFlash - 0.02);
            if (f.hurtFlash <= 0.0F) {
                f.damageTotal -= 2;
            }
        }
    }
}
