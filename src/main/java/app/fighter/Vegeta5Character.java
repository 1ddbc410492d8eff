/*
 * Sets up the vegeta5 character, which has two projectile attacks. The left hitbox is spawned at
 * frame 4 of animation 21 during move 24 and drawn by playSuper. The right hitbox is spawned at
 * frame 12 of animation 22 during move 25 and drawn by playUltimate through spawnAirAttackHits.
 * The ground moves for moves 12 and 9 match those of Vegeta4Character. After the ultimate's hold
 * ends and finished is set, an action is queued on the owner.
 */
package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

/**
 * Vegeta5 sits between Vegeta4 and Vegeta6: createFor returns the former, cloneFor the latter,
 * both on the same owner and world.
 */
public class Vegeta5Character extends BaseFighter {

    public Vegeta5Character(AssetManager assets, Fighter fighter, DuelWorld duel) {
        super(assets, "vegeta5", fighter, duel);

        // Appends three effect animations before scaleFrames: the first loops at 0.04 s per frame,
        // and the other two play once at 0.06 s.
        animations.add(new Animation(1 / 25f, sheet.createSprites("effects1"), PlayMode.LOOP));
        animations.add(new Animation(0.06f, sheet.createSprites("effects2"), PlayMode.NORMAL));
        animations.add(new Animation(0.06f, sheet.createSprites("effects3"), PlayMode.NORMAL));

        scaleFrames(scale);
        stateThresholds = new int[]{2, 2, 3, 3, 2, 1, 1};
        // Both hitboxes are scaled the same way as the sprites. The right hitbox has the same
        // sizes as the one in Vegeta4Character.
        fighter.createLeftHitbox(50 * scale.x, 60 * scale.x, 60 * scale.y, 23, 1);
        fighter.createRightHitbox(100 * scale.x, 120 * scale.x, 80 * scale.y, 25, 0);
        fighter.spawnsEffects = false;
        fighter.queuedHit = true;

        animations.get(0).setFrameDuration(1 / 10f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 3:
                tryAdvanceAnim(2, 5, 2, true);
                break;
            case 12:
                // True only while animation 13 is on frame 4 or lower, so the move runs at 5 on
                // frames 0 to 4.
                setGroundMove(!(getFrameIndex(13) > 4 || getFrameIndex(13) > 5), 5f);
                break;
            case 9:
                setGroundMove(getFrameIndex(10) <= 2, 5f);
                break;
            case 24:
                // Frame 4 spawns the left projectile at the body centre. Later frames hold frame 6
                // while it is alive, and finishIfDone runs on each of them.
                if (getFrameIndex(21) == 4) {
                    owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                } else if (getFrameIndex(21) > 4) {
                    tryAdvanceAnim(6, 6, 21, !owner.leftHitbox.dead);
                    finishIfDone(21);
                }
                break;
            case 25:
                if (getFrameIndex(22) == 12) {
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                } else if (getFrameIndex(22) >= 12 && getFrameIndex(22) <= 14) {
                    tryAdvanceAnim(13, 13, 22, !owner.rightHitbox.dead);
                } else if (getFrameIndex(22) > 14 && finished) {
                    owner.actionQueued = true;
                }
                break;
        }
    }

    @Override
    public void playSuper() {
        // Draws the left hitbox that move 24 spawned.
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        // Passes the right hitbox with the values 2, 1.2, 1.2, 25 and 24.
        spawnAirAttackHits(owner.rightHitbox, 2, 1.2f, 1.2f, 25, 24);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        return new Vegeta4Character(assets, owner, world);
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        return new VegetaFighter(assets, owner, world);
    }

}
