/*
 * Draws a compact life bar for one fighter: a health row and a meter row scaled to about 0 to 100
 * dots, a frame, a small face, and a cover image once the fighter is defeated. The constructor
 * mirrors the layout when dir is -1, and every x offset is multiplied by side. Callers use update
 * to animate the intro fill and render afterwards.
 */
package app.game.battle;

import app.game.Game;
import app.fighter2.Fighter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class MiniLifeBarView {

    public Sprite lifeBarImage, hideImage, faceImage;
    public ArrayList<Sprite> pointSprites = new ArrayList<Sprite>();
    public ArrayList<Sprite> midPointSprites = new ArrayList<Sprite>();
    public float y, x;
    /**
     * Indices into the three-entry pointSprites list: lowHealthIndex picks yellow and meterIndex
     * picks blue, while index 0, green, is used above half health.
     */
    public int side, lowHealthIndex = 1, meterIndex = 2;

    /**
     * Intro counters, each advanced by one per update call.
     */
    public int displayedPercent = 0;
    public int displayedMeter = 0;

    public MiniLifeBarView(TextureAtlas atlas, String faceImg, int dir) {
        side = dir;

        lifeBarImage = atlas.createSprite("mini_lifebar2");
        hideImage = atlas.createSprite("mini_lifebar2_hide");
        faceImage = atlas.createSprite("face_" + faceImg);

        pointSprites.add(atlas.createSprite("point_green"));
        // List holds only green, yellow and blue, so index 0 is green here and lowHealthIndex 1 picks
        // the yellow sprite.
        pointSprites.add(atlas.createSprite("point_yellow"));
        pointSprites.add(atlas.createSprite("point_blue"));

        midPointSprites.add(atlas.createSprite("point_mid_green"));
        midPointSprites.add(atlas.createSprite("point_mid_yellow"));
        midPointSprites.add(atlas.createSprite("point_mid_blue"));

        y = 447;
        x = 115;

        if (side != -1) {

            lifeBarImage.setPosition(x + 45 - lifeBarImage.getWidth() / 2, y - 21 - lifeBarImage.getHeight() / 2);
            hideImage.setPosition(x + 45 - hideImage.getWidth() / 2, y - 21 - hideImage.getHeight() / 2);
            faceImage.setScale(0.15f);
            faceImage.setPosition(x - 25 - faceImage.getWidth() / 2, y - 48 - faceImage.getHeight() / 2);

        } else {

            // mirrored layout for the right-hand side
            x = 685;
            // Negative widths mirror the frame and cover so they extend leftward from a right-side
            // origin; the mid-point sprites get their sign from drawPoints instead.
            lifeBarImage.setBounds(x - 45 + lifeBarImage.getWidth() / 2, y - 21 - lifeBarImage.getHeight() / 2, -lifeBarImage.getWidth(), lifeBarImage.getHeight());
            hideImage.setBounds(x - 45 + hideImage.getWidth() / 2, y - 21 - hideImage.getHeight() / 2, -hideImage.getWidth(), hideImage.getHeight());

            for (int i = 0; i < pointSprites.size(); i++)
                pointSprites.get(i).setSize(-pointSprites.get(i).getWidth(), pointSprites.get(i).getHeight());

            faceImage.setScale(0.15f);
            faceImage.flip(true, false);
            faceImage.setPosition(x + 25 - faceImage.getWidth() / 2, y - 48 - faceImage.getHeight() / 2);

        }
    }

    public void placeSprite(Sprite sprite, float pX, float pY) {
        sprite.setPosition(pX, pY);
        sprite.draw(Game.spriteBatch);
    }

    /**
     * Uses the same dot layout as the full-size bar, single dots below 13 and otherwise end dots
     * plus a stretched mid piece; index must be 0 to 2 because both lists hold three sprites.
     */
    public final void drawPoints(ArrayList<Sprite> sprites, int index, float pX, float pY, int count, int dir) {
        if (count >= 13) {
            sprites.get(index).setPosition(pX, pY);
            sprites.get(index).draw(Game.spriteBatch);
            placeSprite(sprites.get(index), pX + 5 * dir, pY);
            placeSprite(sprites.get(index), pX + 10 * dir, pY);
            midPointSprites.get(index).setPosition(pX + 13 * dir, pY);
            midPointSprites.get(index).setSize(dir * (count - 13), midPointSprites.get(index).getHeight());
            midPointSprites.get(index).draw(Game.spriteBatch);
            placeSprite(sprites.get(index), pX + (count - 13) * dir, pY);
            placeSprite(sprites.get(index), pX + (count - 8) * dir, pY);
            placeSprite(sprites.get(index), pX + (count - 3) * dir, pY);
            placeSprite(sprites.get(index), pX + count * dir, pY);
        } else {
            for (int i = 0; i != count; i++) {
                placeSprite(sprites.get(index), pX + i * dir, pY);
            }
        }
    }

    public void render(Fighter fighter) {
        // Integer division maps health onto 0 to 100 out of 480: health 300 gives 62 and picks
        // green, while 240 gives exactly 50 and stays yellow.
        int healthPercent = fighter.health * 100 / 480;
        int healthIndex = lowHealthIndex;
        if (healthPercent > 50) {
            healthIndex = 0;
        }
        // The meter is scaled by 235 and drawn with one extra dot, so an empty meter still shows a
        // single dot and meter 235 shows 101.
        int meterDegree = fighter.meter * 100 / 235;
        drawPoints(pointSprites, healthIndex, x, y - 44, healthPercent, side);
        drawPoints(pointSprites, meterIndex, x - 16 * side, y - 58, meterDegree + 1, side);

        lifeBarImage.draw(Game.spriteBatch);
        faceImage.draw(Game.spriteBatch);

        // The cover image is drawn last, over the bar and face, and only when defeated equals 1.
        if (fighter.defeated == 1) {
            hideImage.draw(Game.spriteBatch);
        }
    }

    public void update(Fighter fighter) {
        // Intro animation: displayedPercent climbs one per call toward current health,
        // displayedMeter climbs to 100.
        int healthPercent = fighter.health * 100 / 480;

        // displayedPercent stops at the current healthPercent, while the meter climbs to 100
        // whatever fighter.meter holds.
        if (displayedPercent < healthPercent)
            displayedPercent += 1;

        if (displayedMeter < 100)
            displayedMeter += 1;

        // Colour follows the animated value, so the row turns green only after it passes 50 during
        // the fill.
        int healthIndex = lowHealthIndex;
        if (displayedPercent > 50) {
            healthIndex = 0;
        }

        drawPoints(pointSprites, healthIndex, x, y - 44, displayedPercent, side);
        drawPoints(pointSprites, meterIndex, x - 16 * side, y - 58, displayedMeter, side);

        lifeBarImage.draw(Game.spriteBatch);
        faceImage.draw(Game.spriteBatch);
    }
}
