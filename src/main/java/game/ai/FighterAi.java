package game.ai;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

import java.util.Random;

/**
 * Shared state and helpers for a computer-controlled fighter; subclasses decide when to call the
 * helpers from update. Two state holders are kept: one for walking (Movement) and one for the current action.
 */
public class FighterAi {
    public Fighter self;
    public Fighter opponent;
    public DefaultStateMachine<FighterAi, Movement> movement;
    public DefaultStateMachine<FighterAi, Action> action;
    public int mode;
    public Random random;
    public float elapsed = 0;
    public int attackIndex = 0;
    public int chargePoints = 0;
    public float guardTime = 0;
    public boolean hasSuperProjectile, hasUltimateProjectile;
    public float moveDistance = 0;
    public float retreatDistance = 0;
    public float hitRange = 0.4f;
    public boolean useSuper = false;
    public int moveChoice = 0;
    public boolean waiting = false;
    public float waitTimer = 0;
    public long lastHitTime;
    public int lastInput;

    public FighterAi(Fighter self, Fighter opponent) {
        this.self = self;
        this.opponent = opponent;
        // Movement begins in INTRO and action in NORMAL, so isIdle is true until a subclass picks
        // something.
        this.movement = new DefaultStateMachine<FighterAi, Movement>(this, Movement.INTRO);
        this.action = new DefaultStateMachine<FighterAi, Action>(this, Action.NORMAL);
        this.random = new Random();
        // Whether each side hitbox exists is read once here, so superAttack and ultimateAttack
        // choose between firing from a distance and walking up for the rest of the fight.
        this.hasSuperProjectile = self.leftHitbox != null;
        this.hasUltimateProjectile = self.rightHitbox != null;
    }

    /**
     * Does nothing here; each subclass supplies its own per-frame logic.
     */
    public void update(float delta) {

    }

    public void superAttack() {
        if (hasSuperProjectile) {
            // The distance is drawn from 5 up to (but not including) 10.
            fireFromDistance(random.nextFloat() * 5 + 5, true);
        } else if (!isBusy()) {
            useSuper = true;
            action.changeState(Action.GO_NEAR_THEN_SUPER_1);
        }
    }

    public void ultimateAttack() {
        if (hasUltimateProjectile) {
            fireFromDistance(random.nextFloat() * 5 + 5, false);
        } else if (!isBusy()) {
            useSuper = false;
            action.changeState(Action.GO_NEAR_THEN_SUPER_1);
        }
    }

    /**
     * Any non-zero fighter state counts as busy, so most helpers do nothing until the fighter is
     * back in state 0.
     */
    public boolean isBusy() {
        return self.state != 0;
    }

    public void attackNear(int index) {
        if (isBusy()) return;
        this.attackIndex = index;
        action.changeState(Action.GO_NEAR_THEN_ATTACK_1);
    }

    public void chargeUp(int points) {
        if (isBusy()) return;
        this.chargePoints = points;
        action.changeState(Action.CHARGE_SOME_POINTS);
    }

    /**
     * Skips only when GET_UP is already current, not when busy, so it can fire while the fighter
     * is down.
     */
    public void getUp(float time) {
        if (action.getCurrentState() == Action.GET_UP) return;
        this.guardTime = time;
        action.changeState(Action.GET_UP);
    }

    public void guard(float time) {
        if (isBusy()) return;
        this.guardTime = time;
        action.changeState(Action.GUARD_A_WHILE);
    }

    public void walkTowardOpponent() {
        if (isBusy()) return;
        if (self.defaultFacing == 1) movement.changeState(Movement.RIGHT);
        else movement.changeState(Movement.LEFT);
    }

    /**
     * Unlike retreat, this one has no busy check and always starts walking.
     */
    public void walkAwayFromOpponent() {
        if (self.defaultFacing == -1) movement.changeState(Movement.RIGHT);
        else movement.changeState(Movement.LEFT);
    }

    public void retreat() {
        if (isBusy()) return;
        if (self.defaultFacing == -1) movement.changeState(Movement.RIGHT);
        else movement.changeState(Movement.LEFT);
    }

    public void walkToPlatform() {
        if (isBusy()) return;
        // Walks only when more than 150 scaled units from the platform's centre; inside that band
        // the movement is left as it is.
        if (self.body.getPosition().x < self.arena.highGroundBody.getPosition().x - self.arena.unitScale.x * 150f) movement.changeState(Movement.RIGHT);
        else if (self.body.getPosition().x > self.arena.highGroundBody.getPosition().x + self.arena.unitScale.x * 150f) movement.changeState(Movement.LEFT);
    }

    public void fireFromDistance(float distance, boolean useSuper) {
        if (isBusy()) return;
        // Clamped to the room left before the edge, e.g. an 8-unit walk with 3 units to spare
        // becomes 3.
        moveDistance = distance;
        // keep the walk inside the stage edges
        if (self.defaultFacing == -1) {
            if (distance > DuelWorld.rightEdge - self.body.getPosition().x) moveDistance = DuelWorld.rightEdge - self.body.getPosition().x;
        } else if (distance > Math.abs(self.body.getPosition().x - DuelWorld.leftEdge)) moveDistance = Math.abs(self.body.getPosition().x - DuelWorld.leftEdge);
        this.useSuper = useSuper;
        action.changeState(Action.GO_FAR_THEN_SUPER_ATTACK_1);
    }

    /**
     * Like teleport, it skips only when already current so it is not restarted every frame.
     */
    public void powerUp() {
        if (action.getCurrentState() == Action.POWER_UP_SHOWDOWN) return;
        action.changeState(Action.POWER_UP_SHOWDOWN);
    }

    public void teleport() {
        if (action.getCurrentState() == Action.TELEPORT) return;
        action.changeState(Action.TELEPORT);
    }

    public boolean isIdle() {
        return action.getCurrentState() == Action.NORMAL;
    }

    public boolean isOpponentWithin(float distance) {
        return Math.abs(opponent.body.getPosition().x - self.body.getPosition().x) < distance;
    }

    public boolean isUnderPlatform() {
        return self.body.getPosition().x > self.arena.highGroundBody.getPosition().x - self.arena.unitScale.x * 150f &&
            self.body.getPosition().x < self.arena.highGroundBody.getPosition().x + self.arena.unitScale.x * 150f;
    }

    // true when the same input repeats within 300 ms
    public boolean isDoubleTap(int level) {
        long current = System.currentTimeMillis();
        if (current - lastHitTime <= 300 && level == lastInput) {
            lastHitTime = current;
            lastInput = level;
            return true;
        }

        lastHitTime = current;
        lastInput = level;
        return false;
    }
}
