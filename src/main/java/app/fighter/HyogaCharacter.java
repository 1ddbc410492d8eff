package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

/**
 * Hyoga fighter; super and ultimate projectiles have identical setup and share hit animations 24
 * and 23.
 */
public class HyogaCharacter extends BaseFighter {

    public HyogaCharacter(AssetManager gameContext, Fighter fighter, DuelWorld duel) {
        super(gameContext, "hyoga1", fighter, duel);

        animations.add(new Animation(1 / 25f, atlas.x("effects1"), PlayMode.NORMAL));
        animations.add(new Animation(1 / 25f, atlas.x("effects2"), PlayMode.LOOP));
        animations.add(new Animation(1 / 25f, atlas.x("effects3"), PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 3, 3, 6, 1, 3};
        fighter.setupSuperProjectile(50 * scale.a, 40 * scale.a, 40 * scale.b, 25, 0);
        fighter.setupUltimateProjectile(50 * scale.a, 40 * scale.a, 40 * scale.b, 25, 0);
        animations.get(0).d(1 / 10f);
        fighter.blockable = false;
    }

    @Override
    public void playSuper() {
        spawnAirAttackHits(owner.superProjectile, 2, 1f, 0f, 24, 23);
        placeFrame(1, animations.get(21).a(owner.stateTime));
    }

    @Override
    public void playUltimate() {
        spawnAirAttackHits(owner.ultimateProjectile, 2, 1f, 0f, 24, 23);
        placeFrame(1, animations.get(22).a(owner.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.state) {
            case 24:
                if (getFrameIndex(21) == 12) {
                    // The super projectile starts half a unit left of the body centre regardless
                    // of side.
                    owner.superProjectile.launch(owner.body.g().a - 0.5f, owner.body.g().b, owner.side);
                } else if (getFrameIndex(21) > 12) {
                    // After launch the super holds frames 13 to 14 until the projectile is
                    // inactive, then finishes.
                    tryAdvanceAnim(13, 14, 21, !owner.superProjectile.active);
                    finishIfDone(21);
                }
                break;
            case 25:
                // The ultimate launches on frame 15 and waits on frame 20 for the projectile
                // before finishing.
                if (getFrameIndex(22) == 15) {
                    owner.ultimateProjectile.launch(owner.body.g().a, owner.body.g().b, owner.side);
                } else if (getFrameIndex(22) > 15) {
                    tryAdvanceAnim(20, 20, 22, !owner.ultimateProjectile.active);
                    finishIfDone(22);
                }
                break;
        }
    }
}
