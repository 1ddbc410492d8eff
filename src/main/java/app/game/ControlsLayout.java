package app.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.game.core.HandleDispatcher;
import app.game.core.TouchHandle;

import java.util.ArrayList;

/**
 * State of the controls layout editor opened from the pause menu's settings page. PausePages adds the
 * widgets (0 ring toggle, 1 d-pad, 2 face buttons, 3 switch, 4 "+", 5 "-", 6 wider, 7 narrower,
 * 8 "Reset", 9 "Done") and builds the dispatcher over them; PauseMenu.render drags and draws.
 */
public class ControlsLayout {
    /**
     * PausePages adds these in a fixed order. placeGuide moves widgets 4 to 7 by index, so adding
     * or reordering widgets shifts which buttons it moves.
     */
    public ArrayList<TouchHandle> widgets = new ArrayList<TouchHandle>();
    // Input processor while the editor is open; its point is the last touch.
    public HandleDispatcher dispatcher;
    // The Reset/Done ring; widget 0 flips it open and closed.
    public MenuRing ring;

    // True while a finger holds that group, so render drags it.
    public boolean dpadActive, gpadActive, switchActive;
    // The group the "+", "-" and width buttons act on.
    public boolean dpadSelected, gpadSelected, switchSelected;
    // Centre of the "+", "-" and width buttons.
    public float centerX, centerY;

    public Sprite panelSprite;
    // Previews: 0 super, 1 guard, 2 jump, 3 attack, 4 charge, 5 right, 6 left, 7 down, 8 up, 9 switch.
    public ArrayList<Sprite> sprites = new ArrayList<Sprite>();
    // Drawn above ("+"), below ("-"), right of (wider) and left of (narrower) the centre.
    public Sprite leftSprite, rightSprite, upSprite, downSprite;

    public ControlsLayout(TextureAtlas atlas) {
        // The preview list order below must match the indices listed above the sprites field.
        panelSprite = atlas.createSprite("control_pause");
        sprites.add(atlas.createSprite("control_super"));
        sprites.add(atlas.createSprite("control_guard"));
        sprites.add(atlas.createSprite("control_jump"));
        sprites.add(atlas.createSprite("control_attack"));
        sprites.add(atlas.createSprite("control_charge"));
        sprites.add(atlas.createSprite("control_dpad_right"));
        sprites.add(atlas.createSprite("control_dpad_left"));
        sprites.add(atlas.createSprite("control_dpad_down"));
        sprites.add(atlas.createSprite("control_dpad_up"));
        sprites.add(atlas.createSprite("control_switch"));
        // Each arrow points away from the centre, the way its button moves the setting.
        leftSprite = atlas.createSprite("right");
        leftSprite.rotate90(false);
        rightSprite = atlas.createSprite("right");
        rightSprite.rotate90(true);
        upSprite = atlas.createSprite("right");
        downSprite = atlas.createSprite("left");
        // Holds "Reset" at (400, 280) and "Done" at (400, 200) around its centre (400, 240).
        ring = new MenuRing(atlas, 200f, 180f, true);
    }

    /**
     * Puts the centre of the "+", "-" and width buttons beside a group of the given size whose
     * centre is (x, y), and moves those buttons (widgets 4 to 7) onto their arrows.
     */
    public void placeGuide(float x, float y, float size) {
        // For a group of size 100 at (150, 200), the centre is (220, 250). The buttons then sit at
        // (220, 285), (220, 215), (255, 250) and (185, 250), each 35 units from it.
        centerX = x + size / 2f + 20f;
        centerY = y + size / 2f;
        // widgets must already hold at least eight entries, or get(7) throws.
        widgets.get(4).setPosition(centerX, centerY + 35f);
        widgets.get(5).setPosition(centerX, centerY - 35f);
        widgets.get(6).setPosition(centerX + 35f, centerY);
        widgets.get(7).setPosition(centerX - 35f, centerY);
    }
}
