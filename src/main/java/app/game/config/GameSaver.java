/*
 * GameSaver keeps one shared SaveData in a static field and copies it to and from a libGDX
 * Preferences store. load() builds a new SaveData, fills each field from its key (or keeps the
 * SaveData default), rebuilds the character and location lists by index, and then calls
 * upgradeData. upgradeData applies each later roster change to saves older than version 11. save()
 * writes every field back under the same keys, realigns each list entry's name with the expected
 * names array, writes both lists, and flushes. All three methods open the store through getPrefs,
 * and state must be set by load() before upgradeData or save() runs.
 */
package app.game.config;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.Preferences;

/**
 * Every member is static, so the whole program shares one save and one store handle.
 */
public class GameSaver {

    /**
     * This is null until load() runs; upgradeData and save dereference it without checking.
     */
    public static SaveData state;
    /**
     * This is created on first use by getPrefs, so other code should go through that method and
     * not read the field directly.
     */
    public static Preferences prefs;
    
    /**
     * Upgrades are cumulative. For example, with dataVersion 7 control enters at case 7, runs
     * cases 7 through 10, and then sets version 11. Only the version key is written and flushed
     * here; the roster changes stay in memory until save() runs.
     */
    public static void upgradeData() {	
        // dataVersion is the saved data's version; 11 is current, so any lower value
        // runs the upgrade chain once and then is raised to 11.
        if(state.dataVersion < 11) {
            // each case falls through, so older data also gets every later upgrade
            switch(state.dataVersion) {
            // Case 0 seeds a new save with coins, two owned characters, every slot, and the
            // location list. Call order fixes each entry's index, and save() compares index i
            // against characterNames[i], so this order must match that array.
            case 0:
            	state.totalCoins = 2500;
            	state.addOwnedCharacter("Naruto", 5);
            	state.addCharacterSlot("Sasuke", 5);
            	state.addCharacterSlot("Kakashi", 1);
            	state.addCharacterSlot("Minato", 3);
            	state.addCharacterSlot("Itachi", 1);
            	state.addCharacterSlot("Obito", 2);
            	state.addCharacterSlot("Madara", 1);
            	state.addOwnedCharacter("Ichigo", 4);
            	state.addCharacterSlot("Rukia", 1);
            	state.addCharacterSlot("Renji", 2);
            	state.addCharacterSlot("Byakuya", 1);
            	state.addCharacterSlot("Kempachi", 1);
            	state.addCharacterSlot("Aizen", 1);
            	state.addCharacterSlot("Toshiro", 1);
            	state.addCharacterSlot("Yoruichi", 1);
            	state.addCharacterSlot("Jotaro", 1);
            	state.addCharacterSlot("Dio", 1);
            	state.addCharacterSlot("Jonathan", 1);
            	state.addCharacterSlot("Josuke", 1);
            	state.addCharacterSlot("Joseph", 1);
            	state.addCharacterSlot("Caesar", 1);
            	state.addCharacterSlot("Natsu", 1);
            	state.addCharacterSlot("Gray", 1);
            	state.addCharacterSlot("Erza", 1);
            	state.addCharacterSlot("Missing-1", 1);
            	state.addCharacterSlot("Missing-2", 1);
            	state.addCharacterSlot("Missing-3", 1);
            	state.addCharacterSlot("Missing-4", 1);
            	state.addCharacterSlot("Gon", 1);
            	state.addCharacterSlot("Missing-5", 1);
            	state.addCharacterSlot("Missing-6", 1);
            	state.addCharacterSlot("Missing-7", 1);
            	state.addCharacterSlot("Missing-8", 1);
            	state.addCharacterSlot("Missing-9", 1);
            	state.addCharacterSlot("Missing-10", 1);
            	state.addCharacterSlot("Kaneki", 1);
            	state.addCharacterSlot("Kenshiro", 1);
            	state.addCharacterSlot("Missing-11", 1);
            	state.addCharacterSlot("Missing-12", 1);
            	state.addCharacterSlot("Missing-13", 1);
            	state.addCharacterSlot("Missing-14", 1);
            	state.addCharacterSlot("Missing-15", 1);
                // Passing size() as the index puts each location at the next free position, so
                // these calls set location indices 0 through 6 in this order.
                state.locationStore.put(state.locationStore.size(), "Deep_Forrest", "1");
                state.locationStore.put(state.locationStore.size(), "School", "0");
                state.locationStore.put(state.locationStore.size(), "Street", "0");
                state.locationStore.put(state.locationStore.size(), "Forrest", "0");
                state.locationStore.put(state.locationStore.size(), "Naruto", "0");
                state.locationStore.put(state.locationStore.size(), "Night_Street", "0");
                state.locationStore.put(state.locationStore.size(), "Uchiha", "0");
            // These cases pass slots created under placeholder names in case 0 to updateCharacter,
            // so the placeholder slot must already exist from case 0 or from an earlier load.
            case 1:
            	state.updateCharacter("Missing-1", "Gajeel", 1);
            	state.updateCharacter("Missing-2", "Laxus", 1);
            	state.updateCharacter("Missing-5", "Killua", 2);
            case 2:
            	state.updateCharacter("Missing-3", "Juvia", 1);
            	state.updateCharacter("Missing-6", "Kurapika", 1);
            	state.updateCharacter("Missing-7", "Netero", 1);
            case 3:
            	state.updateCharacter("Missing-11", "Inuyasha", 1);
            case 4:
            	// New slots are added after those from earlier cases, so the indices of older
            	// slots do not shift.
            	state.addCharacterSlot("Saitama", 1);
            	state.addCharacterSlot("Genos", 1);
            	state.addCharacterSlot("Speedosonic", 1);
            	state.addCharacterSlot("Metalbat", 1);
            	state.addCharacterSlot("Suiryu", 1);
            case 5:
            	state.updateCharacter("Missing-8", "Meruem", 1);
            	state.updateCharacter("Missing-12", "Saber", 1);
            case 6:
            	state.updateCharacter("Missing-4", "Lucy", 1);
            	state.updateCharacter("Missing-13", "Toriko", 1);
            	// This reads Ichigo's stored value string, appends " 0" twice, and stores it back.
            	// A value "1 1" becomes "1 1 0 0". It relies on the Ichigo entry added in case 0.
            	StringBuilder ichigoTiers = new StringBuilder(state.characterStore.nameToValue.get("Ichigo"));
            	for(int i = 0; i < 2; i++)
            		ichigoTiers.append(" 0");
            	state.characterStore.nameToValue.put("Ichigo", ichigoTiers.toString());
            	
                // This appends a location at index size(), after the seven locations from case 0.
                state.locationStore.put(state.locationStore.size(), "Lucy", "0");
            case 7:
            	state.updateCharacter("Missing-9", "Hisoka", 1);
            	state.updateCharacter("Missing-10", "Feitan", 1);
            	state.updateCharacter("Missing-14", "Oga", 1);
            	state.updateCharacter("Missing-15", "Rin", 1);
            	state.addCharacterSlot("Garou", 1);
            	state.addCharacterSlot("Boros", 2);
            case 8:
            	state.addCharacterSlot("Edward", 1);
            	state.addCharacterSlot("Alphonse", 1);
            	state.addCharacterSlot("Roy", 1);
            	state.addCharacterSlot("Kirito", 2);
            	state.addCharacterSlot("Asuna", 1);
            	state.addCharacterSlot("Light", 1);
            	state.addCharacterSlot("Ryuuzaki", 1);
            	state.addCharacterSlot("Deku", 3);
            	state.addCharacterSlot("Kachan", 1);
            	state.addCharacterSlot("Todoroki", 1);
            	state.addCharacterSlot("Mob", 1);
            	state.addCharacterSlot("Asta", 2);
            	state.addCharacterSlot("Yuno", 2);
            	state.addCharacterSlot("Yami", 1);
            case 9:
            	state.addCharacterSlot("Meliodas", 1);
            	state.addCharacterSlot("Ban", 1);
            	state.addCharacterSlot("King", 1);
            	state.addCharacterSlot("Escanor", 1);
            	state.addCharacterSlot("Tsuna", 1);
            	state.addCharacterSlot("Gokudera", 1);
            	state.addCharacterSlot("Yamamoto", 1);
            	state.addCharacterSlot("Pegasus", 1);
            	state.addCharacterSlot("Hyoga", 1);
            	state.addCharacterSlot("Leo", 1);
            	state.addCharacterSlot("Pisces", 1);
            	state.addCharacterSlot("Shiryu", 1);
            	state.addCharacterSlot("Orion", 1);
            	state.addCharacterSlot("Kenshin", 1);
            case 10:
            	// Case 10 is the last upgrade step; its break keeps control out of default.
            	state.addCharacterSlot("Goku", 5);
            	state.addCharacterSlot("Vegeta", 6);
            	break;
            // Because the outer check requires dataVersion < 11, this branch is reached only for
            // negative versions. Such a save gets no roster changes but is still marked version
            // 11.
            default:
            	break;
            }
            
            // Raising the version to 11 makes the outer check false on later loads, so the chain
            // runs at most once per save.
            state.dataVersion = 11;
            // The version is written under the same key that load() reads it from.
            getPrefs().putInteger("userCharacterListVersion", state.dataVersion);
            getPrefs().flush();
            
            // This flag is set only on the path where an upgrade ran.
            state.showUpdateNotes = true;
        }
    }

    /**
     * Reads back what save() writes, under the same keys; a key never written keeps SaveData's
     * default. Then brings the roster up to date.
     */
    public static void load() {
        // A fresh SaveData replaces any earlier state, and its constructor values act as the
        // fallbacks for keys that were never written.
        state = new SaveData();
        Preferences p = getPrefs();
        state.highScore = p.getInteger("highScores", state.highScore);
        state.totalCoins = p.getInteger("totalCoins", state.totalCoins);
        // The version must be read before upgradeData runs, because it chooses the first upgrade
        // case.
        state.dataVersion = p.getInteger("userCharacterListVersion", state.dataVersion);
        state.lastLoginDay = p.getInteger("lastLoginDay", state.lastLoginDay);
        // The key strings differ from the field names here and below; each must equal the key
        // save() uses, or the value falls back to its default.
        state.loginStreak = p.getInteger("dailyBonusCount", state.loginStreak);
        state.enabled = p.getBoolean("showAds", state.enabled);
        state.sfxVolume = p.getFloat("sfxVolume", state.sfxVolume);
        state.musicVolume = p.getFloat("musicVolume", state.musicVolume);
        state.dpadX = p.getFloat("dpadPositionX", state.dpadX);
        state.dpadY = p.getFloat("dpadPositionY", state.dpadY);
        state.dpadSize = p.getFloat("dpadSize", state.dpadSize);
        state.dpadSpread = p.getFloat("dpadWide", state.dpadSpread);
        state.gpadX = p.getFloat("gpadPositionX", state.gpadX);
        state.gpadY = p.getFloat("gpadPositionY", state.gpadY);
        state.gpadSize = p.getFloat("gpadSize", state.gpadSize);
        state.gpadSpread = p.getFloat("gpadWide", state.gpadSpread);
        state.switchX = p.getFloat("switchPositionX", state.switchX);
        state.switchY = p.getFloat("switchPositionY", state.switchY);
        state.switchSize = p.getFloat("switchSize", state.switchSize);
        // A store without a size key yields 0, so the lists load no entries. Entry i is built from
        // the name and value keys that save() wrote for index i.
        for (int i = 0; i < p.getInteger("charListSize", 0); i++) {
            state.characterStore.put(i, p.getString("characterName" + i), p.getString("characterTrans" + i));
        }
        for (int i = 0; i < p.getInteger("locationListSize", 0); i++) {
            state.locationStore.put(i, p.getString("locationName" + i), p.getString("locationTrans" + i));
        }
        // The upgrade runs after the lists are rebuilt, because its cases edit entries that must
        // already exist.
        upgradeData();
    }

    /**
     * This returns one cached handle for the whole process. The first call needs Gdx.app to be
     * initialized.
     */
    public static Preferences getPrefs() {
        if(prefs == null)
            prefs = Gdx.app.getPreferences("ClashOfTheMultiverse");

        return prefs;
    }

    /**
     * This mirrors load() key for key. Any field added to one method must be added to the other
     * under the same key.
     */
    public static void save() {
        getPrefs().putInteger("highScores", state.highScore);
        getPrefs().putInteger("totalCoins", state.totalCoins);
        getPrefs().putInteger("userCharacterListVersion", state.dataVersion);
        getPrefs().putInteger("lastLoginDay", state.lastLoginDay);
        getPrefs().putInteger("dailyBonusCount", state.loginStreak);

        getPrefs().putBoolean("showAds", state.enabled);
        
        getPrefs().putFloat("sfxVolume", state.sfxVolume);
        getPrefs().putFloat("musicVolume", state.musicVolume);
        
        getPrefs().putFloat("dpadPositionX", state.dpadX);
        getPrefs().putFloat("dpadPositionY", state.dpadY);
        getPrefs().putFloat("dpadSize", state.dpadSize);
        getPrefs().putFloat("dpadWide", state.dpadSpread);
        
        getPrefs().putFloat("gpadPositionX", state.gpadX);
        getPrefs().putFloat("gpadPositionY", state.gpadY);
        getPrefs().putFloat("gpadSize", state.gpadSize);
        getPrefs().putFloat("gpadWide", state.gpadSpread);
        
        getPrefs().putFloat("switchPositionX", state.switchX);
        getPrefs().putFloat("switchPositionY", state.switchY);
        getPrefs().putFloat("switchSize", state.switchSize);
        

        // The sizes are written first because load() uses them as loop bounds for the indexed
        // keys.
        getPrefs().putInteger("charListSize", state.characterStore.size());
        getPrefs().putInteger("locationListSize", state.locationStore.size());
        
        // Each character at index i must carry the name characterNames[i]. On a mismatch the entry
        // is logged and replaced with the expected name, using the value last stored for that
        // index, or "" if none was stored. characterNames must have at least as many entries as
        // the store.
        for(int i = 0; i < state.characterStore.size(); i++) {
        	if(!state.characterStore.nameOf(i).equals(state.characterNames[i])) {
        		Gdx.app.log("Save", "Should Be: " + state.characterNames[i] + ", Is: " + state.characterStore.nameOf(i));
        		state.characterStore.replace(i, state.characterStore.nameOf(i), state.characterNames[i],
        				getPrefs().getString("characterTrans" + i, ""));
        	}
        }
        // Names and values go to separate indexed keys, such as characterName3 and
        // characterTrans3, which load() pairs by the same index.
        for(int i = 0; i < state.characterStore.size(); i++) {
        	getPrefs().putString("characterName" + i, state.characterStore.nameOf(i));
        }
        for(int i = 0; i < state.characterStore.size(); i++) {
        	getPrefs().putString("characterTrans" + i, state.characterStore.valueOf(i));
        }
        
        // Locations get the same repair as characters, this time against locationNames, which must
        // be at least as long as the location list.
        for(int i = 0; i < state.locationStore.size(); i++) {
        	if(!state.locationStore.nameOf(i).equals(state.locationNames[i])) {
        		Gdx.app.log("Save", "Should Be: " + state.locationNames[i] + ", Is: " + state.locationStore.nameOf(i));
        		state.locationStore.replace(i, state.locationStore.nameOf(i), state.locationNames[i],
        				getPrefs().getString("locationTrans" + i, ""));
        	}
        }
        // Location names and values are stored under indexed keys, which load() reads back by
        // index.
        for(int i = 0; i < state.locationStore.size(); i++) {
        	getPrefs().putString("locationName" + i, state.locationStore.nameOf(i));
        }
        for(int i = 0; i < state.locationStore.size(); i++) {
        	getPrefs().putString("locationTrans" + i, state.locationStore.valueOf(i));
        }
        
        // Without this flush, none of the put calls above is written to storage.
        getPrefs().flush();
    }
}
