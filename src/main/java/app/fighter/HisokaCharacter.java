/*
 * Sets up the hisoka1 character, which has a projectile super and a multi-step combo ultimate.
 * During move 24 the left hitbox is spawned at frame 4 of animation 21, and playSuper draws it.
 * During move 25 the frames of animation 22 choose between dashing, horizontal moves and stops,
 * unless the owner's state is 15. Both moves read owner.attackResolved and owner.leftHitbox, which
 * the Fighter owns.
 */
package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

public class HisokaCharacter extends BaseFighter {
    /**
     * Frame indices of animation 22 that move 25 passes to setStateFlags.
     */
    public int[] comboFrames = {5, 9, 17, 22};

    public HisokaCharacter(AssetManager assets, Fighter fighter, DuelWorld duel) {
        super(assets, "hisoka1", fighter, duel);
        // Appended to the list before scaleFrames runs; in libGDX NORMAL mode it plays once and
        // then stays on its last frame.
        animations.add(new Animation(1 / 25f, sheet.createSprites("effects1"), PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[]{1, 1, 3, 4, 3, 3, 1};
        ultimateTrigger = 4;

        animations.get(1).setFrameDuration(1 / 10f);
        animations.get(21).setFrameDuration(1 / 25f);
        animations.get(22).setFrameDuration(0.06f);
        fighter.setHeavyReach(3.5f);
        // Creates the left hitbox that move 24 spawns and playSuper draws; its sizes are scaled
        // the same way as the sprites.
        fighter.createLeftHitbox(50 * scale.x, 30 * scale.x, 50 * scale.y, 23, 0);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 7:
                tryAdvanceAnim(1, 2, 8, true);
                break;
            case 24:
                // Frame 4 of animation 21 spawns the hitbox at the body centre, facing the owner's
                // way. After that, tryAdvanceAnim holds frame 5 while the hitbox is alive, and
                // finishIfDone runs on every later frame.
                if (getFrameIndex(21) == 4) {
                    owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                } else if (getFrameIndex(21) > 4) {
                    tryAdvanceAnim(5, 5, 21, !owner.leftHitbox.dead);
                    finishIfDone(21);
                }
                break;
            case 25:
                updateFlags(22, 3, ultimateTrigger, 23, true);
                setStateFlags(22, comboFrames);
                // When state is 15 the combo just holds frame 7 and none of the movement
                // below is applied for that frame.
                if (owner.state == 15) {
                    stickyFlag = tryAdvanceAnim(7, 7, 22, true);
                } else if (owner.attackResolved) {
                    // Frames 6 and 7 take the else branch and move horizontally at 15. Inside the
                    // branch, frames 8, 12, 16, 19 and 21 stop movement and the runs between them
                    // move. For example, frame 10 is in 9 to 11 and dashes at 11.25, and frame 20
                    // moves horizontally at 15. Frames 0 to 5, 22 and 23 match no test and make no
                    // movement call.
                    if (getFrameIndex(22) <= 5 || getFrameIndex(22) >= 8) {
                        if (getFrameIndex(22) == 8) {
                            stopMove();
                        } else if (getFrameIndex(22) > 8 && getFrameIndex(22) < 12) {
                            setDashMove(owner.attackResolved, 11.25f);
                        } else if (getFrameIndex(22) == 12) {
                            stopMove();
                        } else if (getFrameIndex(22) > 12 && getFrameIndex(22) < 16) {
                            setHorizontalMove(owner.attackResolved, 11.25f);
                        } else if (getFrameIndex(22) == 16) {
                            stopMove();
                        } else if (getFrameIndex(22) > 16 && getFrameIndex(22) < 19) {
                            setDashMove(owner.attackResolved, 15f);
                        } else if (getFrameIndex(22) == 19) {
                            stopMove();
                        } else if (getFrameIndex(22) > 19 && getFrameIndex(22) < 21) {
                            setHorizontalMove(owner.attackResolved, 15f);
                        } else if (getFrameIndex(22) == 21) {
                            stopMove();
                        }
                    } else {
                        setHorizontalMove(owner.attackResolved, 15f);
                    }
                }
                // Frame 23 is the end value passed to updateFlags, and it switches off the hit
                // tracker whether or not state 15 held the combo.
                if (getFrameIndex(22) == 23) {
                    owner.hitTracker.active = false;
                }
                break;
        }
    }

    @Override
    public void playSuper() {
        // Draws the left hitbox that move 24 spawned, then places the current frame of animation
        // 21.
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

}
