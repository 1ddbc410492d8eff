package app.fighter2;

import app.game.Game;
import app.game.config.GameSaver;
import app.game.core.HandleHolder;
import app.game.item.PatternMover;

import com.badlogic.gdx.math.Vector2;

public class Spawner implements HandleHolder.Callback {

    public final Fighter player;


    public Spawner(final Fighter fighter){
        player = fighter;
    }

    @Override
    public void onComplete() {
        // Acts only in state 3, and each resource is created once: the -1 ids mark "not yet
        // created" and block a second spawn or sound on later completions.
        if (player.state == 3) {
            if (player.chargeWindEventId == -1) {
                player.arena.pendingEvents.add(new PatternMover(
                        new Vector2(player.body.getPosition().x + player.walkDistance * player.facing, player.body.getPosition().y),
                        16, player.facing));
                // The id is read from the last pending event, so the event must be added right
                // before this read with no other add in between.
                player.chargeWindEventId = player.arena.pendingEvents.get(player.arena.pendingEvents.size() - 1).id;
            }
            if (player.loopSoundId == -1){
                Game.playSound(Game.sfxChargeIntro);
                // The returned id replaces -1, so the ping plays once until this field is reset
                // elsewhere.
                player.loopSoundId = Game.sfxChargeLoop.loop(GameSaver.state.sfxVolume/6f);
            }
        }
    }
}
