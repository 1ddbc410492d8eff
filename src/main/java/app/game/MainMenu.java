package app.game;

import app.game.config.GameSaver;
import app.game.core.LabelRectHandle;
import app.game.core.TouchHandle;

import java.util.ArrayList;

/**
 * The overlay every menu shares: a "Sound" button that slides a panel up under the store button,
 * with the effect and music volume steps. Menus add these handles to their own, update it each
 * frame, and close the panel before they move on.
 */
public class MainMenu {
    public ArrayList<TouchHandle> buttons = new ArrayList<>();
    public ProgressWidget slider;
    public boolean open = false;

    public MainMenu(Game game) {
        slider = new ProgressWidget(game, 110.0f, 60.0f);

        // Index 0. update casts the entries at 1 and 2 as the volume labels, so this order must
        // hold.
        buttons.add(new LabelRectHandle(Game.fontBody, "Sound", 760.0f, 30.0f, 1, new Listener() {
            @Override
            public void onReset() {
                Game.playSound(Game.sfxClick);
                open = !open;
            }
        }));
        // Same steps as the pause menu's audio buttons: cycleSfxVolume steps the effects volume and
        // cycleMusicVolume the music volume.
        buttons.add(panelEntry(115.0f, new Listener() {
            @Override
            public void onReset() {
                GameSaver.state.cycleSfxVolume();
                // The click plays after the step, so it sounds at the new effects volume.
                Game.playSound(Game.sfxClick);
            }
        }));
        buttons.add(panelEntry(85.0f, new Listener() {
            @Override
            public void onReset() {
                GameSaver.state.cycleMusicVolume();
                // The new music volume is applied to the current song at once, with the same 0..6
                // to 0..1 mapping as ensurePlaying.
                Game.music.setVolume(GameSaver.state.musicVolume / 6.0f);
            }
        }));
    }

    /** A volume entry on the panel: drawn and touchable only while the panel is fully open. */
    public LabelRectHandle panelEntry(float y, Listener listener) {
        // "Music: 6" is only the starting text; update rewrites it every frame.
        return new LabelRectHandle(Game.fontSmall, "Music: 6", 760.0f, y, 1, listener) {
            @Override
            public void onPress() {
                // The exact comparison holds because clampProgress returns exactly 1f at the top.
                if (slider.progress == 1.0f) {
                    super.onPress();
                }
            }
        };
    }

    public void update(float delta) {
        // At 6 per second the panel takes about a sixth of a second to open or close. At 60 fps
        // each frame moves progress by 0.1.
        slider.progress = Game.clampProgress(open ? delta * 6.0f : -delta * 6.0f, slider.progress);
        slider.draw(760.0f, 100.0f);

        LabelRectHandle effects = (LabelRectHandle) buttons.get(1);
        LabelRectHandle music = (LabelRectHandle) buttons.get(2);
        // The cast truncates the stored volume for display.
        effects.text = "Effects: " + (int) GameSaver.state.sfxVolume;
        music.text = "Music: " + (int) GameSaver.state.musicVolume;
        effects.enabled = music.enabled = slider.progress == 1.0f;
        for (TouchHandle button : buttons) {
            button.onPress();
        }
    }

    public void close() {
        // This only clears the flag. The panel slides shut as later update calls lower progress.
        open = false;
    }

    /** Menu buttons act on touch-down only. */
    public abstract static class Listener implements TouchHandle.Listener {
        @Override
        public void onPress() {
        }

        @Override
        public void onRelease() {
        }
    }
}
