/*
 * Sets up the "minato1" fighter, which adds a fourth looping effect (animation 25) played at 0.03
 * seconds per frame next to a landed projectile. The ultimate spawns the right hitbox at frame 4
 * of animation 22 and resets elapsedTime. It then holds frame 7 while the projectile lives. When
 * the hitbox's state equals Walker.STATE_SPOT, elapsedTime advances and playUltimate draws
 * animation 25 at the hitbox instead of the pose. The super mirrors Minato2Fight's structure, with
 * frames 9 and 10 as its hold and hit window.
 */
package app.fighter;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP;
import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.fighter2.Walker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class MinatoFight extends BaseFighter {
    /**
     * Clock for animation 25, kept separate from stateTimer. It is zeroed at the spawn frame and
     * increased by dt only while the hitbox state equals Walker.STATE_SPOT.
     */
    public float elapsedTime = 0;

    public MinatoFight(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "minato1", owner, world);

        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"), NORMAL));

        animations.add(new Animation(0.03f, sheet.createSprites("effects4"), LOOP));

        scaleFrames(scale);
        stateThresholds = new int[]{1, 4, 2, 2, 1, 1, 2};
        superTrigger = 9;

        owner.setLightReach(2f);
        owner.createRightHitbox(50 * scale.x, 40 * scale.x, 40 * scale.y, 24, 1);

        animations.get(0).setFrameDuration(0.1f);
        animations.get(22).setFrameDuration(0.08f);
        animations.get(2).setPlayMode(NORMAL);

        owner.queuedHit = true;
    }

    @Override
    public void playUltimate() {
        if (owner.rightHitbox.state == Walker.STATE_SPOT) {
            // Drawn in world coordinates from the hitbox body, 1.4 along the facing and 1.6 up.
            // With facing -1 and the hitbox at x 10, the effect goes at x 8.6.
            placeFrameWorld(1, animations.get(25).getKeyFrame(elapsedTime), owner.rightHitbox.body.getPosition().x + 1.4f * owner.facing, owner.rightHitbox.body.getPosition().y + 1.6F);
        } else {
            placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
        }

        drawProjectile(owner.rightHitbox, 2);
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        switch (owner.currentMove) {
            // Moves 11 and 14 share the inverted-sword setting.
            case 11:
            case 14: {
                owner.swordInverted = true;
                break;
            }

            case 24: {
                setFlagsTimed(21, 5, superTrigger, true, 1f);
                if (owner.state == 15) {
                    // In state 15 the super jumps to superTrigger (9), holds frames 9 to 10 and
                    // calls reset.
                    if (getFrameIndex(21) < superTrigger) setPhase(21, superTrigger);
                    stickyFlag = tryAdvanceAnim(superTrigger, 10, 21, true);
                    reset();
                } else {
                    stickyFlag = false;
                    tryAdvancePhase(6, 7, 22, 21);

                    // Frames 9 and 10 are the hit window. When the attack has resolved, frame 9 is
                    // held while the tracker is active and effect 23 starts 1.5 ahead with a count
                    // of 3.
                    if (getFrameIndex(21) >= 9 && getFrameIndex(21) <= 10) {
                        if (owner.attackResolved) {
                            tryAdvanceAnim(9, 9, 21, owner.hitTracker.active);
                            startAnimationCounted(2, 23, 1.5f, 0, 3);
                            if (!tickRebound(3, 5f, 23)) owner.hitTracker.active = false;
                        }
                    }
                }
                break;
            }

            case 25: {
                if (getFrameIndex(22) == 4) {
                    // Zeroing here, together with the spawn, restarts the spot effect's clock for
                    // each projectile.
                    elapsedTime = 0;
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                } else if (getFrameIndex(22) > 4) {
                    tryAdvanceAnim(7, 7, 22, !owner.rightHitbox.dead);
                    // Animation 26's frames 0 to 3 are held by time while the hitbox state equals
                    // Walker.STATE_SPOT.
                    tryAdvanceTime(0, 3, 26, owner.rightHitbox.state == Walker.STATE_SPOT);

                    if (owner.rightHitbox.state == Walker.STATE_SPOT) {
                        elapsedTime += dt;
                        if (animations.get(25).isAnimationFinished(elapsedTime)) {
                            // Once animation 25 has played through on elapsedTime, animation 26 is
                            // started at an absolute position 1.5 ahead of the hitbox along the
                            // facing.
                            startAnimationAbsolute(2, 26, owner.rightHitbox.body.getPosition().x + 1.5f * owner.facing, owner.rightHitbox.body.getPosition().y);
                        }
                    }

                    finishIfDone(22);
                }
                break;
            }
        }

    }
}
