/*
 * Configures a fighter with a looping effect animation, a left-side projectile hitbox and lists of
 * frame flags, and runs its move logic after the base update. Move 12 flags the frames in
 * hitFrames on animation 13, the same animation that playAttack5 marks and draws. The super spawns
 * the hitbox at frame 7 and afterwards calls tryAdvanceAnim on frame 8 while the hitbox is not
 * dead. The ultimate flags the longer frame list and ends its hit window at frame 16. playSuper
 * draws the projectile with animation 21.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class JosephCharacter extends BaseFighter {

    /**
     * These frames of animation 13 are flagged on each update while move 12 runs.
     */
    public int[] hitFrames = new int[] {3,5,6};
    /**
     * Frame indices flagged during the ultimate; they begin with the same three as hitFrames.
     */
    public int[] ultimateHitFrames = new int[] {3,5,6,11,12,13,15};

    public JosephCharacter(AssetManager assets, Fighter fighter, DuelWorld duelWorld) {
        super(assets, "joseph1", fighter, duelWorld);
        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[] {2, 1, 2, 2, 2, 2, 2};
        fighter.queuedHit = true;
        fighter.spawnsEffects = false;
        ultimateTrigger = 2;
        fighter.createLeftHitbox(scale.x * 50f, scale.x * 60f, scale.y * 90f, 23, 1);
        animations.get(1).setFrameDuration(0.1f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        int cm = owner.currentMove;

        if (cm == 3) {
            tryAdvanceAnim(2, 4, 2, true);
        } else if (cm == 12) {

            setStateFlags(13, hitFrames);
            owner.updateAimTarget(3);

        } else if (cm == 24) {
            if (getFrameIndex(21) == 7) {
                // spawn is called on every update that reads frame 7. After that, frame 8 goes to
                // tryAdvanceAnim only while the hitbox is not dead, followed by finishIfDone.
                owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
            } else if (getFrameIndex(21) > 7) {
                tryAdvanceAnim(8 , 8, 21, !owner.leftHitbox.dead);
                finishIfDone(21);
            }
        } else if (cm == 25) {

            updateFlags(22, 1, ultimateTrigger, 16, true);
            setStateFlags(22, ultimateHitFrames);

            if (getFrameIndex(22) == 16) {
                owner.hitTracker.active = false;
            }

            // The range ends at frame 15, one before frame 16, where the hit window is ended
            // above.
            stickyFlag = tryAdvanceAnim(15,15, 22, owner.state == 15);


        }
    }

    @Override
    public void playAttack5() {

        // The frame is marked and checked before it is drawn, so both use the state time of this
        // update.
        markThresholdHit(13);
        checkFrameDone(13);
        placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));

    }

    @Override
    public void playSuper() {
        drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

}
