/*
 * Sets up a sword-fighting character on the shared Fighter and DuelWorld: the constructor loads
 * the asuna1 sheet, then sets state thresholds, reaches and frame timings. update runs the base
 * update first and then adds handling for three moves. Move 24 works on animation 21 and move 25
 * on animation 22; both store in stickyFlag whether tryAdvanceAnim held the animation while the
 * owner's state is 15.
 */
package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Asuna fighter, flagged as a sword fighter; the ultimate trigger of 1 fires from the first flag
 * step.
 */
public class AsunaCharacter extends BaseFighter {

    public AsunaCharacter(AssetManager assets, Fighter fighter, DuelWorld duel) {
        super(assets, "asuna1", fighter, duel);
        scaleFrames(scale);
        stateThresholds = new int[]{3, 2, 2, 2, 2, 1, 1};
        fighter.swordFighter = true;
        superTrigger = 7;
        ultimateTrigger = 1;
        fighter.queuedHit = true;
        fighter.setLightReach(3f);
        fighter.setHeavyReach(3.5f);
        // Sets animation 0 to 0.1 s per frame, 21 to 0.04 s and 22 to 0.08 s (1 / 12.5).
        animations.get(0).setFrameDuration(1 / 10f);
        animations.get(21).setFrameDuration(1 / 25f);
        animations.get(22).setFrameDuration(1 / 12.5f);
    }

    @Override
    public void update(float delta) {
        // The base update runs first, so the switch reads currentMove and frame indices as that
        // update left them.
        super.update(delta);
        switch (owner.currentMove) {
            case 3:
                tryAdvanceAnim(1, 4, 2, true);
                break;
            case 24:
                updateFlags(21, 5, superTrigger, 8, false);
                stickyFlag = tryAdvanceAnim(7, 7, 21, owner.state == 15);
                break;
            case 25:
                updateFlags(22, 0, ultimateTrigger, 4, false);
                stickyFlag = tryAdvanceAnim(1, 2, 22, owner.state == 15);
                // Called every frame of move 25, so ground movement at speed 20 is on for frames 1
                // to 4 of animation 22 and off on any other frame.
                setGroundMove(getFrameIndex(22) >= 1 && getFrameIndex(22) <= 4, 20f);
                break;
        }
    }

}
