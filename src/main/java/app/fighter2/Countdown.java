package app.fighter2;

import app.game.core.HandleHolder;

public class Countdown implements HandleHolder.Callback {

    // While in transform phase 4, counts the gauge down; once it is at 0 the transformation moves on to phase 5

    public final Fighter player;

    public Countdown(final Fighter fighter){
        player = fighter;
    }
    /**
     * Each completion lowers the gauge by one; a gauge of 3 takes four completions, the last one
     * moving phase 4 to 5. Outside phase 4 nothing changes, and a negative gauge never advances.
     */
    @Override
    public void onComplete() {
        if (player.transformPhase == 4){
            if (player.transformGauge > 0){
                player.transformGauge--;
            }else if (player.transformGauge == 0){
                player.transformPhase = 5;
            }
        }
    }
}
