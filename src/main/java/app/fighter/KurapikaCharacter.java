/*
 * Sets up the kurapika1 character, which has an aimed attack, a trailing projectile super and a
 * timed ultimate. The left hitbox is shared between update, which spawns it during move 24 and
 * checks its trail length, and playSuper, which draws it through spawnFixedHits. Moves 7, 3, 11
 * and 12 get extra steps after the base update. playAttack4 draws animation 12 after running its
 * threshold and done checks.
 */
package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

public class KurapikaCharacter extends BaseFighter {

    public KurapikaCharacter(AssetManager assets, Fighter fighter, DuelWorld duel) {
        super(assets, "kurapika1", fighter, duel);
        // Two looping effect animations at 0.06 s per frame are appended before scaleFrames.
        animations.add(new Animation(0.06f, sheet.createSprites("effects1"), PlayMode.LOOP));
        animations.add(new Animation(0.06f, sheet.createSprites("effects2"), PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 1, 4, 2, 2, 4};
        ultimateTrigger = 11;

        fighter.queuedHit = true;
        fighter.spawnsEffects = false;
        animations.get(21).setFrameDuration(1 / 25f);
        animations.get(22).setFrameDuration(1 / 25f);
        // Animation 0 runs at 0.12 s per frame, slower than the 0.1 s that most of these
        // characters use.
        animations.get(0).setFrameDuration(0.12f);
        fighter.createLeftHitbox(50 * scale.x, 60 * scale.x, 60 * scale.y, 24, 2);

        // lookAhead and reach are both 2 for this fighter.
        fighter.lookAhead = 2f;
        fighter.reach = 2f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 7:
                tryAdvanceAnim(4, 5, 8, true);
                break;
            case 3:
                tryAdvanceAnim(3, 4, 2, true);
                break;
            case 11:
                // Move 11 calls setStateTimer with 8, 13 and 1.
                setStateTimer(8, 13, 1);
                break;
            case 12:
                // Move 12 updates the aim target with 4.
                owner.updateAimTarget(4);
                break;
            case 24:
                if (getFrameIndex(21) == 8) {
                    // Spawns 0.05 above the body centre.
                    owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y + 0.05f, owner.facing);
                } else if (getFrameIndex(21) > 8) {
                    tryAdvanceAnim(9, 16, 21, !owner.leftHitbox.dead);
                    // While animation 21 is below frame 17 and the trail has fewer than 25
                    // entries, setPhase(21, 17) is called. For example, frame 12 with a 10-entry
                    // trail meets both tests. finishIfDone then runs after it.
                    if (getFrameIndex(21) < 17 && owner.leftHitbox.trail.size() < 25) {
                        setPhase(21, 17);
                    }
                    finishIfDone(21);
                }
                break;
            case 25:
                // The false argument differs from the fighters that pass true here; the ultimate
                // then holds frames 13 to 14 while state is 15.
                setFlagsTimed(22, 8, ultimateTrigger, false, 1f);
                stickyFlag = tryAdvanceAnim(13, 14, 22, owner.state == 15);
                break;
        }
    }

    @Override
    public void playSuper() {
        // Uses the same left hitbox as move 24, with the values 2, 1.8, 23 and 0.7.
        spawnFixedHits(owner.leftHitbox, 2, 1.8f, 23, 0.7f);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playAttack4() {
        // The threshold mark and the done check run on animation 12 before its current frame is
        // placed.
        markThresholdHit(12);
        checkFrameDone(12);
        placeFrame(1, animations.get(12).getKeyFrame(owner.stateTimer));
    }

}
