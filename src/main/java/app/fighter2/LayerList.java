/*
 * Holds three sprite lists that are drawn in index order, so layer 2 appears over layers 1 and 0.
 * Within a layer, sprites are drawn in the order they were added.
 */
package app.fighter2;

import app.game.Game;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;

// used to manually define render order in the game world
public class LayerList {

    public ArrayList<ArrayList<Sprite>> layers;

    public LayerList(){
        layers = new ArrayList<>();
        layers.add(new ArrayList<Sprite>()); // layer 0
        layers.add(new ArrayList<Sprite>()); // layer 1
        layers.add(new ArrayList<Sprite>()); // layer 2
    }

    /**
     * The layer must be 0, 1 or 2, or ArrayList.get throws.
     */
    public void addToLayer(int layer, Sprite s){
        layers.get(layer).add(s);
    }

    public void updateAll(){
        for (int i = 0; i<layers.size();i++){
            for (int i2 = 0; i2<layers.get(i).size(); i2++){
                layers.get(i).get(i2).draw(Game.spriteBatch);
            }
        }
    }

    /**
     * Empties each list but keeps all three layers.
     */
    public void clearAll() {
        for (int i = 0; i<layers.size();i++) {
            layers.get(i).clear();
        }
    }
}
