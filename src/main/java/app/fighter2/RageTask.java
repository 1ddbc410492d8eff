package app.fighter2;

import app.game.core.HandleHolder;

// Timer callback: raises the combo counter's bounce offset by 4 while it is below 12.
public class RageTask implements HandleHolder.Callback {
    public final Fighter owner;

    public RageTask(Fighter owner) { this.owner = owner; }

    @Override
    public void onComplete() {
        if (owner.comboBounce < 12) owner.comboBounce += 4;
    }
}
