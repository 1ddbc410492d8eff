/*
 * Fires as a HandleHolder callback and writes only the owner's bumped field; no other fighter
 * field changes.
 */
package app.fighter2;

import app.game.core.HandleHolder;

// Timer callback: clears the bumped flag.
public class ResetFlagTask implements HandleHolder.Callback {
    public final Fighter owner;

    public ResetFlagTask(Fighter owner) { this.owner = owner; }

    @Override
    public void onComplete() {
        if (owner.bumped) owner.bumped = false;
    }
}
