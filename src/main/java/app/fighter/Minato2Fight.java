/*
 * Sets up the "minato2" fighter, which has three effects animations, a small right-side projectile
 * hitbox and a super whose ending depends on whether the attack resolved. In state 15 the super
 * jumps to frame 14, holds it and calls reset. Otherwise it runs tryAdvancePhase and checks two
 * cases. At frame 11 an unresolved attack returns the owner to idle. On frames 13 to 15 a resolved
 * one holds frame 14 and plays effect 23 with rebound handling. The ultimate spawns the hitbox at
 * frame 9 of animation 22, and cloneFor builds a MinatoCharacter marked to use alternate animation
 * 24.
 */
package app.fighter;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP;
import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Minato2Fight extends BaseFighter {

    public Minato2Fight(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "minato2", owner, world);

        animations.add(new Animation(0.04f, sheet.createSprites("effects1"), NORMAL));
        animations.add(new Animation(0.04f, sheet.createSprites("effects2"), LOOP));
        animations.add(new Animation(0.04f, sheet.createSprites("effects3"), NORMAL));

        scaleFrames(scale);
        stateThresholds = new int[]{1, 4, 3, 5, 2, 1, 3};
        superTrigger = 10;

        owner.setLightReach(1.5F);

        // The hitbox sizes scale with the sprite. It is spawned only from update at frame 9 of the
        // ultimate and drawn by playUltimate.
        owner.createRightHitbox(50 * scale.x, 60 * scale.x, 60 * scale.y, 24, 1);

        animations.get(0).setFrameDuration(0.1f);
        animations.get(22).setFrameDuration(0.04f);
        // Animation 13 is slowed to 0.08 seconds per frame because playAttack5 draws it directly
        // as the whole attack.
        animations.get(13).setFrameDuration(0.08f);
        animations.get(2).setPlayMode(NORMAL);
        owner.queuedHit = true;
    }

    @Override
    public void playAttack5() {
        markThresholdHit(13);
        checkFrameDone(13);
        placeFrame(1, animations.get(13).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        switch (owner.currentMove) {
            case 24: {
                setFlagsTimed(21, 5, superTrigger, true, 1f);
                if(owner.state == 15) {
                    // Frame 14 is the super's closing frame: jumping to it, holding it and calling
                    // reset ends the super early while in state 15.
                    if(getFrameIndex(21) < 14) setPhase(21, 14);
                    stickyFlag = tryAdvanceAnim(14, 14, 21, true);
                    reset();
                }
                else {
                    stickyFlag = false;
                    tryAdvancePhase(3, 10, 10, 21);

                    // Frame 11 is the whiff point. Without attackResolved the owner goes back to
                    // idle there, so the frames 13 to 15 branch runs only after a resolved attack.
                    if(getFrameIndex(21) == 11 && !owner.attackResolved) owner.resetToIdle();
                    if(getFrameIndex(21) >= 13 && getFrameIndex(21) <= 15 && owner.attackResolved) {
                        tryAdvanceAnim(14, 14, 21, owner.hitTracker.active);
                        // The arguments place effect 23 at 2.5 ahead with a count of 5. When
                        // tickRebound returns false, the hit tracker is switched off and frame 14
                        // stops being held.
                        startAnimationCounted(2, 23, 2.5f, 0, 5);
                        boolean rebound = tickRebound(0, 4f, 23);
                        if(!rebound) owner.hitTracker.active = false;
                    }
                }
                break;
            }

            case 10: {
                owner.swordInverted = true;
                break;
            }

            case 12: {
                // Move 12 calls setStateTimer with 4, 13 and 1.
                setStateTimer(4, 13, 1);
                break;
            }

            case 25: {
                // Frame 9 spawns the projectile at the body with the owner's facing. Later frames
                // hold frame 10 until the hitbox is dead, and only then can finishIfDone end the
                // move.
                if (getFrameIndex(22) == 9) {
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                }
                else if (getFrameIndex(22) > 9) {
                    tryAdvanceAnim(10, 10, 22, !owner.rightHitbox.dead);
                    finishIfDone(22);
                }
                break;
            }
        }
    }

    @Override
    public void playSuper() {
        // Reaching frame 10, the super trigger, sets hitConfirmed. Frames 11 to 15 are drawn
        // shifted by -1 and 0.5, and all other frames at the fighter.
        if(getFrameIndex(21) == superTrigger) owner.hitConfirmed = true;
        checkFrameDone(21);

        if(getFrameIndex(21) >= 11 && getFrameIndex(21) <= 15) placeFrameAt(1, animations.get(21).getKeyFrame(owner.stateTimer), -1f, 0.5f);
        else placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        drawProjectile(owner.rightHitbox, 2);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        // The returned fighter shares this one's owner and world, and useAlternate and
        // alternateAnim are set only on the new object.
        BaseFighter character = new MinatoCharacter(assets, owner, world);
        character.useAlternate = true;
        character.alternateAnim = 24;
        return character;
    }
}
