package game.ai;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class ReactiveAi extends FighterAi {
    /**
     * These hold the last three move choices, newest first; chooseAction redraws a choice that
     * would make a fourth identical move in a row.
     */
    public int lastMove = 0;
    public int secondLastMove = 0;
    public int thirdLastMove = 0;
    public float reactTimer = 0;
    public float reactDelay = 0;
    /**
     * In mode 0, waiting ends and its timer resets once waitTimer goes past this value.
     */
    public float recoverTime = 0.6f;
    public boolean reacting = false;
    public int chosenAction = 0;
    public boolean stunned = false;

    public ReactiveAi(Fighter self, Fighter opponent, int mode) {
        super(self, opponent);
        this.mode = mode;
    }

    @Override
    public void update(float delta) {
        Action normAction = Action.NORMAL;
        elapsed += delta;

        action.update();
        movement.update();

        // Whenever the fighter has no move, the history shifts down one slot. For example, with
        // lastMove 2 and moveChoice 4, the result is lastMove 4 and secondLastMove 2.
        if (self.currentMove == 0 || self.state == 0) {
            movement.changeState(Movement.IDLE);
            action.changeState(normAction);
            thirdLastMove = secondLastMove;
            secondLastMove = lastMove;
            lastMove = moveChoice;
        }

        Action dashAway = Action.DASH_AWAY;
        // If only the opponent is on the high platform, the fighter goes under it and jumps. If
        // only this fighter is up there, it either drops down or charges, each with even odds.
        if(opponent.onHighGround && !self.onHighGround) {
            if (!isBusy()) {
                action.changeState(Action.GO_UNDER_THEN_JUMP);
            }
        } else if (!opponent.onHighGround && self.onHighGround) {
            int choice = random.nextInt(2);
            switch (choice) {
                case 0:
                    if (!isBusy()) {
                        action.changeState(Action.GET_DOWN);
                    }
                    break;
                case 1:
                    if (self.transformPhase == 1) {
                        // In transform phase 1 the cap is 25 higher; nextInt throws if its bound is
                        // not positive, so the meter must stay below 260 here.
                        chargeUp(random.nextInt(235 - self.meter + 25));
                    } else if (self.meter < 235) {
                        // The charge amount is below the room left under 235; for example, meter
                        // 200 gives 0 to 34 points.
                        chargeUp(random.nextInt(235 - self.meter));
                    }
                    break;
            }
        }

        // The fighter reacts once per stun of the opponent (state 9 or 10). A draw of 0, one
        // chance in three, does nothing.
        if(opponent.state == 9 || opponent.state == 10) {
            if(!stunned) {
                stunned = true;
                int choice = random.nextInt(3);
                switch (choice) {
                    case 1:
                        if (!isBusy()) {
                            action.changeState(dashAway);
                        }
                        break;
                    case 2:
                        if (self.transformPhase == 1) {
                            chargeUp(random.nextInt(235 - self.meter + 25));
                        } else if (self.meter < 235) {
                            chargeUp(random.nextInt(235 - self.meter));
                        }
                        break;
                }
            }
        } else {
            if(stunned) {
                stunned = false;
            }
        }

        if (self.state == 10) {
            // The get-up time is 2 minus the mode plus a value from 0 up to 1; for example, mode 1
            // gives 1.0 to just under 2.0. Repeat calls are ignored while GET_UP is already the
            // current action.
            getUp(2 - mode + random.nextFloat() );
        }

        // Both hitbox getters are null-checked before the first hitbox's state is read.
        if ((self.state == 12 || self.state == 13) &&
                self.getActiveHitbox() != null && self.getFirstActiveHitbox() != null &&
                self.getFirstActiveHitbox().state == 7) {
            powerUp();
        }

        if (self.state == 15) {
            powerUp();
        }

        // Walking into a wall ends the current action so that a new one can be chosen.
        if (self.touchingWall && (movement.getCurrentState() == Movement.RIGHT || movement.getCurrentState() == Movement.LEFT)) {
            action.changeState(normAction);
        }

        // Once the meter has reached 235 during move 3, the current action stops.
        if (self.meter >= 235 && self.currentMove == 3) {
            action.changeState(normAction);
        }

        if (mode != 0) {
            if (self.threatened && self.state != 15) {
                reactTimer += delta;

                if (!reacting) {
                    // The delay shrinks as the mode rises: mode 1 waits 0.1 to 0.2, and mode 2
                    // waits 0 to 0.1.
                    reactDelay = (2 - mode) / 10f + random.nextFloat() * 0.1f;
                    chosenAction = -1;
                    reacting = true;
                    if (!isIdle()) action.changeState(normAction);
                }

                if (reactTimer >= reactDelay && chosenAction == -1) {
                    if (mode == 0) chosenAction = random.nextInt(5);
                    else {
                        // The draw gives 1 to 4. If the opponent is in state 12 with a left
                        // hitbox, or state 13 with a right hitbox, the range narrows to 1 to 3,
                        // which leaves out dashing away.
                        chosenAction = 1 + random.nextInt(4);

                        if (opponent.state == 12) {
                            if (opponent.leftHitbox != null) {
                                chosenAction = 1 + random.nextInt(3);
                            }
                        } else if (opponent.state == 13) {
                            if (opponent.rightHitbox != null) {
                                chosenAction = 1 + random.nextInt(3);
                            }
                        }
                    }

                    switch (chosenAction) {
                        case 1:
                            teleport();
                            break;
                        case 2:
                            guard(0.2f + random.nextFloat() * 0.4f);
                            break;
                        case 3:
                            // Jumps only when both stand on the same level (both on the high platform or neither).
                            if (opponent.onHighGround == self.onHighGround) action.changeState(Action.JUMP);
                            break;
                        case 4:
                            if (!isBusy()) action.changeState(dashAway);
                            break;

                    }
                }
            } else if (reacting) {
                // Clearing these when the threat ends means the next threat gets a new delay and a
                // new choice.
                chosenAction = -1;
                reacting = false;
                reactTimer = 0;
            }
        }

        if (mode == 0) {
            if (waitTimer > recoverTime) {
                waiting = false;
                waitTimer = 0;
            }

            // While waiting, the frame ends here and chooseAction is skipped.
            if (waiting) {
                waitTimer += delta;
                return;
            }
        }

        chooseAction();
    }

    public final void chooseAction() {
        // A new move is picked only when the action machine is idle.
        if (!isIdle()) return;

        // draw again while the choice repeats the last three moves
        do {
            // The loop redraws only when all three history slots equal the draw; for example, with
            // history 2, 2, 2, another 2 is drawn again.
            moveChoice = random.nextInt(6);
        } while (moveChoice == lastMove && moveChoice == secondLastMove && moveChoice == thirdLastMove);

        switch (moveChoice) {
            case 0:
            case 1:
            case 2:
                // In mode 0 the attack index is 1 to 3. Otherwise it is 3 plus a draw below the
                // mode, so mode 1 always gives 3 and mode 2 gives 3 or 4.
                attackNear(mode == 0 ? 1 + random.nextInt(3) : 3 + random.nextInt(mode));
                break;
            case 3:
                switch (random.nextInt(2)) {
                    case 0:
                        superAttack();
                        break;
                    case 1:
                        ultimateAttack();
                        break;
                }
                break;
            case 4:
                // Charging is skipped when the meter is already at 235 or more.
                if (self.meter >= 235) break;
                switch (random.nextInt(2)) {
                    case 0:
                        // The walk is 5 to just under 15 units and is clamped to the stage edge
                        // the same way fireFromDistance clamps it. The charge target stays below
                        // 235 minus the meter.
                        float distance = random.nextFloat() * 10 + 5;
                        int points = random.nextInt(235 - self.meter);
                        // The random draws above are already used up when this busy check leaves
                        // chooseAction.
                        if (isBusy()) return;
                        moveDistance = distance;
                        if (self.defaultFacing == -1) {
                            if (distance > DuelWorld.rightEdge - self.body.getPosition().x) moveDistance = DuelWorld.rightEdge - self.body.getPosition().x;
                        } else if (distance > Math.abs(self.body.getPosition().x - DuelWorld.leftEdge)) moveDistance = Math.abs(self.body.getPosition().x - DuelWorld.leftEdge);
                        chargePoints = points;
                        action.changeState(Action.GO_FAR_THEN_CHARGE_1);
                        break;
                    case 1:
                        chargeUp(random.nextInt(235 - self.meter));
                        break;
                }
                break;
            case 5:
                // Move 5 does nothing outside transform phase 1.
                switch (self.transformPhase) {
                    case 1:
                        // Charges exactly up to 260 in transform phase 1.
                        chargeUp(260 - self.meter);
                        break;
                }
                break;
        }
    }
}
