// Device stand-in: the start command. Runs the app on the Phone stand-in for a while, optionally tapping from a
// script, and prints each screen the game shows as it changes. See README.md.
package com.dravevo.animeclashofthemultiverse;

import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private Phone phone;
    private Screen shown;
    private int frames;

    /** -Dseconds=N runs N seconds of frames; -Dscript=FILE or -Dtaps="wait 3; tap 400 240; ..." taps on the way. */
    @Test
    public void run() throws Exception {
        List<String> script = new ArrayList<>();
        String file = System.getProperty("script", "");
        if (!file.isEmpty()) script.addAll(Files.readAllLines(Paths.get(file)));
        script.addAll(Arrays.asList(System.getProperty("taps", "").split(";")));
        phone = Phone.start();
        float left = Float.parseFloat(System.getProperty("seconds", "10"));
        for (String line : script) {
            String[] word = line.trim().split("\\s+");
            if (word[0].equals("wait")) {
                left -= advance(Float.parseFloat(word[1]));
            } else if (word[0].equals("tap")) {
                System.out.printf("%6.2f s  tap %s %s%n", frames * Phone.FRAME, word[1], word[2]);
                phone.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                frames += 2;
                left -= 2 * Phone.FRAME;
                show();
            }
        }
        advance(left);
    }

    private float advance(float seconds) {
        for (float t = 0; t < seconds; t += Phone.FRAME) {
            phone.frames(1);
            frames++;
            show();
        }
        return seconds;
    }

    private void show() {
        if (phone.screen() != shown) {
            shown = phone.screen();
            System.out.printf("%6.2f s  screen: %s%n", frames * Phone.FRAME,
                    shown == null ? "none" : shown.getClass().getSimpleName());
        }
    }
}
