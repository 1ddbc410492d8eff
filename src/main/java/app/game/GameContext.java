/*
 * Holds the choices for one battle (left, partner, current and opposing hero, each with a variant
 * and an optional second variant, plus stage and music track) and turns them into fighter objects,
 * stage views and asset file names. setCurrentFighter, randomizeCurrent and chooseRandomTarget
 * fill a hero and variant, then use hasSecondVariant and mapVariant together to decide whether a
 * second variant applies and which number it is. The name methods build asset base names through
 * formatName; createFighter and createStageView build the runtime objects, and unloadAssets
 * releases files under those same names. fighters must be filled before either random picker runs,
 * and stage must be set before isLucy, stageName or unloadAssets.
 */
package app.game;

import com.badlogic.gdx.assets.AssetManager;

import app.fighter.AizenCharacter;
import app.fighter.Alphonse1Fighter;
import app.fighter.Asta1Fighter;
import app.fighter.Asta2Fighter;
import app.fighter.AsunaCharacter;
import app.fighter.BanCharacter;
import app.fighter.Boros2Fighter;
import app.fighter.BorosFighter;
import app.fighter.ByakuyaSkill;
import app.fighter.CaesarSkill;
import app.fighter.Deku1Fighter;
import app.fighter.Deku2Fighter;
import app.fighter.DekuCharacter;
import app.fighter.DioCharacter;
import app.fighter.EdwardCharacter;
import app.fighter.EscanorFight;
import app.fighter.ErzaFight;
import app.fighter.FeitanCharacter;
import app.fighter.GajeelCharacter;
import app.fighter.GarouFighter;
import app.fighter.GenosFighter;
import app.fighter.Gon1Fighter;
import app.fighter.Goku3Fighter;
import app.fighter.Goku4Fighter;
import app.fighter.GokuCharacter;
import app.fighter.GokuSkillOne;
import app.fighter.GokuSkillTwo;
import app.fighter.GokuderaCharacter;
import app.fighter.GrayFighter;
import app.fighter.HisokaCharacter;
import app.fighter.HyogaCharacter;
import app.fighter.Ichigo2Fighter;
import app.fighter.Ichigo3Skill;
import app.fighter.Ichigo4Skill;
import app.fighter.Ichigo5Fighter;
import app.fighter.Ichigo6Fighter;
import app.fighter.IchigoFighter;
import app.fighter.Inuyasha1Fighter;
import app.fighter.ItachiCharacter;
import app.fighter.JonathanCharacter;
import app.fighter.JosephCharacter;
import app.fighter.JosukeFight;
import app.fighter.JotaroFight;
import app.fighter.JuviaCharacter;
import app.fighter.KachanCharacter;
import app.fighter.KakashiFighter;
import app.fighter.KanekiFighter;
import app.fighter.KempachiSkill;
import app.fighter.KenshinSkill;
import app.fighter.KenshiroFighter;
import app.fighter.KilluaCharacter;
import app.fighter.KilluaFighter;
import app.fighter.Kirito1Fighter;
import app.fighter.Kirito2Character;
import app.fighter.KingCharacter;
import app.fighter.KurapikaCharacter;
import app.fighter.LaxusCharacter;
import app.fighter.LeoFighter;
import app.fighter.LightFighter;
import app.fighter.Luffy2Fighter;
import app.fighter.LuffyFighter;
import app.fighter.LucySkill;
import app.fighter.Madara1Fighter;
import app.fighter.Meliodas1Fighter;
import app.fighter.MeruemCharacter;
import app.fighter.MetalBatCharacter;
import app.fighter.MinatoCharacter;
import app.fighter.MinatoFight;
import app.fighter.Minato2Fight;
import app.fighter.MobCharacter;
import app.fighter.NarutoCharacter;
import app.fighter.NarutoFighter;
import app.fighter.NarutoSkillFive;
import app.fighter.NarutoSkillFour;
import app.fighter.NarutoThreeFighter;
import app.fighter.NatsuFighter;
import app.fighter.NeteroFighter;
import app.fighter.ObitoCharacter;
import app.fighter.Obito2Fighter;
import app.fighter.OgaFighter;
import app.fighter.OrionCharacter;
import app.fighter.PegasusCharacter;
import app.fighter.PiscesFighter;
import app.fighter.BaseFighter;
import app.fighter.RenjiFighter;
import app.fighter.RenjiSkill;
import app.fighter.RinSkill;
import app.fighter.Rukia1Fighter;
import app.fighter.RoyFighter;
import app.fighter.Ryuuzaki1Fighter;
import app.fighter.SaberCharacter;
import app.fighter.SaitamaCharacter;
import app.fighter.SasukeCharacter;
import app.fighter.SasukeFight;
import app.fighter.Sasuke3Fight;
import app.fighter.Sasuke4Character;
import app.fighter.Sasuke5Character;
import app.fighter.ShiryuFighter;
import app.fighter.SpeedosonicFighter;
import app.fighter.SuiryuFighter;
import app.fighter.ToshiroFighter;
import app.fighter.TodorokiSkill;
import app.fighter.TorikoSkill;
import app.fighter.TsunaFighter;
import app.fighter.VegetaCharacter;
import app.fighter.VegetaFighter;
import app.fighter.Vegeta2Fighter;
import app.fighter.Vegeta3Fighter;
import app.fighter.Vegeta4Character;
import app.fighter.Vegeta5Character;
import app.fighter.YamamotoFighter;
import app.fighter.YamiSkill;
import app.fighter.YoruichiSkill;
import app.fighter.YunoFighter;
import app.fighter.Yuno2Fighter;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.scene.location.DeepForrestLocation;
import app.scene.location.ForrestLocation;
import app.scene.location.Location;
import app.scene.location.LucyLocation;
import app.scene.location.NarutoLocation;
import app.scene.location.NightStreetLocation;
import app.scene.location.SchoolLocation;
import app.scene.location.StreetLocation;
import app.scene.location.UchihaLocation;

import java.util.ArrayList;
import java.util.Random;

/**
 * Plain mutable holder: every field is public and written directly, so the derived flags (the
 * *HasAlt fields) stay in step with their hero and variant only when set through setCurrentFighter
 * or the random pickers, or when the caller keeps them matched.
 */
public class GameContext {
    /**
     * Hero ids; each name lowercased plus a variant number gives an asset base name, so renaming a
     * constant changes the files it loads and unloads.
     */
    public enum Hero {
        GOKU, DIO, LUFFY, NARUTO, ICHIGO, KEMPACHI, TOSHIRO, RUKIA, YORUICHI, RENJI, BYAKUYA, AIZEN, KANEKI, KENSHIRO, KAKASHI,
        SASUKE,
        JOTARO,
        MINATO,
        ITACHI,
        OBITO,
        MADARA,
        JONATHAN,
        JOSUKE,
        JOSEPH,
        CAESAR,
        NATSU,
        GRAY,
        ERZA,
        GON,
        /**
         * createFighter has no case for this value, so it returns null for it whatever the
         * variant.
         */
        MISSING,
        GAJEEL,
        LAXUS,
        KILLUA,
        JUVIA,
        KURAPIKA,
        NETERO,
        MERUEM,
        INUYASHA,
        SABER,
        SAITAMA,
        GENOS,
        SPEEDOSONIC,
        METALBAT,
        SUIRYU,
        LUCY,
        TORIKO,
        OGA,
        RIN,
        FEITAN,
        HISOKA,
        GAROU,
        BOROS,
        EDWARD,
        ALPHONSE,
        ROY,
        KIRITO,
        ASUNA,
        LIGHT,
        RYUUZAKI,
        DEKU,
        KACHAN,
        TODOROKI,
        MOB,
        ASTA,
        YUNO,
        YAMI,
        MELIODAS,
        BAN,
        KING,
        ESCANOR,
        TSUNA,
        GOKUDERA,
        YAMAMOTO,
        PEGASUS,
        HYOGA,
        LEO,
        PISCES,
        SHIRYU,
        ORION,
        KENSHIN,
        VEGETA
    }

    /**
     * Entries the random pickers draw from; each supplies a hero, a variantCount and a lock check
     * by zero-based variant index.
     */
    public ArrayList<CharacterSpec> fighters;
    /**
     * When true, unloadAssets also releases the partner, current and target files; when false only
     * left and current are considered.
     */
    public boolean teamMode = false;
    public Hero mainFighter;
    /**
     * Variants are 1-based, matching the numbers formatName appends and createFighter tests.
     */
    public int leftVariant = 1;
    /**
     * Only when true does unloadAssets release the file named from leftVariantAlt.
     */
    public boolean leftHasAlt = false;
    /**
     * Used as given by leftAltName; nothing in this class derives it from leftVariant.
     */
    public int leftVariantAlt = 1;
    public Hero secondFighter;
    public int partnerVariant = 1;
    public boolean partnerHasAlt = false;
    public int partnerVariantAlt = 1;
    public int gameMode;
    public int difficulty;
    /**
     * Written by setCurrentFighter, and both random pickers compare against it to avoid drawing
     * the same hero.
     */
    public Hero current;
    public int currentVariant = 1;
    public int currentVariantAlt = 1;
    public boolean currentHasAlt = false;
    /**
     * Set by chooseRandomTarget, which never picks the hero held in current.
     */
    public Hero opponent;
    public int targetVariant = 1;
    public int targetVariantAlt = 1;
    public boolean targetHasAlt = false;
    /**
     * unloadAssets maps 1 to 4 onto battle1.ogg to battle4.ogg.
     */
    public int battleTrack = 1;
    /**
     * Starts at 480 for each new context; this class only stores it.
     */
    public int carriedHealth = 480;
    public int survivalCount = 0;
    /**
     * Must be non-null before isLucy, stageName or unloadAssets, since each reads it directly.
     */
    public StageType stage;
    public BattleListener listener;
    /**
     * Hero and slot pairs; this class only creates the two empty lists and never fills them.
     */
    public ArrayList<Placement> placements = new ArrayList<Placement>();
    public ArrayList<Placement> reserves = new ArrayList<Placement>();

    /**
     * Pairs a hero with an integer slot; both are public and set only by the constructor.
     */
    public static class Placement {
        public Hero fighter;
        public int slot;
        public Placement(Hero h, int s) {
            fighter = h;
            slot = s;
        }
    }

    /**
     * Three callbacks, one for each battle outcome: win, draw and loss.
     */
    public interface BattleListener {
        void onVictory();

        void onDraw();

        void onDefeat();
    }

    /**
     * Order matters: isLucy tests the ordinal, and LUCY is at index 8 (CHUNIN 0 through SCHOOL 7).
     */
    public enum StageType {
        CHUNIN, FORREST, UCHIHA, NARUTO, STREET, NIGHT_STREET, DEEP_FORREST, SCHOOL, LUCY
    }

    /**
     * Picks a random opponent and variant from fighters, then fills the target fields and derives
     * its second variant.
     */
    public void chooseRandomTarget() {
        Random rng = new Random();
        // An entry whose first variant is locked or that matches the current hero is redrawn,
        // and if none qualifies this loops forever.
        int idx = rng.nextInt(fighters.size());
        while (fighters.get(idx).isVariantLocked(0) || current == fighters.get(idx).hero) {
            idx = rng.nextInt(fighters.size());
        }
        // Stays 1 when the entry has a single variant, so no lock check is made for that case
        // beyond the earlier one.
        int var = 1;
        // Draws from 1 to variantCount and checks index var - 1; variant 1 (index 0) was already
        // found unlocked, so at least one draw always passes.
        if (fighters.get(idx).variantCount > 1) {
            do {
                var = rng.nextInt(fighters.get(idx).variantCount) + 1;
            } while (fighters.get(idx).isVariantLocked(var - 1));
        }
        // The loop above excluded current, so opponent always differs from the current hero.
        opponent = fighters.get(idx).hero;
        targetVariant = var;
        // When this is false, targetVariantAlt keeps whatever value it held before, and readers
        // must check targetHasAlt first.
        targetHasAlt = hasSecondVariant(opponent, var);
        if (targetHasAlt) {
            targetVariantAlt = mapVariant(opponent, var);
        }
    }

    /**
     * Builds the background for a stage type from the shared AssetManager; CHUNIN and any unlisted
     * value give null, which callers must handle.
     */
    public Location createStageView(StageType st, AssetManager assets) {
        switch (st) {
        case FORREST:
            return new ForrestLocation(assets);
        case UCHIHA:
            return new UchihaLocation(assets);
        case NARUTO:
            return new NarutoLocation(assets);
        case STREET:
            return new StreetLocation(assets);
        case NIGHT_STREET:
            return new NightStreetLocation(assets);
        case DEEP_FORREST:
            return new DeepForrestLocation(assets);
        case SCHOOL:
            return new SchoolLocation(assets);
        case LUCY:
            return new LucyLocation(assets);
        case CHUNIN:
        default:
            return null;
        }
    }

    /**
     * True only for StageType.LUCY (ordinal 8); reordering the enum would change which stage this
     * matches.
     */
    public boolean isLucy() {
        return stage.ordinal() == 8;
    }

    /**
     * Lowercases the enum name, e.g. NIGHT_STREET gives "night_street", used to build
     * "location_night_street.jpg".
     */
    public String stageName() {
        return stage.toString().toLowerCase();
    }

    /**
     * The left, partner, current and target name methods each pair one hero field with its
     * matching variant field through formatName.
     */
    public String leftName() {
        return formatName(mainFighter, leftVariant);
    }

    /**
     * Reads leftVariantAlt whether or not leftHasAlt is set, so the result means something only
     * when that flag is true.
     */
    public String leftAltName() {
        return formatName(mainFighter, leftVariantAlt);
    }

    public String partnerName() {
        return formatName(secondFighter, partnerVariant);
    }

    public String partnerAltName() {
        return formatName(secondFighter, partnerVariantAlt);
    }

    /**
     * For example, current GOKU with currentVariant 2 gives "goku2", and unloadAssets appends
     * ".txt".
     */
    public String currentName() {
        return formatName(current, currentVariant);
    }

    public String currentAltName() {
        return formatName(current, currentVariantAlt);
    }

    /**
     * A null opponent throws a NullPointerException inside formatName.
     */
    public String targetName() {
        return formatName(opponent, targetVariant);
    }

    public String targetAltName() {
        return formatName(opponent, targetVariantAlt);
    }

    // Cases without a matching variant fall through into the next case on purpose.
    public BaseFighter createFighter(Hero id, int variant, Fighter owner, AssetManager assets, DuelWorld battle) {
        // Picks a concrete fighter class by hero and variant; heroes with one form ignore variant
        // entirely. A variant with no match keeps testing the following cases, e.g. GOKU with 7
        // skips the LUFFY, NARUTO and ICHIGO tests and returns a Rukia1Fighter.
        switch (id) {
        case GOKU:
            if (variant == 1)
                return new GokuSkillOne(assets, owner, battle);
            if (variant == 2)
                return new GokuSkillTwo(assets, owner, battle);
            if (variant == 3)
                return new Goku3Fighter(assets, owner, battle);
            if (variant == 4)
                return new Goku4Fighter(assets, owner, battle);
            if (variant == 5)
                return new GokuCharacter(assets, owner, battle);
        // Reached directly for LUFFY, or from GOKU when its variant was not 1 to 5.
        case LUFFY:
            if (variant == 1)
                return new LuffyFighter(assets, owner, battle);
            if (variant == 2)
                return new Luffy2Fighter(assets, owner, battle);
        case NARUTO:
            if (variant == 1)
                return new NarutoCharacter(assets, owner, battle);
            if (variant == 2)
                return new NarutoFighter(assets, owner, battle);
            if (variant == 3)
                return new NarutoThreeFighter(assets, owner, battle);
            if (variant == 4)
            	return new NarutoSkillFour(assets, owner, battle);
            if (variant == 5)
            	return new NarutoSkillFive(assets, owner, battle);
        case ICHIGO:
            if (variant == 1)
                return new IchigoFighter(assets, owner, battle);
            if (variant == 2)
                return new Ichigo2Fighter(assets, owner, battle);
            if (variant == 3)
                return new Ichigo3Skill(assets, owner, battle);
            if (variant == 4)
                return new Ichigo4Skill(assets, owner, battle);
            if (variant == 5)
                return new Ichigo5Fighter(assets, owner, battle);
            if (variant == 6)
                return new Ichigo6Fighter(assets, owner, battle);
        // Ends the first chain: any variant that got this far from GOKU, LUFFY, NARUTO or ICHIGO
        // stops here.
        case RUKIA:
            return new Rukia1Fighter(assets, owner, battle);
        case DIO:
            return new DioCharacter(assets, owner, battle);
        case KEMPACHI:
            return new KempachiSkill(assets, owner, battle);
        case TOSHIRO:
            return new ToshiroFighter(assets, owner, battle);
        case YORUICHI:
            return new YoruichiSkill(assets, owner, battle);
        // Variants other than 1 and 2 continue into BYAKUYA and return that fighter.
        case RENJI:
            if (variant == 1)
                return new RenjiFighter(assets, owner, battle);
            if (variant == 2)
                return new RenjiSkill(assets, owner, battle);
        case BYAKUYA:
            return new ByakuyaSkill(assets, owner, battle);
        case AIZEN:
            return new AizenCharacter(assets, owner, battle);
        case KANEKI:
            return new KanekiFighter(assets, owner, battle);
        case KENSHIRO:
            return new KenshiroFighter(assets, owner, battle);
        case KAKASHI:
            return new KakashiFighter(assets, owner, battle);
        // Unmatched variants continue to JOTARO, the next single-form case.
        case SASUKE:
            if (variant == 1)
                return new SasukeCharacter(assets, owner, battle);
            if (variant == 2)
                return new SasukeFight(assets, owner, battle);
            if (variant == 3)
                return new Sasuke3Fight(assets, owner, battle);
            if (variant == 4)
                return new Sasuke4Character(assets, owner, battle);
            if (variant == 5)
                return new Sasuke5Character(assets, owner, battle);
        case JOTARO:
            return new JotaroFight(assets, owner, battle);
        case MINATO:
            if (variant == 1)
                return new MinatoFight(assets, owner, battle);
            if (variant == 2)
                return new Minato2Fight(assets, owner, battle);
            if (variant == 3)
                return new MinatoCharacter(assets, owner, battle);
        case ITACHI:
            return new ItachiCharacter(assets, owner, battle);
        case OBITO:
            if (variant == 1)
                return new ObitoCharacter(assets, owner, battle);
            if (variant == 2)
                return new Obito2Fighter(assets, owner, battle);
        case MADARA:
            return new Madara1Fighter(assets, owner, battle);
        case JONATHAN:
            return new JonathanCharacter(assets, owner, battle);
        case JOSUKE:
            return new JosukeFight(assets, owner, battle);
        case JOSEPH:
            return new JosephCharacter(assets, owner, battle);
        case CAESAR:
            return new CaesarSkill(assets, owner, battle);
        case NATSU:
            return new NatsuFighter(assets, owner, battle);
        case GRAY:
            return new GrayFighter(assets, owner, battle);
        case ERZA:
            return new ErzaFight(assets, owner, battle);
        case GON:
            return new Gon1Fighter(assets, owner, battle);
        case GAJEEL:
            return new GajeelCharacter(assets, owner, battle);
        case LAXUS:
            return new LaxusCharacter(assets, owner, battle);
        // Variants other than 1 and 2 reach KURAPIKA.
        case KILLUA:
            if (variant == 1)
                return new KilluaFighter(assets, owner, battle);
            if (variant == 2)
                return new KilluaCharacter(assets, owner, battle);
        case KURAPIKA:
            return new KurapikaCharacter(assets, owner, battle);
        case JUVIA:
            return new JuviaCharacter(assets, owner, battle);
        case NETERO:
            return new NeteroFighter(assets, owner, battle);
        case MERUEM:
            return new MeruemCharacter(assets, owner, battle);
        case INUYASHA:
            return new Inuyasha1Fighter(assets, owner, battle);
        case SABER:
            return new SaberCharacter(assets, owner, battle);
        case SAITAMA:
            return new SaitamaCharacter(assets, owner, battle);
        case GENOS:
            return new GenosFighter(assets, owner, battle);
        case SPEEDOSONIC:
            return new SpeedosonicFighter(assets, owner, battle);
        case METALBAT:
            return new MetalBatCharacter(assets, owner, battle);
        case SUIRYU:
            return new SuiryuFighter(assets, owner, battle);
        case LUCY:
            return new LucySkill(assets, owner, battle);
        case TORIKO:
            return new TorikoSkill(assets, owner, battle);
        case OGA:
            return new OgaFighter(assets, owner, battle);
        case RIN:
            return new RinSkill(assets, owner, battle);
        case FEITAN:
            return new FeitanCharacter(assets, owner, battle);
        case BOROS:
            if (variant == 1)
                return new BorosFighter(assets, owner, battle);
            if (variant == 2)
                return new Boros2Fighter(assets, owner, battle);
        case HISOKA:
            return new HisokaCharacter(assets, owner, battle);
        case GAROU:
            return new GarouFighter(assets, owner, battle);
        case EDWARD:
            return new EdwardCharacter(assets, owner, battle);
        case ALPHONSE:
            return new Alphonse1Fighter(assets, owner, battle);
        case ROY:
            return new RoyFighter(assets, owner, battle);
        case KIRITO:
            if (variant == 1)
                return new Kirito1Fighter(assets, owner, battle);
            if (variant == 2)
                return new Kirito2Character(assets, owner, battle);
        case ASUNA:
            return new AsunaCharacter(assets, owner, battle);
        case LIGHT:
            return new LightFighter(assets, owner, battle);
        case RYUUZAKI:
            return new Ryuuzaki1Fighter(assets, owner, battle);
        case DEKU:
            if (variant == 1)
                return new Deku1Fighter(assets, owner, battle);
            if (variant == 2)
                return new Deku2Fighter(assets, owner, battle);
            if (variant == 3)
                return new DekuCharacter(assets, owner, battle);
        case KACHAN:
            return new KachanCharacter(assets, owner, battle);
        case TODOROKI:
            return new TodorokiSkill(assets, owner, battle);
        case MOB:
            return new MobCharacter(assets, owner, battle);
        case ASTA:
            if (variant == 1)
                return new Asta1Fighter(assets, owner, battle);
            if (variant == 2)
                return new Asta2Fighter(assets, owner, battle);
        case YUNO:
            if (variant == 1)
                return new YunoFighter(assets, owner, battle);
            if (variant == 2)
                return new Yuno2Fighter(assets, owner, battle);
        case YAMI:
            return new YamiSkill(assets, owner, battle);
        case MELIODAS:
            return new Meliodas1Fighter(assets, owner, battle);
        case BAN:
            return new BanCharacter(assets, owner, battle);
        case KING:
            return new KingCharacter(assets, owner, battle);
        case ESCANOR:
            return new EscanorFight(assets, owner, battle);
        case TSUNA:
            return new TsunaFighter(assets, owner, battle);
        case GOKUDERA:
            return new GokuderaCharacter(assets, owner, battle);
        case YAMAMOTO:
            return new YamamotoFighter(assets, owner, battle);
        case PEGASUS:
            return new PegasusCharacter(assets, owner, battle);
        case HYOGA:
            return new HyogaCharacter(assets, owner, battle);
        case LEO:
            return new LeoFighter(assets, owner, battle);
        case PISCES:
            return new PiscesFighter(assets, owner, battle);
        case SHIRYU:
            return new ShiryuFighter(assets, owner, battle);
        case ORION:
            return new OrionCharacter(assets, owner, battle);
        case KENSHIN:
            return new KenshinSkill(assets, owner, battle);
        // Last chain before default: a VEGETA variant outside 1 to 6, such as 0, returns null.
        case VEGETA:
            if (variant == 1)
                return new VegetaCharacter(assets, owner, battle);
            if (variant == 2)
                return new Vegeta2Fighter(assets, owner, battle);
            if (variant == 3)
                return new Vegeta3Fighter(assets, owner, battle);
            if (variant == 4)
                return new Vegeta4Character(assets, owner, battle);
            if (variant == 5)
                return new Vegeta5Character(assets, owner, battle);
            if (variant == 6)
                return new VegetaFighter(assets, owner, battle);
        // Also reached by any hero with no case of its own, e.g. MISSING.
        default:
            return null;
        }
    }

    /**
     * Concatenates the lowercased enum name and the number, e.g. (SPEEDOSONIC, 1) gives
     * "speedosonic1"; a null id throws on toString.
     */
    public final String formatName(Hero id, int variant) {
    	//built file names
        return id.toString().toLowerCase() + variant;
    }


    /**
     * Sets hero and variant, then recomputes the alternate flag from the pair so that it and the
     * alternate number agree.
     */
    public void setCurrentFighter(Hero id, int variant) {
        current = id;
        currentVariant = variant;
        currentHasAlt = hasSecondVariant(id, variant);
        // When false, currentVariantAlt keeps its old value; currentAltName should only be used
        // after checking currentHasAlt.
        if (currentHasAlt) {
            currentVariantAlt = mapVariant(id, variant);
        }
    }

    /**
     * True exactly for the hero and variant pairs for which mapVariant returns a number other than
     * 1, e.g. VEGETA 1, 2, 4 and 5.
     */
    public boolean hasSecondVariant(Hero id, int variant) {
        switch (id) {
        case NARUTO:
            return variant == 1 || variant == 3;
        case ICHIGO:
            return variant == 1 || variant == 2;
        case GOKU:
            return variant == 1 || variant == 2 || variant == 3;
        case LUFFY:
            return variant == 1;
        case RENJI:
            return variant == 1;
        case VEGETA:
            return variant == 1 || variant == 2 || variant == 4 || variant == 5;
        case KILLUA:
        case YUNO:
        case ASTA:
        case BOROS:
        case KIRITO:
            return variant == 1;
        case MINATO:
            return variant == 2;
        case DEKU:
            return variant == 2;
        default:
            return false;
        }
    }

    /**
     * Gives the second variant number paired with a form: NARUTO 1 gives 2 and 3 gives 4, VEGETA 2
     * gives 4. Any unpaired input gives 1.
     */
    public int mapVariant(Hero id, int variant) {
        switch (id) {
        case NARUTO:
            if (variant == 1)
                return 2;
            if (variant == 3)
                return 4;
            break;
        case ICHIGO:
            if (variant == 1)
                return 2;
            if (variant == 2)
                return 3;
            break;
        // GOKU 4 or 5 has no return here and continues into the LUFFY and RENJI test, which fails
        // for those values, breaks and ends at return 1.
        case GOKU:
            if (variant == 1)
                return 2;
            if (variant == 2)
                return 3;
            if (variant == 3)
                return 4;
        case LUFFY:
        case RENJI:
            if (variant == 1)
                return 2;
            break;
        // The pairs chain 1 to 2, 2 to 4, 4 to 5 and 5 to 6; variant 3 maps to nothing and returns
        // 1.
        case VEGETA:
            if (variant == 1)
                return 2;
            if (variant == 2)
                return 4;
            if (variant == 4)
                return 5;
            if (variant == 5)
                return 6;
            break;
        case KILLUA:
        case YUNO:
        case ASTA:
        case BOROS:
        case KIRITO:
            if (variant == 1)
                return 2;
            break;
        case MINATO:
            if (variant == 2)
                return 3;
            break;
        case DEKU:
            if (variant == 2)
                return 3;
            break;
        // Heroes with no second form get 1 immediately; hasSecondVariant is false for all of them,
        // so the value is not used.
        default:
            return 1;
        }
        // Reached after a break when a listed hero's variant has no pair, e.g. NARUTO 2.
        return 1;
    }

    /**
     * Replaces current with a random unlocked entry and variant, using the same draw rules as
     * chooseRandomTarget.
     */
    public void randomizeCurrent() {
        Random rng = new Random();
        // Same selection as chooseRandomTarget, including the endless loop when no entry
        // qualifies.
        int idx = rng.nextInt(fighters.size());
        // Excluding the existing current hero means each call moves to a different hero, never
        // re-rolling only the variant.
        while (fighters.get(idx).isVariantLocked(0) || current == fighters.get(idx).hero) {
            idx = rng.nextInt(fighters.size());
        }
        int var = 1;
        if (fighters.get(idx).variantCount > 1) {
            do {
                var = rng.nextInt(fighters.get(idx).variantCount) + 1;
            } while (fighters.get(idx).isVariantLocked(var - 1));
        }
        // Goes through setCurrentFighter so currentHasAlt and currentVariantAlt are recomputed for
        // the new pair.
        this.setCurrentFighter(fighters.get(idx).hero, var);
    }

    /**
     * Unloads every file the battle loaded; names already unloaded for the left or partner fighter
     * are skipped so the same descriptor is not unloaded twice.
     */
    public void unloadAssets(Game game) {
        // The left fighter's descriptor is always released; each fighter's assets sit under its
        // base name plus ".txt".
        game.assets.unload(leftName() + ".txt");
        if (leftHasAlt) {
            // Unlike the other slots, the left alt uses leftVariantAlt directly instead of mapVariant.
            game.assets.unload(leftAltName() + ".txt");
        }
        // Partner files are released only in team mode, where the partner was loaded.
        if (teamMode) {
            game.assets.unload(partnerName() + ".txt");
            if (partnerHasAlt) {
                game.assets.unload(partnerAltName() + ".txt");
            }
            // In a team run both the current and target fighters may appear, so each is
            // compared against the left and partner names before unloading.
            if (!leftName().equals(currentName()) && !partnerName().equals(currentName())) {
                // Skipped when current equals the left or partner base name, e.g. left "goku1" and
                // current "goku1", because that file was already released above.
                game.assets.unload(currentName() + ".txt");
                if (currentHasAlt) {
                    game.assets.unload(currentAltName() + ".txt");
                }
            }
            if (!leftName().equals(targetName()) && !partnerName().equals(targetName())) {
                game.assets.unload(targetName() + ".txt");
                if (targetHasAlt) {
                    game.assets.unload(targetAltName() + ".txt");
                }
            }
        } else if (!leftName().equals(currentName())) {
            // Outside team mode only left and current are compared; the target is not released on
            // this path.
            game.assets.unload(currentName() + ".txt");
            if (currentHasAlt) {
                game.assets.unload(currentAltName() + ".txt");
            }
        }
        // The LUCY stage is released as a ".txt" descriptor while every other stage is a ".jpg",
        // matching the file type each stage uses.
        if (isLucy()) {
            game.assets.unload("location_" + stageName() + ".txt");
        } else {
            // For CHUNIN this still releases "location_chunin.jpg" even though createStageView
            // builds no view for it.
            game.assets.unload("location_" + stageName() + ".jpg");
        }
        // Tracks outside 1 to 4 unload no music at all.
        switch (battleTrack) {
        case 1:
            game.assets.unload("battle1.ogg");
            break;
        case 2:
            game.assets.unload("battle2.ogg");
            break;
        case 3:
            game.assets.unload("battle3.ogg");
            break;
        case 4:
            game.assets.unload("battle4.ogg");
            break;
        }
    }
}
