/*
 * Sets up the laxus1 character, which has long light reach, a flag-driven super and a projectile
 * ultimate. During move 25, update spawns the right hitbox at frame 5 of animation 22 and holds
 * frames 6 to 7 while it lives. playUltimate draws that hitbox and calls checkFrameDone(22), which
 * stands in for the finishIfDone call that other characters make inside update.
 */
package app.fighter;

import app.fighter2.Fighter;
import app.fighter2.DuelWorld;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

public class LaxusCharacter extends BaseFighter {

    public LaxusCharacter(AssetManager assets, Fighter fighter, DuelWorld duel) {
        super(assets, "laxus1", fighter, duel);
        animations.add(new Animation(0.06f, sheet.createSprites("effects1"), PlayMode.LOOP));
        scaleFrames(scale);
        stateThresholds = new int[]{1, 4, 1, 4, 4, 1, 3};
        // The first size argument is 1.5 as given, while the other two are multiplied by the
        // scale.
        fighter.createRightHitbox(1.5f, 100f * scale.x, 60f * scale.y, 23, 0);
        fighter.spawnsEffects = false;
        fighter.setLightReach(6f);
        // Only the super trigger is set here; the ultimate trigger stays at the value BaseFighter
        // gives it.
        superTrigger = 7;
        animations.get(1).setFrameDuration(1 / 10f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        switch (owner.currentMove) {
            case 3:
                tryAdvanceAnim(1, 3, 2, true);
                break;
            case 24:
                updateFlags(21, 5, superTrigger, 9, false);
                stickyFlag = tryAdvanceAnim(7, 8, 21, owner.state == 15);
                break;
            case 25:
                // Spawns 0.18 above the body centre. The hold applies only to frames 6 to 8, so
                // frames past 8 do nothing here.
                if (getFrameIndex(22) == 5) {
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y + 0.18f, owner.facing);
                } else if (getFrameIndex(22) > 5 && getFrameIndex(22) <= 8) {
                    tryAdvanceAnim(6, 7, 22, !owner.rightHitbox.dead);
                }
                break;
        }
    }

    @Override
    public void playUltimate() {
        // Runs the done check on animation 22 before drawing the projectile and the frame.
        checkFrameDone(22);
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

}
