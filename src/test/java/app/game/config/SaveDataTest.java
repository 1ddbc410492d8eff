/*
 * Checks SaveData as GameSaver loads it: the order of a fresh roster, unlocks that persist, the
 * repair of a misnamed entry after a restart, and the cycle and limits of the volume and
 * control-size settings. Each test starts the app and reads GameSaver.state, which a restart
 * replaces.
 */
package app.game.config;

import com.dravevo.animeclashofthemultiverse.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

    @Test
    public void aFreshRosterMatchesTheCanonicalOrder() {
        Phone.start();
        SaveData state = GameSaver.state;
        for (int i = 0; i < state.characterNames.length; i++) {
            assertEquals(state.characterNames[i], state.characterStore.nameOf(i));
            // Each stored value holds one space-separated tier per form, so its word count must
            // equal characterCounts at that index.
            assertEquals(state.characterCounts[i], state.characterStore.valueOf(i).split(" ").length);
        }
        for (int i = 0; i < state.locationNames.length; i++) {
            assertEquals(state.locationNames[i], state.locationStore.nameOf(i));
        }
        assertEquals("1 0 0 0 0 0", state.characterStore.nameToValue.get("Ichigo"));
        assertEquals("1", state.locationStore.nameToValue.get("Deep_Forrest"));
    }

    @Test
    public void unlocksAreSavedAtOnceAndAMisnamedEntryIsRepaired() {
        Phone phone = Phone.start();
        SaveData state = GameSaver.state;
        // The lower-case name passed here is stored under "Night_Street".
        state.unlockLocation("night_street");
        // Form 2 of five sets the third tier, giving "0 0 1 0 0".
        state.unlockCharacterForm("Sasuke", 2);
        // The misnamed entry at index 3 is saved so that the next load has to repair it.
        state.characterStore.replace(3, "Minato", "Nobody", "1 1 1");
        GameSaver.save();
        phone.restart();
        // After the restart GameSaver.state is a new object, so it is read again.
        state = GameSaver.state;
        assertEquals("1", state.locationStore.nameToValue.get("Night_Street"));
        assertEquals("0 0 1 0 0", state.characterStore.nameToValue.get("Sasuke"));
        // The repair puts the canonical name back with the tiers last saved under that index.
        assertEquals("Minato", state.characterStore.nameOf(3));
        assertEquals("0 0 0", state.characterStore.valueOf(3));
    }

    @Test
    public void volumeStepsCycleAndControlScalesStayInRange() {
        Phone.start();
        SaveData state = GameSaver.state;
        float[] music = new float[5];
        for (int i = 0; i < 5; i++) {
            music[i] = state.musicVolume;
            state.cycleMusicVolume();
        }
        // Five reads show the cycle 6, 0, 1, 3 and back to 6.
        assertEquals("[6.0, 0.0, 1.0, 3.0, 6.0]", java.util.Arrays.toString(music));
        // Twelve increments end on the upper caps: a size of 1.6 and a spread of 2.0.
        for (int i = 0; i < 12; i++) {
            state.adjustDpadSize(true);
            state.adjustDpadSpread(true);
        }
        assertEquals(1.6f, state.dpadSize, 1e-5f);
        assertEquals(2.0f, state.dpadSpread, 1e-5f);
        // Twelve decrements end on the switch-size floor of 0.8.
        for (int i = 0; i < 12; i++) state.adjustSwitchSize(false);
        assertEquals(0.8f, state.switchSize, 1e-5f);
    }
}
