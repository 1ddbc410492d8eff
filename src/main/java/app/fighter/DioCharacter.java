/*
 * Defines a fighter whose attacks reuse frames from other animations. Several attacks and both air
 * attacks place a frame from another animation in slot 1 and then call the base method, and the
 * two dashes draw animation 3 mirrored by direction. Two effect animations that play once are
 * appended to the sprite set. Each update runs the base update and then branches on
 * owner.currentMove. The super overlays a delayed effect. The ultimate drives animation 24 and
 * reads its time-based index to end the hit window and queue the next action.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class DioCharacter extends BaseFighter {


    public DioCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "dio1", fighter, duelWorld);
        // Both effects use NORMAL play mode, so each stops on its last frame instead of repeating.
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        scaleFrames(scale);
        stateThresholds = new int[] {1, 2, 2, 5, 4, 1, 3};
        superTrigger = 4;
        ultimateTrigger = 4;
        fighter.spawnsEffects = false;
        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playAirAttack1() {
        // The borrowed frame is placed before the base method runs, so both layers are set in the
        // same call.
        placeFrame(1, animations.get(6).getKeyFrame(owner.stateTimer));
        super.playAirAttack1();
    }

    @Override
    public void playAirAttack2() {
        placeFrame(1, animations.get(6).getKeyFrame(owner.stateTimer));
        super.playAirAttack2();
    }

    @Override
    public void playAttack3() {
        placeFrame(1, animations.get(1).getKeyFrame(owner.stateTimer));
        super.playAttack3();
    }

    @Override
    public void playAttack4() {
        placeFrame(1, animations.get(1).getKeyFrame(owner.stateTimer));
        super.playAttack4();
    }

    @Override
    public void playAttack5() {
        placeFrame(1, animations.get(1).getKeyFrame(owner.stateTimer));
        super.playAttack5();
    }

    @Override
    public void playDashLeft() {
        // The last argument chooses the mirror direction: -1 here and 1 for the right dash. Both
        // dashes read the same animation 3 frame by stateTimer.
        placeFrameMirrored(1, animations.get(3).getKeyFrame(owner.stateTimer), -1);
    }

    @Override
    public void playDashRight() {
        placeFrameMirrored(1, animations.get(3).getKeyFrame(owner.stateTimer), 1);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        int cm = owner.currentMove;

        if (cm == 3) {
            tryAdvanceAnim(2, 4,2, true);
        } else if (cm == 24) {

            checkFrameDone(21);

            setFlagsTimed(21, 2, superTrigger, true, 2f);

            if (getFrameIndex(21) > superTrigger) {
                // The effect's clock is shifted back by five of animation 21's frame durations, so
                // it starts near its first frame about five super frames in. For example, at 0.04s
                // per frame it starts 0.2s after the super.
                placeFrameAt(1, animations.get(23).getKeyFrame(owner.stateTimer - animations.get(21).getFrameDuration() * 5), 3.75f, 0f);
            }

            // The result is kept in stickyFlag, and the condition passed is true only while
            // owner.state is 15.
            stickyFlag = tryAdvanceAnim(3, 18, 21, owner.state == 15);

            if (getFrameIndex(21) == 15) {
                owner.hitTracker.active = false;
            }
        } else if (cm == 25) {

            setFlagsTimed(22, 1, ultimateTrigger, true, 2f);

            if (getFrameIndex(22) > ultimateTrigger) {
                startAnimation(2,  24,1.5f, 0f);
                stickyFlag = tryAdvanceTime(1, 8, 24,owner.state == 15);

                // Index 9 is computed from state time, not from a tracked frame. When it is
                // reached, the hit window ends and an action is queued in the same update.
                if (getIndexAtStateTime(24) == 9) {
                    owner.hitTracker.active = false;
                    owner.actionQueued = true;
                }
            }

        }
    }

    @Override
    public void playSuper() {
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

}
