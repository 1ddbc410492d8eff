/*
 * Draws one fighter's full life bar HUD from a texture atlas: health with a damage trail, teleport
 * energy, meter, transform gauge, frame and face. The constructor lays the sprites out for the
 * left side or, when side is -1, mirrors them for the right. Every later x offset is multiplied by
 * side, so one set of numbers serves both sides. Each frame the caller uses update during the
 * intro fill or render in play, plus slideTransformBar to animate a slide that render has flagged;
 * drawPoints turns a count into a row of dots.
 */
package app.game.battle;

import app.game.Game;
import app.fighter2.Fighter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class LifeBarView {

    public Sprite lifeBarImage, transformBarImage, faceImage, faceHitImage;
    public ArrayList<Sprite> pointSprites = new ArrayList<Sprite>();
    public ArrayList<Sprite> midPointSprites = new ArrayList<Sprite>();
    /**
     * barWidth is the distance the transform bar slides, and transformX is its resting x.
     */
    public float y, x, barWidth = 23f, transformX;
    /**
     * Indices into pointSprites, whose order is green, yellow, red, blue, orange, transform,
     * white; side is the x direction multiplier, 1 on the left and -1 on the right.
     */
    public int side, healthIndex = 1, damageTrailIndex = 2, blueIndex = 3, orangeIndex = 4, whiteIndex = 6;
    /**
     * transformOn records whether the transform bar is out; barSlideFlag marks a slide in progress
     * and barPercentage its progress from 0 to 1, both consumed by slideTransformBar.
     */
    public boolean transformOn = false;
    public float barPercentage = 0f;
    public boolean barSlideFlag;

    /**
     * Intro-only counters that update grows toward their caps; introFilled becomes true once the
     * intro health fill has caught up with the fighter.
     */
    public int introMeter, introTeleportEnergy;
    public boolean introFilled;

    public LifeBarView(TextureAtlas atlas, String faceImg, int side) {
        this.side = side;

        lifeBarImage = atlas.createSprite("lifebar2");
        transformBarImage = atlas.createSprite("transform_bar2");
        faceImage = atlas.createSprite("face_" + faceImg);
        faceHitImage = atlas.createSprite("face_hit_" + faceImg);

        pointSprites.add(atlas.createSprite("point_green"));
        pointSprites.add(atlas.createSprite("point_yellow"));
        pointSprites.add(atlas.createSprite("point_red"));
        pointSprites.add(atlas.createSprite("point_blue"));
        pointSprites.add(atlas.createSprite("point_orange"));
        pointSprites.add(atlas.createSprite("point_transform"));
        // White has no mid counterpart, so midPointSprites holds six entries and whiteIndex works
        // in drawPoints only for counts under 13.
        pointSprites.add(atlas.createSprite("point_white"));
        
        midPointSprites.add(atlas.createSprite("point_mid_green"));
        midPointSprites.add(atlas.createSprite("point_mid_yellow"));
        midPointSprites.add(atlas.createSprite("point_mid_red"));
        midPointSprites.add(atlas.createSprite("point_mid_blue"));
        midPointSprites.add(atlas.createSprite("point_mid_orange"));
        midPointSprites.add(atlas.createSprite("point_mid_transform"));

        y = 447;
        x = 115;

        if (side != -1) {

            transformX = transformBarImage.getWidth() / 2 + 278;
            lifeBarImage.setPosition(x + 45 - lifeBarImage.getWidth() / 2, y - 21 - lifeBarImage.getHeight() / 2);
            transformBarImage.setPosition(transformX, y - 22 - transformBarImage.getHeight() / 2);

            faceImage.setScale(2);
            faceHitImage.setScale(2);
            faceImage.setPosition(x - 75 - faceImage.getWidth() / 2, y - 31 - faceImage.getHeight() / 2);
            faceHitImage.setPosition(x - 75 - faceImage.getWidth() / 2, y - 31 - faceImage.getHeight() / 2);

        } else {
            
            // mirrored layout for the right-hand side
            x = 685;
            // The right layout mirrors the left about x 400: the life bar centre 685 - 45 = 640
            // matches 115 + 45 = 160, and the transform bar origin 522 - w/2 matches 278 + w/2.
            transformX = 522 - transformBarImage.getWidth() / 2;
            // A negative width in setBounds draws the sprite flipped, extending leftward from its
            // x, so the right-side bars mirror the left ones with the same art.
            lifeBarImage.setBounds(x - 45 + lifeBarImage.getWidth() / 2, y - 21 - lifeBarImage.getHeight() / 2, -lifeBarImage.getWidth(), lifeBarImage.getHeight());
            transformBarImage.setBounds(transformX, y - 22 - transformBarImage.getHeight() / 2, -transformBarImage.getWidth(), transformBarImage.getHeight());

            // Only pointSprites get a negative width here; midPointSprites are resized on each
            // drawPoints call to direction*(count-13), which supplies the sign.
            for (int i = 0; i < pointSprites.size(); i++)
                pointSprites.get(i).setSize(-pointSprites.get(i).getWidth(), pointSprites.get(i).getHeight());

            faceImage.setScale(2);
            faceHitImage.setScale(2);
            faceImage.flip(true, false);
            faceHitImage.flip(true, false);
            faceImage.setPosition(x + 75 - faceImage.getWidth() / 2, y - 31 - faceImage.getHeight() / 2);
            faceHitImage.setPosition(x + 75 - faceHitImage.getWidth() / 2, y - 31 - faceHitImage.getHeight() / 2);

        }
    }

    /**
     * One Sprite per colour is reused for every dot, so its position must be set right before each
     * draw.
     */
    public void placeSprite(Sprite sprite, float px, float py) {
        sprite.setPosition(px, py);
        sprite.draw(Game.spriteBatch);
    }

    public final void drawHealth(Fighter fighter, ArrayList<Sprite> sprites, float px, float py, int direction) {
        // Health above 240 wraps onto a second layer: index 0 draws the overflow (health - 240)
        // over the health base shifted right by that overflow.
        if (fighter.health >= 240) {
            int extra = fighter.health - 240;
            // The health start moves by the overflow so both layers end at the same point, e.g. health
            // 300 gives 60 overflow and 180 health starting 60 in.
            drawPoints(sprites, healthIndex, px + extra * direction, py, 240 - extra, direction);
            if (fighter.damageTotal > 0) {
                drawPoints(sprites, damageTrailIndex, px + extra * direction, py, fighter.damageTotal, direction);
            }
            drawPoints(sprites, 0, px, py, fighter.health - 240, direction);
        } else {
            if (fighter.damageTotal > 0) {
                // The damage trail starts where health ends and is clipped at 240, so health 200
                // plus damage 70 draws only 40 here.
                if (fighter.damageTotal + fighter.health <= 240) {
                    drawPoints(sprites, damageTrailIndex, px + fighter.health * direction, py, fighter.damageTotal, direction);
                } else {
                    drawPoints(sprites, damageTrailIndex, px + fighter.health * direction, py, 240 - fighter.health, direction);
                }
            }
            drawPoints(sprites, healthIndex, px, py, fighter.health, direction);
            // Trail beyond 240 wraps to the start of the row: health 200 plus damage 70 draws a
            // clipped 40 after the health and the remaining 30 from px, over the health.
            if (fighter.damageTotal + fighter.health > 240) {
                if (fighter.damageTotal > 0) {
                    drawPoints(sprites, damageTrailIndex, px, py, fighter.damageTotal + fighter.health - 240, direction);
                }
            }
        }
    }

    /**
     * Below 13, draws count single dots one unit apart, and count 0 draws nothing. From 13 up,
     * draws dots at 0, 5 and 10, a mid piece stretched over count-13 units from 13, and end dots
     * at count-13, count-8, count-3 and count. For example, count 20 gives dots at 0, 5 and 10, a
     * 7-unit mid piece from 13, and dots at 7, 12, 17 and 20.
     */
    public final void drawPoints(ArrayList<Sprite> sprites, int index, float px, float py, int count, int direction) {
        if (count >= 13) {
            sprites.get(index).setPosition(px, py);
            sprites.get(index).draw(Game.spriteBatch);
            placeSprite(sprites.get(index), px + 5 * direction, py);
            placeSprite(sprites.get(index), px + 10 * direction, py);
            midPointSprites.get(index).setPosition(px + 13 * direction, py);
            // setSize changes the shared mid sprite for good, so every call resets it to the
            // length it needs.
            midPointSprites.get(index).setSize(direction * (count - 13), midPointSprites.get(index).getHeight());
            midPointSprites.get(index).draw(Game.spriteBatch);
            placeSprite(sprites.get(index), px + (count - 13) * direction, py);
            placeSprite(sprites.get(index), px + (count - 8) * direction, py);
            placeSprite(sprites.get(index), px + (count - 3) * direction, py);
            placeSprite(sprites.get(index), px + count * direction, py);
        } else {
            for (int i = 0; i != count; i++) {
                placeSprite(sprites.get(index), px + i * direction, py);
            }
        }
    }

    /**
     * Draws the teleport row at fixed y 435, then five white ticks at 0, 60, 120, 180 and 240
     * units, drawn afterwards so they sit on top.
     */
    public final void drawTeleportEnergy(int meter, ArrayList<Sprite> sprites, float px, int direction) {
        drawPoints(sprites, orangeIndex, px, 435, meter, direction);
        for (int i = 0; i != 5; i++) {
            sprites.get(whiteIndex).setPosition(px + i * 60 * direction, 435);
            sprites.get(whiteIndex).draw(Game.spriteBatch);
        }
    }

    /**
     * Draw order sets layering: the dot rows first, then the frame image over them, then the
     * transform bar and the face.
     */
    public void render(Fighter fighter) {
        drawHealth(fighter, pointSprites, x, y, side);
        // Teleport-energy and meter offsets are multiplied by side so the same numbers mirror for side -1.
        drawTeleportEnergy(fighter.teleportEnergy, pointSprites, x - 12 * side, side);
        drawPoints(pointSprites, blueIndex, x - 28 * side, y - 28, fighter.meter, side);
        // The transform gauge starts 235 units from the meter's start, or 247 while transformPhase
        // is 4.
        if (fighter.transformPhase == 4)
            drawPoints(pointSprites, blueIndex, x - 28 * side + 247 * side, y - 28, fighter.transformGauge, side);
        else
            drawPoints(pointSprites, blueIndex, x - 28 * side + 235 * side, y - 28, fighter.transformGauge, side);
        lifeBarImage.draw(Game.spriteBatch);
        // transformPhase 1 slides the transform bar out and 6 slides it back; transformOn stops the
        // slide restarting every frame.
        if (fighter.transformPhase == 1 && transformOn == false) {
            transformOn = true;
            barSlideFlag = true;
        }
        if (fighter.transformPhase == 6 && transformOn == true) {
            transformOn = false;
            barSlideFlag = true;
        }
        transformBarImage.draw(Game.spriteBatch);
        if (fighter.state == 8) {
            faceHitImage.draw(Game.spriteBatch);
        } else {
            faceImage.draw(Game.spriteBatch);
        }
    }
    
    public void renderOverlay(Fighter fighter) {
        drawPoints(pointSprites, blueIndex, x - 28 * side, y - 28, fighter.meter, side);
    }
    
    /**
     * Intro fill length in fighter.health units, not a percentage; only update reads or changes
     * it.
     */
    public int lifeBarDrawnPercentage = 0;
    
    /**
     * Intro fill animation: health fills 6 per call until within 5 of fighter.health, then introFilled is
     * set; both meters fill 3 per call toward 233 and 238.
     */
    public void update(Fighter fighter) {
        // The fill ends between health - 5 and health. For health 240 it goes 0, 6, ..., 234, 240,
        // and the next call sets introFilled.
        if (lifeBarDrawnPercentage < fighter.health - 5) {
            lifeBarDrawnPercentage += 6;
        } else {
            introFilled = true;
        }

        // Both counters step by 3 from 0, so the meter stops at 234 and teleport energy at 240.
        if (introMeter < 233)
            introMeter += 3;

        if (introTeleportEnergy < 238)
            introTeleportEnergy += 3;

        if (lifeBarDrawnPercentage > 240) {
            // Overflow start uses 242, not 240 as render does, so the health base is offset two
            // units from the wrapped layer.
            drawPoints(pointSprites, healthIndex, x + (lifeBarDrawnPercentage - 242) * side, y, 240 - (lifeBarDrawnPercentage - 242), side);
            drawPoints(pointSprites, 0, x, y, lifeBarDrawnPercentage - 240, side);
        } else {
            drawPoints(pointSprites, healthIndex, x, y, lifeBarDrawnPercentage, side);
        }

        drawTeleportEnergy(introTeleportEnergy, pointSprites, x - 12 * side, side);
        drawPoints(pointSprites, blueIndex, x - 28 * side, y - 28, introMeter, side);

        lifeBarImage.draw(Game.spriteBatch);
        transformBarImage.draw(Game.spriteBatch);
        faceImage.draw(Game.spriteBatch);
    }

    /**
     * Adds delta*8 to barPercentage and clamps it at 1, so a slide ends once the deltas sum to
     * 0.125. For example, delta 0.05 gives 0.4, 0.8 and 1.0, moving the bar 9.2, 18.4 and 23 units
     * with side 1; sliding back uses 1 - progress. On completion the flag clears and progress
     * resets to 0 for the next slide.
     */
    public void slideTransformBar(float delta) {
        if (barSlideFlag) {
            barPercentage += delta * 2 * 4;
            if (barPercentage > 1) {
                barPercentage = 1;
            }
            if (transformOn) {
                transformBarImage.setPosition(transformX + barPercentage * barWidth * side, y - 22 - transformBarImage.getHeight() / 2);
            } else {
                transformBarImage.setPosition(transformX + (1 - barPercentage) * barWidth * side, y - 22 - transformBarImage.getHeight() / 2);
            }
            if (barPercentage >= 1) {
                barSlideFlag = false;
                barPercentage = 0;
            }
        }
    }
}
