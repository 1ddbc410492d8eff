/*
 * Configures and steps one fighter form built on BaseFighter. The constructor loads seven extra
 * effect animations from the "goku1" sheet, scales the frames, and sets the per-state thresholds.
 * It also builds two hitboxes on the owner and overwrites several owner flags. Each tick, update
 * runs the base update and then switches on owner.currentMove. Each case checks the current frame
 * of an animation and either spawns a hitbox, holds a frame while that hitbox lives, or queues the
 * next action once finished is set. The play methods draw key frames picked by owner.stateTimer,
 * and cloneFor hands over to GokuSkillTwo with that timer preset.
 */
package app.fighter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;

public class GokuSkillOne extends BaseFighter {
    public GokuSkillOne(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "goku1", owner, world);
        // effects1 and effects4 to effects6 loop. effects2, effects3 and effects7 use libGDX
        // NORMAL mode, so they play once and hold their last frame. effects7 runs at 0.03 s per
        // frame against 0.04 s for the rest.
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects3"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects4"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects5"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects6"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.03f, sheet.createSprites("effects7"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        this.stateThresholds = new int[]{3, 3, 2, 3, 3, 2, 3};
        // Width and heights scale by scale.x and scale.y, so hitbox size follows the fighter's
        // on-screen scale.
        owner.createLeftHitbox(50.0f * this.scale.x, 100.0f * this.scale.x, 40.0f * this.scale.y, 23, 1);
        owner.createRightHitbox(50.0f * this.scale.x, 30.0f * this.scale.x, 40.0f * this.scale.y, 28, 0);
        // These owner fields are overwritten whenever this form is built, so any earlier values on
        // the same owner are lost.
        owner.spawnsEffects = false;
        owner.walkDistance = -0.05f;
        owner.shieldUp = false;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // The switch reads owner.currentMove only after super.update has run for this tick. Moves
        // with no case here get the base update alone.
        switch (this.owner.currentMove) {
            case 9: {
                this.setStateTimer(7, 10, 2);
                break;
            }
            case 3: {
                this.tryAdvanceAnim(2, 5, 2, true);
                break;
            }
            case 24: {
                // The spawn runs on every tick spent on frame 10, not once. It launches from 0.15
                // above the body position, in the facing direction.
                if (this.getFrameIndex(21) == 10) {
                    owner.leftHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y + 0.15f, owner.facing);
                    break;
                }
                // Frames 0 to 9 do nothing here.
                if (this.getFrameIndex(21) < 11) {
                    break;
                }
                this.tryAdvanceAttack(2, 4.0f, true, owner.leftHitbox);
                // From frame 11 on, actionQueued is set only when tryAdvanceAnim returns false and
                // finished is true; either condition alone breaks out. The hold flag passed in is
                // true while the left hitbox is alive.
                if (this.tryAdvanceAnim(11, 12, 21, !owner.leftHitbox.dead) || !this.finished) break;
                owner.actionQueued = true;
                break;
            }
            case 25: {
                if (this.getFrameIndex(22) >= 3 && this.getFrameIndex(22) < 5) {
                    this.startAnimation(2, 25, -0.3f, -0.05f);
                    // Only a false result from tryAdvanceAnim spawns the right hitbox at the body
                    // centre and queues the ready event. Because startAnimation runs just before
                    // it, the effect is restarted or advanced on every tick of frames 3 and 4.
                    if (!this.tryAdvanceAnim(3, 3, 22, !this.finished)) {
                        owner.rightHitbox.spawn(owner.body.getPosition().x, owner.body.getPosition().y, owner.facing);
                        owner.queueReadyEvent();
                    }
                    break;
                }
                if (this.getFrameIndex(22) >= 5 && this.getFrameIndex(22) <= 7) {
                    // resetPhase runs before startAnimation, so the new effect starts from
                    // whatever state the reset leaves.
                    if (!this.tryAdvanceAnim(5, 6, 22, !owner.rightHitbox.dead)) {
                        this.resetPhase();
                        this.startAnimation(1, 29, 1.8f, 0.0f);
                    }
                    break;
                }
                // Past frame 7, actionQueued waits for finished. Frames 0 to 2 never reach this
                // check, because they are below 3 yet not above 7.
                if (this.getFrameIndex(22) <= 7 || !this.finished) break;
                owner.actionQueued = true;
                break;
            }
        }
    }

    @Override
    public void playAttack2() {
        markThresholdHit(10);
        checkFrameDone(10);
        // The threshold and done checks on animation 10 run before its key frame at
        // owner.stateTimer is drawn on layer 1.
        placeFrame(1, animations.get(10).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playSuper() {
        this.drawProjectile(owner.leftHitbox, 2);
        placeFrame(1, animations.get(21).getKeyFrame(owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        this.spawnGroundAttackHits(owner.rightHitbox, 2, 1.8f, 27, 26);
        placeFrame(1, animations.get(22).getKeyFrame(owner.stateTimer));
    }

    @Override
    public BaseFighter cloneFor(AssetManager assets) {
        BaseFighter skill = new GokuSkillTwo(assets, owner, world);
        // start five frames into the next form's first animation
        owner.stateTimer = skill.animations.get(0).getFrameDuration() * 5.0f;
        return skill;
    }
}
