/*
 * Draws a rounded panel that grows to width × height as progress goes from 0 to 1. Four corner
 * pieces cut from one circle sprite move outward while stretched fill sprites cover the space
 * between them. The constructor derives the corner size and fill scales once; draw and drawBorder
 * read progress on each call and re-scale the shared fill sprites before every piece they draw.
 * draw keeps the panel centred on the given point, while drawBorder keeps the bottom-right corner
 * fixed and grows up and to the left. update moves progress with a negative step through
 * Game.clampProgress.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ProgressWidget {
    public float width;
    public float height;
    public float progress = 0f;
    public boolean active = false;
    public Sprite bgBlack;
    public Sprite bgWhite;
    public Sprite topLeft;
    public Sprite topRight;
    public Sprite bottomLeft;
    public Sprite bottomRight;
    public float scaleX;
    public float scaleY;
    public float cornerSize;

    public ProgressWidget(Game game, float width, float height) {
        this.width = width;
        this.height = height;

        Sprite cornerTexture = game.atlas.createSprite("dark_circle_bg");
        this.bgBlack = game.atlas.createSprite("bg_black80");
        this.bgWhite = game.atlas.createSprite("bg_white");


        TextureRegion rotatedCornerTexture = new TextureRegion(cornerTexture);
        // Halving both region sizes keeps one quarter of the circle image. The other three corners
        // reuse that quarter and are turned by the rotations set below.
        rotatedCornerTexture.setRegionHeight(rotatedCornerTexture.getRegionHeight() / 2);
        rotatedCornerTexture.setRegionWidth(rotatedCornerTexture.getRegionWidth() / 2);
        Sprite cornerSprite1 = new Sprite(rotatedCornerTexture);
        cornerSprite1.setScale(1.6f);
        cornerSprite1.setAlpha(0.93f);

        topLeft = new Sprite(cornerSprite1);
        bottomLeft = new Sprite(cornerSprite1);
        topRight = new Sprite(cornerSprite1);
        bottomRight = new Sprite(cornerSprite1);

        // getWidth is the unscaled quarter width, so cornerSize is the full displayed circle
        // width; a 64 px circle gives 32 × 1.6 × 2 = 102.4.
        cornerSize = cornerSprite1.getWidth() * cornerSprite1.getScaleX() * 2;

        topRight.setRotation(270);
        bottomRight.setRotation(180);
        bottomLeft.setRotation(90);

        // At progress 1 the fill spans exactly width × height; a width of 400 over a 16 px fill
        // sprite gives scaleX 25.
        scaleX = this.width / bgBlack.getWidth();
        scaleY = this.height / bgBlack.getHeight();
    }

    public void draw(float centerX, float centerY) {
        this.placeCorners(centerX, centerY);
        this.placeCorners(centerX, centerY);

        // draw the fill only once the widget has started opening
        if (this.progress != 0) {
            // With scaleX 25 and progress 0.5, the centre fill is 12.5 sprite widths wide, half
            // the target width.
            float animScaleX = this.scaleX * this.progress;
            float animScaleY = this.scaleY * this.progress;

            // draw the center bg
            this.bgWhite.setScale(animScaleX, animScaleY + 0.81f);
            Game.drawCentered(bgWhite, centerX, centerY);

            final float scaleX_Linecenter = 0.4f;
            // draw the center bg right
            this.bgWhite.setScale(scaleX_Linecenter, animScaleY);
            // The 0.4-wide strips sit just outside the centre fill's left and right edges, offset
            // by half the animated width plus half the strip's own width.
            Game.drawCentered(bgWhite, centerX + width / 2 * this.progress + (bgWhite.getWidth() * scaleX_Linecenter / 2), centerY);
            // draw the center bg left
            this.bgWhite.setScale(scaleX_Linecenter, animScaleY);
            Game.drawCentered(bgWhite, centerX - width / 2 * this.progress - (bgWhite.getWidth() * scaleX_Linecenter / 2), centerY);

            // fill in the gap between the corners and center sprite
            this.placeEdges(centerX, centerY);
            this.placeEdges(centerX, centerY);
        }
    }

    /**
     * Unlike draw, the right corners stay at centerX + cornerSize/2 and the bottom ones at centerY
     * - cornerSize/2. The left corners move out by the full width × progress and the top ones up
     * by height × progress.
     */
    public void drawBorder(float centerX, float centerY) {
        float progress = this.progress;

        // draw the left corners
        Game.drawCentered(topLeft, centerX - width * progress, centerY + height * progress);
        Game.drawCentered(bottomLeft, centerX - width * progress, centerY - cornerSize / 2);

        // draw the center bg
        if (this.progress != 0) {
            this.bgBlack.setScale(this.scaleX * progress, this.scaleY * progress + 0.81f);
            Game.drawCentered(bgBlack, centerX - (width / 2) * progress + (bgBlack.getWidth() * 0.4f / 2), centerY - cornerSize / 4 + ((bgBlack.getHeight() * (this.scaleY * progress) + 0.8f) / 2));

            // The side strips use a 0.01 minimum height scale, unlike the 0.81 added to the main
            // fill.
            this.bgBlack.setScale(0.4f, this.scaleY * progress + 0.01f);
            Game.drawCentered(bgBlack, centerX + (cornerSize / 4) + (bgBlack.getWidth() * 0.4f / 2), centerY - cornerSize / 4 + ((bgBlack.getHeight() * (this.scaleY * progress) + 0.8f) / 2));

            this.bgBlack.setScale(0.4f, this.scaleY * progress + 0.01f);
            Game.drawCentered(bgBlack, centerX - (cornerSize / 4) - (width * progress) + (bgBlack.getWidth() * 0.4f / 2), centerY - cornerSize / 4 + ((bgBlack.getHeight() * (this.scaleY * progress) + 0.8f) / 2));
        }

        // draw the corners on top of the center
        Game.drawCentered(topRight, centerX + cornerSize / 2, centerY + height * progress);
        Game.drawCentered(bottomRight, centerX + cornerSize / 2, centerY - cornerSize / 2);
    }

    public void update(float delta) {
        // The step is negative; a delta of 0.016 passes -0.064.
        this.progress = Game.clampProgress(-delta * 4.0f, this.progress);
    }

    public final void placeCorners(float centerX, float centerY) {
        // At progress 0 each corner sits cornerSize/4 from the centre on both axes, and it moves
        // out by half the width and height as progress reaches 1. A width of 400 puts the left
        // corners 200 + cornerSize/4 left of centerX.
        Game.drawCentered(topLeft, centerX - (cornerSize / 4) - ((width / 2) * progress), centerY + (cornerSize / 4) + ((height / 2) * progress));
        Game.drawCentered(bottomLeft, centerX - (cornerSize / 4) - ((width / 2) * progress), centerY - (cornerSize / 4) - ((height / 2) * progress));
        Game.drawCentered(topRight, centerX + (cornerSize / 4) + ((width / 2) * progress), centerY + (cornerSize / 4) + ((height / 2) * progress));
        Game.drawCentered(bottomRight, centerX + (cornerSize / 4) + ((width / 2) * progress), centerY - (cornerSize / 4) - ((height / 2) * progress));
    }


    public final void placeEdges(float centerX, float centerY) { // draw the center bg
        float animScaleX = this.scaleX * this.progress;
        float animScaleY = this.scaleY * this.progress;

        // Uses the same layout as the white fill in draw, drawn with the dark sprite, and leaves
        // bgBlack scaled for its last strip.
        this.bgBlack.setScale(animScaleX, animScaleY + 0.81f);
        Game.drawCentered(bgBlack, centerX, centerY);
        final float centerScaleX = 0.4f;

        // draw the center bg right
        this.bgBlack.setScale(centerScaleX, animScaleY);
        Game.drawCentered(bgBlack, centerX + width / 2 * this.progress + (bgBlack.getWidth() * centerScaleX / 2), centerY);

        // draw the center bg left
        this.bgBlack.setScale(centerScaleX, animScaleY);
        Game.drawCentered(bgBlack, centerX - width / 2 * this.progress - (bgBlack.getWidth() * centerScaleX / 2), centerY);
    }
}
