/*
 * Text label that acts as a touch handle. The text is measured once, and the hit box is twice the
 * text width and three lines tall. onPress draws the text centred on posX/posY, and it notifies
 * the listener while pressed or dragging. Moving the handle re-centres the box.
 */
package app.game.core;

import com.badlogic.gdx.math.Rectangle;

import app.game.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;

public class LabelRectHandle extends TouchHandle {

    public Rectangle bounds;
    public BitmapFont font;
    public String text;
    public float width, height, lineHeight;

    public LabelRectHandle(BitmapFont font, String text, float x, float y, int align, Listener listener) {
        super();
        this.font = font;
        this.text = text;
        // Game.textMetrics is shared and rewritten by every setText, so the width and line height
        // are read right after this measurement.
        Game.textMetrics.setText(font, text);
        width = Game.textMetrics.width * 2;
        lineHeight = Game.textMetrics.height;
        height =  lineHeight * 3;
        homeX = x;
        homeY = y;
        posX = x;
        posY = y;
        this.listener = listener;
        // 8: left aligned, 1: centered
        if(align == 8) {
            bounds = new Rectangle(x, y - height / 2, width, height);
        }else if(align == 1) {
            bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
        }
    }

    /**
     * BitmapFont draws from the top of the text, so raising y by half a line height centres the
     * text vertically on posY. The width of 0 with alignment 1 centres it on posX.
     */
    @Override
    public void onPress() {
        // center
        font.draw(Game.spriteBatch, text, posX, posY + lineHeight / 2, 0, 1, false );
        if (pressed || dragging) {
            listener.onRelease();
        }
    }

    @Override
    public boolean contains(Vector3 point) {
        // A disabled label never reports a hit, so no dispatcher can claim it.
        if(enabled) {
            return bounds.contains(point.x, point.y);
        }else{
            return false;
        }
    }

    /**
     * Centres the box on posX/posY whatever alignment the constructor used, keeping its width and
     * height.
     */
    public final void updateBounds(){
        bounds.x = posX - width / 2;
        bounds.y = posY - height / 2;
    }

    @Override
    public void resetPosition() {
        posX = homeX;
        posY = homeY;
        updateBounds();
    }

    @Override
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        updateBounds();
    }
}
