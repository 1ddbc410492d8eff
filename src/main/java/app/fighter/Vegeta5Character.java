package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

/**
 * Vegeta5 sits between Vegeta4 and Vegeta6: createFor returns the former, cloneFor the latter,
 * both on the same owner and stage.
 */
public class Vegeta5Character extends BaseFighter {

    public Vegeta5Character(AssetManager gameContext, Fighter fighter, DuelWorld duel) {
        super(gameContext, "vegeta5", fighter, duel);

        animations.add(new Animation(1 / 25f, atlas.x("effects1"), PlayMode.LOOP));
        animations.add(new Animation(0.06f, atlas.x("effects2"), PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.x("effects3"), PlayMode.NORMAL));

        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 3, 3, 2, 1, 1};
        // Super and ultimate projectiles use different sizes and animation indices; 23 and 25
        // refer to animations loaded by base plus the three effects added above.
        fighter.setupSuperProjectile(50 * scale.a, 60 * scale.a, 60 * scale.b, 23, 1);
        fighter.setupUltimateProjectile(100 * scale.a, 120 * scale.a, 80 * scale.b, 25, 0);
        fighter.blockable = false;
        fighter.airAttacks = true;

        animations.get(0).d(1 / 10f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.state) {
            case 3:
                tryAdvanceAnim(2, 5, 2, true);
                break;
            case 12:
                // Equivalent to frame 13 being at most 4; the second test adds nothing.
                setGroundMove(!(getFrameIndex(13) > 4 || getFrameIndex(13) > 5), 5f);
                break;
            case 9:
                setGroundMove(getFrameIndex(10) <= 2, 5f);
                break;
            case 24:
                // Super projectile launches once on frame 4, then frame 6 is held until it goes
                // inactive.
                if (getFrameIndex(21) == 4) {
                    owner.superProjectile.launch(owner.body.g().a, owner.body.g().b, owner.side);
                } else if (getFrameIndex(21) > 4) {
                    tryAdvanceAnim(6, 6, 21, !owner.superProjectile.active);
                    finishIfDone(21);
                }
                break;
            case 25:
                // Ultimate launches on frame 12, holds frame 13 while the projectile is active,
                // and past frame 14 ends the attack once the sequence finishes.
                if (getFrameIndex(22) == 12) {
                    owner.ultimateProjectile.launch(owner.body.g().a, owner.body.g().b, owner.side);
                } else if (getFrameIndex(22) >= 12 && getFrameIndex(22) <= 14) {
                    tryAdvanceAnim(13, 13, 22, !owner.ultimateProjectile.active);
                } else if (getFrameIndex(22) > 14 && sequenceFinished) {
                    owner.attackEnded = true;
                }
                break;
        }
    }

    @Override
    public void playSuper() {
        drawProjectile(owner.superProjectile, 2);
        placeFrame(1, animations.get(21).a(owner.stateTime));
    }

    @Override
    public void playUltimate() {
        // Ultimate hits use animations 25 and 24 with equal 1.2 spreads.
        spawnAirAttackHits(owner.ultimateProjectile, 2, 1.2f, 1.2f, 25, 24);
        placeFrame(1, animations.get(22).a(owner.stateTime));
    }

    @Override
    public BaseFighter createFor(AssetManager gameContext) {
        return new Vegeta4Character(gameContext, owner, stage);
    }

    @Override
    public BaseFighter cloneFor(AssetManager gameContext) {
        return new Vegeta6Character(gameContext, owner, stage);
    }

}
