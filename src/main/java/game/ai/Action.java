package game.ai;

import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;

import app.fighter2.Fighter;

/**
 * What a computer-controlled fighter is doing. Each state presses the same inputs the touch areas
 * send (handleInput keys: 1/2 walk, 3 charge, 4 jump, 7 guard, 8 attack, 24/25 super/ultimate,
 * 26/27 dash) and reads its parameters from FighterAi: attackIndex, chargePoints, guardTime,
 * moveDistance, hitRange and useSuper (true for the super, false for the ultimate). elapsed counts
 * the time spent in the timed states. Going back to NORMAL hands the choice back to the AI.
 */
public enum Action implements State<FighterAi> {
    NORMAL {
        @Override
        public void enter(FighterAi ai) {
            // The easy AI rests for a moment before its next choice.
            ai.waiting = true;
        }
    },

    /** Walks up to the opponent, then attacks until the ground chain has attackIndex hits. */
    GO_NEAR_THEN_ATTACK_1 {
        @Override
        public void enter(FighterAi ai) {
            ai.walkTowardOpponent();
        }

        @Override
        public void update(FighterAi ai) {
            Fighter self = ai.self;
            // hitRange is added to the fighter's own reach, so a larger hitRange starts attacks
            // from further away.
            if (!ai.isOpponentWithin(self.reach + ai.hitRange)) {
                approach(ai);
                return;
            }
            // A hit is pressed only in state 0 or 2. In other states the update returns and tries
            // again next time.
            if (self.state != 0 && self.state != 2) return;
            if (self.comboCount < ai.attackIndex) {
                // The fourth hit needs a d-pad press during the chain, as a player gives it.
                if (self.comboCount == 3) self.hitCount = 2 + ai.random.nextInt(2);
                self.handleInput(8, 7);
                // Checked again right after the press, in case the press raised comboCount to
                // attackIndex.
                if (self.comboCount >= ai.attackIndex) ai.action.changeState(NORMAL);
            } else {
                ai.action.changeState(NORMAL);
            }
        }

        @Override
        public void exit(FighterAi ai) {
            stopWalking(ai.self);
        }
    },

    /** Walks up to the opponent until it is in reach of the super (or ultimate), then fires it. */
    GO_NEAR_THEN_SUPER_1 {
        @Override
        public void enter(FighterAi ai) {
            ai.walkTowardOpponent();
        }

        @Override
        public void update(FighterAi ai) {
            Fighter self = ai.self;
            // lightRange applies to the super and heavyRange to the ultimate.
            float range = ai.useSuper ? self.lightRange : self.heavyRange;
            if (!ai.isOpponentWithin(range + ai.hitRange)) {
                approach(ai);
                return;
            }
            fire(ai);
        }

        @Override
        public void exit(FighterAi ai) {
            stopWalking(ai.self);
        }
    },

    /** Walks moveDistance away from the opponent, then fires the projectile. */
    GO_FAR_THEN_SUPER_ATTACK_1 {
        @Override
        public void enter(FighterAi ai) {
            ai.elapsed = 0;
            ai.walkAwayFromOpponent();
        }

        @Override
        public void update(FighterAi ai) {
            if (!isFarEnough(ai)) return;
            // The walk is stopped before firing, as it is before charging.
            stopWalking(ai.self);
            fire(ai);
        }

        @Override
        public void exit(FighterAi ai) {
            stopWalking(ai.self);
        }
    },

    /** Walks moveDistance away from the opponent, then charges chargePoints. */
    GO_FAR_THEN_CHARGE_1 {
        @Override
        public void enter(FighterAi ai) {
            ai.elapsed = 0;
            ai.walkAwayFromOpponent();
        }

        @Override
        public void update(FighterAi ai) {
            if (!isFarEnough(ai)) return;
            stopWalking(ai.self);
            ai.action.changeState(CHARGE_SOME_POINTS);
        }

        @Override
        public void exit(FighterAi ai) {
            stopWalking(ai.self);
        }
    },

    /**
     * Holds the charge until meter and transform gauge together have grown by chargePoints. The
     * charge is released only here: leaving the state keeps it going, so a full meter in transform
     * phase 1 goes on into the transformation.
     */
    CHARGE_SOME_POINTS {
        @Override
        public void enter(FighterAi ai) {
            // From here chargePoints is the level (meter plus transform gauge) to reach, no higher
            // than the meter's cap, or the gauge's 25 above it in transform phase 1.
            Fighter self = ai.self;
            // For example, meter 100, gauge 0 and chargePoints 50 give a target of 150. Meter 200
            // with chargePoints 50 is capped at 235, or 260 in transform phase 1.
            ai.chargePoints = Math.min(ai.chargePoints + self.meter + self.transformGauge, self.transformPhase == 1 ? 260 : 235);
            // Already at the target, no charge is pressed, and update then returns to NORMAL
            // unless the fighter is already in state 3.
            if (self.meter + self.transformGauge < ai.chargePoints) self.handleInput(3, 3);
        }

        @Override
        public void update(FighterAi ai) {
            Fighter self = ai.self;
            if (self.state != 3) {
                ai.action.changeState(NORMAL);
            } else if (self.meter + self.transformGauge >= ai.chargePoints) {
                self.resetToIdle();
                ai.action.changeState(NORMAL);
            }
        }
    },

    /** Guards for guardTime seconds. */
    GUARD_A_WHILE {
        @Override
        public void enter(FighterAi ai) {
            ai.elapsed = 0;
            ai.self.handleInput(7, 4);
        }

        @Override
        public void update(FighterAi ai) {
            // Also leaves early once the fighter is no longer in guard state 4.
            if (ai.elapsed >= ai.guardTime || ai.self.state != 4) ai.action.changeState(NORMAL);
        }

        @Override
        public void exit(FighterAi ai) {
            Fighter self = ai.self;
            // The fighter is not reset while airborne or with pendingStun set; it is left in the
            // state it is in.
            if (self.state == 4 && !self.airborne && !self.pendingStun) self.resetToIdle();
        }
    },

    /** Lies down for guardTime seconds, then gets up as the d-pad up does. */
    GET_UP {
        @Override
        public void enter(FighterAi ai) {
            ai.elapsed = 0;
        }

        @Override
        public void update(FighterAi ai) {
            // If the fighter left state 10 some other way, no get-up is sent.
            if (ai.self.state != 10) {
                ai.action.changeState(NORMAL);
            } else if (ai.elapsed >= ai.guardTime) {
                ai.self.teleportOrGetUp(ai.opponent);
                ai.action.changeState(NORMAL);
            }
        }
    },

    /** Drops through the high platform. */
    GET_DOWN {
        @Override
        public void enter(FighterAi ai) {
            ai.self.dropThroughPlatform();
        }

        @Override
        public void update(FighterAi ai) {
            ai.action.changeState(NORMAL);
        }
    },

    /** Walks under the high platform, then jumps onto it. */
    GO_UNDER_THEN_JUMP {
        @Override
        public void enter(FighterAi ai) {
            ai.walkToPlatform();
        }

        @Override
        public void update(FighterAi ai) {
            Fighter self = ai.self;
            if (self.currentMove == 4 || self.currentMove == 5) {
                // The air jump at the top of the first one reaches the higher platforms.
                if (self.body.getLinearVelocity().y > 0) return;
                self.handleInput(4, 2);
                ai.action.changeState(NORMAL);
                return;
            }
            // Keeps walking until under the platform. The jump below switches currentMove to the
            // jump moves checked above.
            if (!ai.isUnderPlatform()) return;
            stopWalking(self);
            self.handleInput(4, 2);
        }

        @Override
        public void exit(FighterAi ai) {
            stopWalking(ai.self);
        }
    },

    /** Taps the d-pad away from the opponent twice, which makes the back dash. */
    DASH_AWAY {
        @Override
        public void update(FighterAi ai) {
            int key = ai.self.defaultFacing == 1 ? 1 : 2;
            if (ai.isDoubleTap(key)) {
                // Key 1 sends dash 26 and key 2 sends dash 27.
                ai.self.handleInput(key == 1 ? 26 : 27, 2);
                ai.action.changeState(NORMAL);
            } else {
                // Until isDoubleTap reports the second tap, each update presses the key again.
                ai.self.handleInput(key, 2);
            }
        }

        @Override
        public void exit(FighterAi ai) {
            stopWalking(ai.self);
        }
    },

    /**
     * Presses jump once and hands back to NORMAL on the next update.
     */
    JUMP {
        @Override
        public void enter(FighterAi ai) {
            ai.self.handleInput(4, 2);
        }

        @Override
        public void update(FighterAi ai) {
            ai.action.changeState(NORMAL);
        }
    },

    /** Teleports behind the opponent, as the d-pad up does. */
    TELEPORT {
        @Override
        public void enter(FighterAi ai) {
            ai.self.teleportOrGetUp(ai.opponent);
        }

        @Override
        public void update(FighterAi ai) {
            ai.action.changeState(NORMAL);
        }
    },

    /**
     * Mashes the attack button during a clash, as the attack area does, faster on higher modes:
     * every 0.3 s on mode 0, 0.2 s on mode 1 and 0.1 s on mode 2.
     */
    POWER_UP_SHOWDOWN {
        @Override
        public void enter(FighterAi ai) {
            ai.elapsed = 0;
        }

        @Override
        public void update(FighterAi ai) {
            Fighter self = ai.self;
            // A hitbox in state 7 is one held in a clash that the fighter can power up.
            boolean leftHeld = self.leftHitbox != null && self.leftHitbox.state == 7;
            boolean rightHeld = self.rightHitbox != null && self.rightHitbox.state == 7;
            if (!leftHeld && !rightHeld && self.state != 15) {
                ai.action.changeState(NORMAL);
                return;
            }
            // (3 - mode) is an int divided as a float. Mode 3 or higher gives a wait of 0 or less,
            // so every update presses.
            if (ai.elapsed < (3 - ai.mode) / 10f) return;
            // elapsed is reset only after a press, so the interval is counted from the last press.
            ai.elapsed = 0;
            if (leftHeld) self.raiseProjectilePower(self.leftHitbox);
            else if (rightHeld) self.raiseProjectilePower(self.rightHitbox);
            else self.raiseClashPower();
        }
    };

    @Override
    public void enter(FighterAi ai) {
    }

    @Override
    public void update(FighterAi ai) {
    }

    @Override
    public void exit(FighterAi ai) {
    }

    @Override
    public boolean onMessage(FighterAi ai, Telegram telegram) {
        return false;
    }

    /** Lets go of the d-pad, as releasing a walk button does (a dash goes on). */
    static void stopWalking(Fighter self) {
        // Halts only a grounded walk with move 1 or 2, so dashes and jumps carry on.
        if (self.state == 2 && !self.airborne && (self.currentMove == 1 || self.currentMove == 2)) self.halt();
    }

    /** Walks toward the opponent; a walk the other way (the opponent got behind) is turned round. */
    static void approach(FighterAi ai) {
        Fighter self = ai.self;
        if (self.currentMove == (self.defaultFacing == 1 ? 1 : 2)) stopWalking(self);
        if (self.state == 0) ai.walkTowardOpponent();
    }

    /**
     * Far enough once the walk has lasted as long as moveDistance takes at walking speed, so a walk
     * held up by a bound ends too.
     */
    static boolean isFarEnough(FighterAi ai) {
        // For example, elapsed 2 at walk speed 60 covers 120, which satisfies a moveDistance of
        // 100.
        return ai.elapsed * ai.self.getWalkSpeed() >= ai.moveDistance;
    }

    /** Super (useSuper) or ultimate, as the super button sends them. */
    static void fire(FighterAi ai) {
        // The super is sent as 24 with 12, and the ultimate as 25 with 13.
        if (ai.useSuper) ai.self.handleInput(24, 12);
        else ai.self.handleInput(25, 13);
        // Returns to NORMAL whether or not the fighter acted on the input.
        ai.action.changeState(NORMAL);
    }
}
