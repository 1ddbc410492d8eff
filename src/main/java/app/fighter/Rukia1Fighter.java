/*
 * Sets up the "rukia1" sword fighter. Both its specials are timed melee moves that start an attack
 * animation after a set frame. The super waits for frame 9 of animation 21 and may reset its phase
 * to superTrigger 10 in state 15. The ultimate waits for frame 5 of animation 22. playSuper and
 * playUltimate only draw their frames. Move 3 advances animation 2.
 */
package app.fighter;

import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Rukia1Fighter extends BaseFighter {

    public Rukia1Fighter(AssetManager assets, Fighter owner, DuelWorld world) {
        super(assets, "rukia1", owner, world);
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, sheet.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.scaleFrames(this.scale);
        // The first threshold is 3, and every other threshold is 2.
        this.stateThresholds = new int[]{3, 2, 2, 2, 2, 2, 2};
        this.superTrigger = 10;
        this.ultimateTrigger = 6;
        owner.setLightReach(6f);
        owner.setHeavyReach(5f);
        owner.queuedHit = true;
        owner.swordFighter = true;
        owner.walkDistance = 0.2f;
        this.animations.get(0).setFrameDuration(0.1f);
        owner.lookAhead = 1.8f;
        owner.reach = 1.8f;
    }

    @Override
    public void playSuper() {
        // No completion check; progress comes from update.
        placeFrame(1, this.animations.get(21).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void playUltimate() {
        placeFrame(1, this.animations.get(22).getKeyFrame(this.owner.stateTimer));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.owner.currentMove == 3) {
            tryAdvanceAnim(4, 5, 2, true);
        } else if (this.owner.currentMove == 24) {
            // stickyFlag is rewritten each tick from tryAdvanceTime, with state 15 as its
            // condition.
            this.stickyFlag = tryAdvanceTime(0, 3, 23, this.owner.state == 15);
            if (this.owner.state == 15) {
                setPhase(21, this.superTrigger);
            }
            if (getFrameIndex(21) >= 9) {
                // Called every tick from frame 9 on, with 4 and a final argument of 1.
                startAttackAnim(2, 4f, 0f, 0, 23, 1);
            }
        } else if (this.owner.currentMove == 25) {
            // The ultimate uses a different start (3) and id (24) from the super.
            this.stickyFlag = tryAdvanceTime(3, 3, 24, this.owner.state == 15);
            if (getFrameIndex(22) >= 5) {
                // The ultimate uses 5 and a final argument of 3, starting from frame 5.
                startAttackAnim(2, 5f, 0f, 0, 24, 3);
            }
        }
    }
}
