/*
 * Drives a second fighter form on BaseFighter. It adds five effect animations, sets thresholds, a
 * right hitbox and the light reach, and fixes superTrigger at 16 for the super move. update runs
 * the base step and then switches on owner.currentMove. It sets state timers for moves 10 and 11
 * and phases the super through owner.state. It spawns and holds the right hitbox over set frame
 * ranges of the ultimate. createFor rebuilds GokuSkillOne, while cloneFor moves on to Goku3Fighter
 * without touching owner.stateTimer, unlike GokuSkillOne.cloneFor.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class GokuSkillTwo extends BaseFighter {
    public GokuSkillTwo(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "goku2", owner, world);
        // Only effects1 and effects5 play once; the three in between loop at the slower 0.06 s per
        // frame.
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.06f, sheet.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.06f, sheet.createSprites("effects3"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.06f, sheet.createSprites("effects4"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.06f, sheet.createSprites("effects5"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{3, 3, 3, 3, 3, 2, 2};
        // The first size argument is a fixed 1.5 and is not multiplied by scale, unlike the other
        // two.
        owner.createRightHitbox(1.5f, 60.0f * this.scale.x, 60.0f * this.scale.y, 26, 0);
        owner.spawnsEffects = false;
        owner.queuedHit = true;
        owner.setLightReach(2.0f);
        this.superTrigger = 16;
        // The list must already hold index 21 here, or get fails. The override replaces whatever
        // duration that animation had with 0.04 s.
        animations.get(21).setFrameDuration(0.04f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        switch (this.owner.currentMove) {
            case 10: {
                this.setStateTimer(8, 11, 2);
                break;
            }
            case 11: {
                this.setStateTimer(8, 12, 3);
                break;
            }
            case 3: {
                this.tryAdvanceAnim(2, 5, 2, true);
                break;
            }
            case 24: {
                this.updateFlags(21, 11, this.superTrigger, 17, false);
                // While owner.state is 15, animation 21's phase is pinned to superTrigger (16) and
                // tryAdvancePhase is skipped for that tick.
                if (owner.state == 15) {
                    this.setPhase(21, this.superTrigger);
                    break;
                }
                this.tryAdvancePhase(15, 16, 20.0f, 21);
                break;
            }
            case 25: {
                if (this.getFrameIndex(22) >= 3 && this.getFrameIndex(22) <= 4) {
                    this.startAnimation(2, 23, -0.3f, -0.15f);
                    this.tryAdvanceAnim(3, 4, 22, !this.finished);
                    break;
                }
                // The hitbox spawns on every tick of frames 7 and 8, 0.2 above the body position.
                if (this.getFrameIndex(22) >= 7 && this.getFrameIndex(22) <= 8) {
                    owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y + 0.2f, owner.facing);
                    break;
                }
                if (this.getFrameIndex(22) >= 9 && this.getFrameIndex(22) <= 11) {
                    if (!this.tryAdvanceAnim(9, 10, 22, !owner.rightHitbox.dead)) {
                        this.resetPhase();
                        this.startAnimation(1, 27, 2.0f, 0.2f);
                    }
                    break;
                }
                // Frames 5 and 6 match no range above and stop here, since they are below 12. So
                // do frames 0 to 2.
                if (this.getFrameIndex(22) < 12 || !this.finished) break;
                owner.actionQueued = true;
                break;
            }
        }
    }

    @Override
    public void playAttack3() {
        markThresholdHit(11);
        checkFrameDone(11);
        placeFrame(1, animations.get(11).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playAttack4() {
        markThresholdHit(12);
        // This is the same threshold, done-check and draw order as playAttack3, but on animation
        // 12.
        checkFrameDone(12);
        placeFrame(1, animations.get(12).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter createFor(AssetManager assets) {
        return new GokuSkillOne(assets, owner, world);
    }

    @Override
    public void playUltimate() {
        // This passes 0 where GokuSkillOne passes 2, with indices 25 and 24 in place of 27 and 26.
        spawnGroundAttackHits(owner.rightHitbox, 0, 2.0f, 25, 24);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        return new Goku3Fighter(assets, owner, world);
    }
}
