/*
 * SliderHandle with a caption drawn over its sprite. setSize trims the caption from both ends as
 * the width scale shrinks below 1. fullText keeps the whole string so that it can be restored.
 */
package app.game.core;

import app.game.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class LabelSliderHandle extends SliderHandle {
    public BitmapFont font;
    public String text;
    public String fullText;
    public float textPadding;

    @Override
    public void onPress() {
        super.onPress();
        font.draw(Game.spriteBatch, text, posX, textPadding / 2 + posY + 2, 0, 1, false );
    }

    public LabelSliderHandle(float x, float y, float width, float height, Sprite sprite, Sprite altSprite, BitmapFont font, String text, Listener listener) {
        super(x, y, width, height, sprite, altSprite, listener);
        this.font = font;
        this.text = text;
        fullText = text;
        Game.textMetrics.setText(font, text);
        textPadding = Game.textMetrics.height;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
       // For 10 characters and width 0.8, scale is 0.5 and region is (10 - 5) / 2 = 2, which
       // leaves characters 2 to 7. At width 0.3 or less, scale is 0 and the caption is empty for
       // even lengths.
       if(width < 1){
           float scale = width - 0.3f;
           if(scale < 0){
               scale = 0;
           }
           float region = (int)((fullText.length() - scale * fullText.length())/2);
           text = fullText.substring((int)region, (int)(fullText.length() - region));
       }else if( width >= 1){
           text = fullText;
       }
    }
}
