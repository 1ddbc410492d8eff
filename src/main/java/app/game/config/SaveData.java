/*
 * Player save state: coin total, high score, owned characters and locations kept in two
 * StringTables, control layout and volume settings, with defaults set by the instance
 * initializers. Coin changes and most character and location changes write to GameSaver's
 * preferences and flush immediately, while the high score, control and volume setters change only
 * fields. A character's value is a space-separated string of 0/1 flags, one per form. Its id in
 * characterStore becomes the suffix of its preference keys, and a location's id does the same for
 * its keys.
 */
package app.game.config;

import app.game.core.StringTable;
import com.badlogic.gdx.Gdx;

import java.io.Serializable;
import java.util.Arrays;

public class SaveData implements Serializable {

	public int dataVersion;

	public int totalCoins;
	public int lastLoginDay = 330;
	public int highScore;
	public StringTable characterStore;
	public StringTable locationStore;
	public boolean enabled;
	public String[] characterNames;
	public int[] characterCounts;
	public float gpadSpread;
	public float dpadSize;
	public float sfxVolume;
	public float musicVolume;
	public String[] locationNames;
	public int loginStreak;
	public float dpadSpread;
	public float switchSize;
	public boolean showUpdateNotes;
	public float dpadX;
	public float dpadY;
	public float switchX;
	public float switchY;
	public float gpadX;
	public float gpadY;
	public float gpadSize;

	/**
	 * There is no range check, so a negative amount lowers the total, and the new total is written
	 * under "totalCoins".
	 */
	public void addCoins(int gold) {
		this.totalCoins += gold;
		GameSaver.getPrefs().putInteger("totalCoins", this.totalCoins);
		GameSaver.getPrefs().flush();
	}
		
	/**
	 * Only ever raises highScore, so a lower score never lowers it.
	 */
	public void raiseHighScore(int score) {
		if (score > this.highScore) {
			this.highScore = score;
		}
	}
	
	/**
	 * Subtracts without a balance check. A spend larger than totalCoins leaves a negative value,
	 * and that value is written.
	 */
	public void spendCoins(int gold) {
		this.totalCoins -= gold;
		GameSaver.getPrefs().putInteger("totalCoins", this.totalCoins);
		GameSaver.getPrefs().flush();
	}
	
	/**
	 * The key must be an id already in characterStore. The name and flags are written under
	 * "characterName" and "characterTrans" plus the key, and the stored strings are logged before
	 * and after the write.
	 */
	public final void saveCharacter(int key) {
		Gdx.app.log("Save", "BFR = Key = " + key + ", name = " + GameSaver.getPrefs().getString("characterName" + key, "") + ", trans = " + GameSaver.getPrefs().getString("characterTrans" + key, ""));
		GameSaver.getPrefs().putString("characterName" + key, this.characterStore.idToName.get(key));
		GameSaver.getPrefs().putString("characterTrans" + key, this.characterStore.valueOf(key));
		GameSaver.getPrefs().flush();
		Gdx.app.log("Save", "AFR = Key = " + key + ", name = " + GameSaver.getPrefs().getString("characterName" + key, "") + ", trans = " + GameSaver.getPrefs().getString("characterTrans" + key, ""));
	}
	
	public final void addOwnedCharacter(String name, int tiers) {

		// Builds the flags string with only the first form owned, for example "1 0 0" when tiers
		// is 3. A tiers value of 1 or less gives just "1".
		StringBuilder tierString = new StringBuilder("1");
		for (int i = 0; i < tiers - 1; i++) {
			tierString.append(" 0");
		}
		// Appends at the next id, size(). Unlike addCharacterSlot, this does not write to
		// preferences.
		this.characterStore.put(this.characterStore.size(), name, tierString.toString());
	}
	
	public void unlockCharacterForm(String name, int i) {
		int key = this.characterStore.idOf(name);
		// For example, "1 0 0" with i 2 splits to [1, 0, 1] after the set. Arrays.toString gives
		// "[1, 0, 1]", and stripping the commas and brackets returns "1 0 1". An i past the last
		// flag throws ArrayIndexOutOfBoundsException.
		String[] s = this.characterStore.nameToValue.get(name).split(" ");
		s[i] = "1";
		this.characterStore.nameToValue.put(name, Arrays.toString(s).replace(",", "").replace("[", "").replace("]", ""));
		this.saveCharacter(key);
	}
	
	public void unlockLocation(String strLocation) {
		String key;

        // Normalises case so that any input maps to the stored form: "DEEP_FOREST_X" keeps only
        // its first two parts, giving "Deep_Forest", and "school" becomes "School". An empty name
        // or empty part throws on substring.
        if (strLocation.contains("_")) {
            String[] parts = strLocation.split("_");
            String part0 = parts[0].substring(0, 1).toUpperCase() + parts[0].substring(1).toLowerCase();
            String part1 = parts[1].substring(0, 1).toUpperCase() + parts[1].substring(1).toLowerCase();
            key = part0 + "_" + part1;
        } else {
            key = strLocation.substring(0, 1).toUpperCase() + strLocation.substring(1).toLowerCase();
        }

        this.locationStore.nameToValue.put(key, "1");
        // The id is looked up after the flag is set, and the name and flag are then written under
        // that id's "locationName" and "locationTrans" keys.
        int idx = this.locationStore.idOf(key);
        
        GameSaver.getPrefs().putString("locationName" + idx, this.locationStore.nameOf(idx));
        GameSaver.getPrefs().putString("locationTrans" + idx, this.locationStore.valueOf(idx));
        GameSaver.getPrefs().flush();
	}
	
	public void adjustDpadSize(boolean up) {
	    // Steps by 0.1 and clamps to 0.8..1.6. The switch and gpad sizes use the same range.
	    this.dpadSize = this.dpadSize + (up ? 0.1f : -0.1f);
	    if (this.dpadSize > 1.6f) {
	        this.dpadSize = 1.6f;
	    }
	    if (this.dpadSize < 0.8f) {
	        this.dpadSize = 0.8f;
	    }
	}
	
	/**
	 * Steps by 0.1 and clamps to 0.8..2.0, a wider top than dpadSize.
	 */
	public void adjustDpadSpread(boolean up) {
	    this.dpadSpread = this.dpadSpread + (up ? 0.1f : -0.1f);
	    if (this.dpadSpread > 2.0f) {
	    	this.dpadSpread = 2.0f;
	    }
	    if (this.dpadSpread < 0.8f) {
	    	this.dpadSpread = 0.8f;
	    }
	}
	
	public void adjustGpadSize(boolean up) {
	    this.gpadSize = this.gpadSize + (up ? 0.1f : -0.1f);
	    if (this.gpadSize > 1.6f) {
	    	this.gpadSize = 1.6f;
	    }
	    if (this.gpadSize < 0.8f) {
	    	this.gpadSize = 0.8f;
	    }
	}
	
	public void adjustGpadSpread(boolean up) {
	    // Uses the same 0.8..2.0 range as dpadSpread.
	    this.gpadSpread = this.gpadSpread + (up ? 0.1f : -0.1f);
	    if (this.gpadSpread > 2.0f) {
	    	this.gpadSpread = 2.0f;
	    }
	    if (this.gpadSpread < 0.8f) {
	    	this.gpadSpread = 0.8f;
	    }
	}
	
	/**
	 * Cycles musicVolume: 6 to 0, 0 to 1, then 3, 6, repeating.
	 */
	public void cycleMusicVolume() {
		if (this.musicVolume == 6.0f) {
	        this.musicVolume = 0.0f;
	    } else {
	    	// Values 0 or below go to 1. Then 1 + 2 gives 3, 3 + 3 gives 6, and 6 wraps to 0
	    	// through the branch above.
	    	this.musicVolume = this.musicVolume <= 0.0f ? 1.0f : this.musicVolume + (this.musicVolume != 3.0f ? 2.0f : 3.0f);
	    }
	}
	
	/**
	 * Cycles sfxVolume through the same 0, 1, 3, 6 sequence.
	 */
	public void cycleSfxVolume() {
		if (this.sfxVolume == 6.0f) {
	        this.sfxVolume = 0.0f;
	    } else {
	    	this.sfxVolume	= this.sfxVolume <= 0.0f ? 1.0f : this.sfxVolume + (this.sfxVolume != 3.0f ? 2.0f : 3.0f);
	    }
	}
	
	public void adjustSwitchSize(boolean up) {
	    this.switchSize = this.switchSize + (up ? 0.1f : -0.1f);
	    if (this.switchSize > 1.6f) {
	    	this.switchSize = 1.6f;
	    }
	    if (this.switchSize < 0.8f) {
	    	this.switchSize = 0.8f;
	    }
	}
	
	public void addCharacterSlot(String characterName, int tiers) {
		// A new slot starts with every form locked, for example "0 0" when tiers is 2. It is
		// appended at id size() and then saved under the new last id.
		StringBuilder tierString = new StringBuilder("0");
		for (int i = 0; i < tiers - 1; i++) {
			tierString.append(" 0");
		}
		this.characterStore.put(this.characterStore.size(), characterName, tierString.toString());
		this.saveCharacter(this.characterStore.size() - 1);
	}
	
	/**
	 * A new location starts locked and reaches preferences only when unlockLocation writes it.
	 */
	public void addLocationSlot(String locationName) {
		this.locationStore.put(this.locationStore.size(), locationName, "0");
	}
	
	public void updateCharacter(String oldName, String newName, int tiers) {
		// Keeps the character's id but renames it and resets all its flags to locked before
		// saving.
		int key = this.characterStore.idOf(oldName);
		StringBuilder tierString = new StringBuilder("0");
		for (int i = 0; i < tiers - 1; i++) {
			tierString.append(" 0");
		}
		this.characterStore.replace(key, oldName, newName, tierString.toString());
		this.saveCharacter(key);
	}

	{
		// Both volume steps start at 6, so the first cycle call sets them to 0.
		this.sfxVolume = 6.0f;
		this.musicVolume = 6.0f;
		this.lastLoginDay = 330;
		this.loginStreak = 0;
		// Default layout puts the dpad at x 106 and the gpad at x 694, both at y 112. Sizes and
		// spreads start at 1.0, inside their 0.8 lower clamps.
		this.dpadX = 106f;
		this.dpadY = 112f;
		this.dpadSize = 1.0f;
		this.dpadSpread = 1.0f;
		this.gpadX = 694f;
		this.gpadY = 112f;
		this.gpadSize = 1.0f;
		this.gpadSpread = 1.0f;
		this.switchX = 280f;
		this.switchY = 35f;
		this.switchSize = 1.0f;
		this.showUpdateNotes = false;
		this.characterStore = new StringTable();
		this.locationStore = new StringTable();
		this.enabled = true;
	}
	{
		this.characterNames = new String[] {
				"Naruto",
				"Sasuke",
				"Kakashi",
				"Minato",
				"Itachi",
				"Obito",
				"Madara",
				"Ichigo",
				"Rukia",
				"Renji",
				"Byakuya",
				"Kempachi",
				"Aizen",
				"Toshiro",
				"Yoruichi",
				"Jotaro",
				"Dio",
				"Jonathan",
				"Josuke",
				"Joseph",
				"Caesar",
				"Natsu",
				"Gray",
				"Erza",
				"Gajeel",
				"Laxus",
				"Juvia",
				"Lucy",
				"Gon",
				"Killua",
				"Kurapika",
				"Netero",
				"Meruem",
				"Hisoka",
				"Feitan",
				"Kaneki",
				"Kenshiro",
				"Inuyasha",
				"Saber",
				"Toriko",
				"Oga",
				"Rin",
				"Saitama",
				"Genos",
				"Speedosonic",
				"Metalbat",
				"Suiryu",
				"Garou",
				"Boros",
				"Edward",
				"Alphonse",
				"Roy",
				"Kirito",
				"Asuna",
				"Light",
				"Ryuuzaki",
				"Deku",
				"Kachan",
				"Todoroki",
				"Mob",
				"Asta",
				"Yuno",
				"Yami",
				"Meliodas",
				"Ban",
				"King",
				"Escanor",
				"Tsuna",
				"Gokudera",
				"Yamamoto",
				"Pegasus",
				"Hyoga",
				"Leo",
				"Pisces",
				"Shiryu",
				"Orion",
				"Kenshin",
				"Goku",
				"Vegeta",
		};
	}

	{
		this.characterCounts = new int[] {
				5,
				5,
				1,
				3,
				1,
				2,
				1,
				6,
				1,
				2,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				2,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				2,
				1,
				1,
				1,
				2,
				1,
				1,
				1,
				3,
				1,
				1,
				1,
				2,
				2,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				1,
				5,
				6,
		};
	}

	{
		// These use the capitalised, underscore-joined form that unlockLocation builds as its key,
		// for example "Night_Street".
		this.locationNames = new String[] {
				"Deep_Forrest",
				"School",
				"Street",
				"Forrest",
				"Naruto",
				"Night_Street",
				"Uchiha",
				"Lucy",
		};
	}

}
