package app.fighter2;

import app.game.core.TimedAction;

public class Countdown implements TimedAction.Callback {

    // While in combo phase 4, counts the chain down; once it is at 0 the combo moves on to phase 5

    public final Fighter player;

    public Countdown(final Fighter fighter){
        player = fighter;
    }
    /**
     * Each completion lowers the chain by one; a chain of 3 takes four completions, the last one
     * moving phase 4 to 5. Outside phase 4 nothing changes, and a negative chain never advances.
     */
    @Override
    public void onComplete() {
        if (player.comboPhase == 4){
            if (player.chainDamage > 0){
                player.chainDamage--;
            }else if (player.chainDamage == 0){
                player.comboPhase = 5;
            }
        }
    }
}
