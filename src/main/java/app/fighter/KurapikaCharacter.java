package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

/**
 * Kurapika fighter with two looping effect animations appended after the base set; look-ahead is
 * widened to 2 on ground and air.
 */
public class KurapikaCharacter extends BaseFighter {

    public KurapikaCharacter(AssetManager gameContext, Fighter fighter, DuelWorld duel) {
        super(gameContext, "kurapika1", fighter, duel);
        animations.add(new Animation(0.06f, atlas.x("effects1"), PlayMode.LOOP));
        animations.add(new Animation(0.06f, atlas.x("effects2"), PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 1, 4, 2, 2, 4};
        ultimateTrigger = 11;

        fighter.airAttacks = true;
        fighter.blockable = false;
        animations.get(21).d(1 / 25f);
        animations.get(22).d(1 / 25f);
        animations.get(0).d(0.12f);
        fighter.setupSuperProjectile(50 * scale.a, 60 * scale.a, 60 * scale.b, 24, 2);

        fighter.lookAhead = 2f;
        fighter.airLookAhead = 2f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.state) {
            case 7:
                tryAdvanceAnim(4, 5, 8, true);
                break;
            case 3:
                tryAdvanceAnim(3, 4, 2, true);
                break;
            case 11:
                setStateTimer(8, 13, 1);
                break;
            case 12:
                owner.setDashSpeed(4);
                break;
            case 24:
                if (getFrameIndex(21) == 8) {
                    // The projectile starts slightly above the body centre.
                    owner.superProjectile.launch(owner.body.g().a, owner.body.g().b + 0.05f, owner.side);
                } else if (getFrameIndex(21) > 8) {
                    tryAdvanceAnim(9, 16, 21, !owner.superProjectile.active);
                    // While fewer than 25 particles exist and the animation is before frame 17,
                    // the phase is held at 17.
                    if (getFrameIndex(21) < 17 && owner.superProjectile.particles.size() < 25) {
                        setPhase(21, 17);
                    }
                    finishIfDone(21);
                }
                break;
            case 25:
                // The false argument differs from the fighters that pass true here; the ultimate
                // then holds frames 13 to 14 while inputState is 15.
                setFlagsTimed(22, 8, ultimateTrigger, false, 1f);
                stickyFlag = tryAdvanceAnim(13, 14, 22, owner.inputState == 15);
                break;
        }
    }

    @Override
    public void playSuper() {
        spawnFixedHits(owner.superProjectile, 2, 1.8f, 23, 0.7f);
        placeFrame(1, animations.get(21).a(owner.stateTime));
    }

    @Override
    public void playAttack4() {
        // Attack 4 uses animation 12 both for its threshold check and its drawn frame, so the two
        // must stay in step.
        checkThresholdFlag(12);
        checkFrameDone(12);
        placeFrame(1, animations.get(12).a(owner.stateTime));
    }

}
