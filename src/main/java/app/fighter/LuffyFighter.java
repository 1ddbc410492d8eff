/*
 * Configures a fighter built from the "luffy1" assets. The constructor sets stage thresholds,
 * super and ultimate triggers, heavy reach, walk distance and frame durations, partly on the
 * shared owner. update runs super.update first and then branches on owner.currentMove. Moves 24
 * and 25 share one shape: they call updateFlags and, once owner.state is 15, call setPhase on
 * animation 21 or 22. cloneFor hands the same owner and world to a Luffy2Fighter.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class LuffyFighter extends BaseFighter {

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        return new Luffy2Fighter(assets, owner, world);
    }

    @Override
    public void playAttack3() {
        markThresholdHit(11);
        checkFrameDone(11);
        // All three steps use animation 11, so the threshold, the done check and the drawn key
        // frame stay in step at owner.stateTimer.
        placeFrame(1, animations.get(11).getKeyFrame(owner.stateTimer));
    }

    public LuffyFighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "luffy1", owner, world);
        scaleFramesBy(scale, 1.7f);
        stateThresholds = new int[]{3, 5, 4, 5, 15, 4, 2};
        superTrigger = 11;
        ultimateTrigger = 13;
        owner.setHeavyReach(5f);
        owner.spawnsEffects = false;
        animations.get(0).setFrameDuration(0.12f);
        animations.get(1).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        owner.walkDistance = -0.3f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 10:
                setStateTimer(7, 11, 3);
                break;
            case 13:
                owner.updateAimTarget(2.5f);
                break;
            case 3:
                tryAdvanceAnim(5, 7, 2, true);
                break;
            case 24:
                updateFlags(21, 7, superTrigger, 15, false);
                // The state is read after updateFlags has run, so setPhase happens only in an
                // update where owner.state is 15 at that point.
                if (owner.state != 15) break;
                setPhase(21, superTrigger);
                break;
            case 25:
                updateFlags(22, 11, ultimateTrigger, 14, false);
                if (owner.state != 15) break;
                setPhase(22, ultimateTrigger);
                break;
        }
    }

}
