package app.game;

/**
 * One roster entry, built from a name and tier string of SaveData's character list. The tier
 * string has one token per form, "1" for unlocked and "0" for locked, e.g. "1 0 0".
 */
public class CharacterSpec {
    public GameContext.Hero hero;
    public String spriteName;
    public String[] tiers;
    public int variantCount;
    // The base form (tier 0) is locked.
    public boolean locked;

    public CharacterSpec(String name, String tierString) {
        // valueOf throws IllegalArgumentException when the upper-cased name matches no Hero
        // constant.
        hero = GameContext.Hero.valueOf(name.toUpperCase());
        spriteName = name.toLowerCase();
        tiers = tierString.split(" ");
        variantCount = tiers.length;
        locked = isVariantLocked(0);
    }

    public boolean isVariantLocked(int i) {
        // Any token other than "0" counts as unlocked. An index at or past variantCount throws.
        return tiers[i].equals("0");
    }
}
