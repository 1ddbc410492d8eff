/*
 * Builds a touchable character figure from a texture atlas. It parses the character name into a
 * kind, loads looping sprite animations and keeps a fixed hit rectangle centred on its position.
 * The constructor sets kind, spec and the sprites. draw then renders the current frame centred on
 * x and y, while setY moves the figure and its hit box together so contains keeps matching what is
 * drawn.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;

import app.game.core.TouchHandle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class CharacterActor extends TouchHandle {
    public CharacterSpec spec;
    /**
     * Kind is 0 for a name without a dash, 1 for a "Hidden-" prefix and 2 whenever the name
     * contains "Missing"; any other prefix leaves it at the default 0.
     */
    public int kind;
    public Animation<Sprite> animation;
    public ArrayList<Animation<Sprite>> idleAnimations;
    public String name;
    public Rectangle bounds;
    public float x, y;
    public boolean owned;

    public CharacterActor(
            TextureAtlas g,
            String characterName, String skinName,
            float x, float y
    ) {
        Animation.PlayMode playMode = Animation.PlayMode.LOOP;
        this.name = characterName;
        if(characterName.contains("Missing")){
            kind = 2;
            spec = new CharacterSpec(characterName.split("-")[0], skinName);
        }
        else {
            // A name like "Hidden-Foo" splits into "Hidden" and "Foo", so the spec is built from
            // the second term only.
            String[] terms = characterName.split("-");
            if (terms.length > 1) {
                spec = new CharacterSpec(terms[1], skinName);
                if(terms[0].equals("Hidden")) kind = 1;
                else if(terms[0].equals("Missing")) kind = 2;
            } else {
                spec = new CharacterSpec(characterName, skinName);
                kind = 0;
            }
        }

        owned = spec.locked;
            this.x = x;
            this.y = y;
            // The hit box is 80 by 72 centred on the position: at (100, 50) it spans x 60 to 140
            // and y 14 to 86.
            bounds = new Rectangle(x - 40, y - 36, 80, 72);

            //actually load the sprites

        //missing characters show a question mark
            if(kind == 2) animation = new Animation<Sprite>(0.1f, g.createSprites("question_mark"), playMode);
            else {
                //first add the original
                animation = new Animation<Sprite>(0.1f, g.createSprites("idle_" + spec.spriteName + "1"), playMode);
                //then add one idle animation per look
                idleAnimations = new ArrayList<Animation<Sprite>>();
                // Variants are numbered from 1, so variant 1 uses the same sprite names as the
                // default animation; a variantCount of 0 leaves the list empty.
                for (int i = 1; i <= spec.variantCount; i++) {
                    idleAnimations.add(new Animation<Sprite>(0.1f, g.createSprites("idle_" + spec.spriteName + i), playMode));
                }
            }
            //hidden characters are shaded black
        if(kind == 1) for (int i = 0; i < animation.getKeyFrames().length; i++) {
            // The colour stays on these sprite objects, so every later draw of the default
            // animation is black.
            animation.getKeyFrames()[i].setColor(Color.BLACK);
        }
    }
    public void draw(SpriteBatch batch, float stateTime, float scaleX){
            // Every getKeyFrame call here uses the same stateTime, so each returns the same sprite
            // f; the position centres its unscaled size on x and y.
            Sprite f = animation.getKeyFrame(stateTime);
            f.setPosition(x - animation.getKeyFrame(stateTime).getWidth() / 2, y - animation.getKeyFrame(stateTime).getHeight() / 2);
            animation.getKeyFrame(stateTime).setScale(scaleX, 1.0f);

            animation.getKeyFrame(stateTime).draw(batch);

        }

    /**
     * bounds.x is recomputed from the unchanged x, and the 80 by 72 size is kept.
     */
    public void setY(float y) {
        this.y = y;
        bounds.x = x - 40;
        bounds.y = y - 36;
    }

    @Override
    public boolean contains(Vector3 touchPoint) {
        return bounds.contains(touchPoint.x, touchPoint.y);
    }

    public boolean isUnlocked(int level) {
        return spec.isVariantLocked(level);
    }

}
