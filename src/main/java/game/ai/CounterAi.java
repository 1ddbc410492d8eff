/*
 * Drives a scripted opponent each frame: it advances the walking and action state machines, falls
 * back to idle when the fighter has no move, and then checks a fixed list of behaviour flags in
 * order. Each enabled flag can start its behaviour only when the action machine is idle, and later
 * checks in the same frame can replace an action an earlier check started. The mode field is
 * overwritten to 1 during state 15 and to 2 before an ultimate struggle.
 */
package game.ai;

import app.fighter2.Fighter;

/**
 * Scripted opponent: the use*Attack and use*Struggle flags, canTeleport, canGuard and wantsJump
 * switch single behaviours on from outside.
 */
public class CounterAi extends FighterAi {
    /**
     * None of these behaviour flags are cleared by this class, so each stays active on every
     * update until the caller turns it off.
     */
    public boolean useThreeHitAttack = false;
    public boolean useFourHitAttack = false;
    public boolean useSuperAttack = false;
    public boolean useUltimateAttack = false;
    public boolean useSuperStruggle = false;
    public boolean useUltimateStruggle = false;
    public boolean canTeleport = false;
    public boolean canGuard = false;
    public boolean wantsJump = false;
    public boolean reactedToThreat = false;

    public CounterAi(Fighter self, Fighter opponent, int mode) {
        super(self, opponent);
        // The starting mode comes from the caller, but update can change it later.
        this.mode = mode;
    }

    @Override
    public void update(float delta) {
        Action normAction = Action.NORMAL;
        elapsed += delta;

        action.update();
        movement.update();

        // This reset runs after both machines have updated, so an action chosen further down this
        // frame lasts until the next call.
        if (self.currentMove == 0 || self.state == 0) {
            movement.changeState(Movement.IDLE);
            action.changeState(normAction);
        }

        if (self.state == 10) {
            getUp(0.4f);
        }

        if (self.state == 15) {
            mode = 1;
            powerUp();
        }

        if (self.threatened && self.state != 15) {
            // Reacts once per hit; the flag clears only when threatened goes false.
            if (!reactedToThreat) {
                reactedToThreat = true;
                // The draw is 0 or 1 with equal chance and only sets which ability is tried first.
                // If neither canTeleport nor canGuard is set, nothing happens, but the reaction
                // still counts as used.
                switch (random.nextInt(2)) {
                    case 0:
                        if (canTeleport) teleport();
                        else if (canGuard) guard(0.5f + random.nextFloat() * 0.4f);
                        break;
                    case 1:
                        // The guard time runs from 0.5 to just under 0.9; for example, nextFloat
                        // 0.25 gives 0.6. Guard does nothing while self.state is not 0.
                        if (canGuard) guard(0.5f + random.nextFloat() * 0.4f);
                        else if (canTeleport) teleport();
                        break;
                }
            }
        } else if (reactedToThreat) {
            reactedToThreat = false;
        }

        if (wantsJump && isIdle() && self.state != 4 && !isBusy()) {
            action.changeState(Action.JUMP);
        }

        if (useThreeHitAttack || useFourHitAttack) {
            // The 4-hit attack wins when both flags are set.
            if (isIdle() && canAct()) attackNear(!useFourHitAttack ? 3 : 4);
        }

        if(useSuperAttack) {
            // With a left hitbox this fires from 5 to 10 units away; otherwise it walks up first.
            if (isIdle() && canAct()) superAttack();
        }

        if(useUltimateAttack) {
            if (isIdle() && canAct()) ultimateAttack();
        }

        if(useSuperStruggle) {
            if (isIdle()) {
                // Unlike the attack flags, the struggle flags skip canAct and respond only while
                // the opponent is in state 12 or 13.
                if (opponent.state == 12 || opponent.state == 13) {
                    superAttack();
                }
            }
        }

        if(useUltimateStruggle) {
            if (isIdle()) {
                if (opponent.state == 12 || opponent.state == 13) {
                    // Mode changes to 2 before the ultimate attack and stays so afterwards.
                    mode = 2;
                    ultimateAttack();
                }
            }
        }
    }

    /**
     * This is false while the opponent is in state 9, 10 or 11.
     */
    public boolean canAct() {
        return opponent.state != 9 && opponent.state != 10 && opponent.state != 11;
    }
}
