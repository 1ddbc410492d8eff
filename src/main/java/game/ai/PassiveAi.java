/*
 * Keeps a fighter inert: each update it only advances the state machines and puts movement and
 * action back to idle whenever the fighter has no move.
 */
package game.ai;

import app.fighter2.Fighter;

public class PassiveAi extends FighterAi {


    public PassiveAi(Fighter self, Fighter opponent, int mode) {
        super(self, opponent);
        this.mode = mode;
    }

    @Override
    public void update(float delta) {
        elapsed += delta;

        action.update();
        movement.update();

        if (self.currentMove == 0 || self.state == 0) {
            movement.changeState(Movement.IDLE);
            action.changeState(Action.NORMAL);
        }
    }

}
