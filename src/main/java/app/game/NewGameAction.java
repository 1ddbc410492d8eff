/*
 * Builds a fixed match on MainMenuScreen: a new GameContext in game mode 2 with NARUTO against
 * ICHIGO on DEEP_FORREST and battle track 1. It then queues the matching atlases, the stage image
 * and the music on the shared asset manager, and sets ready. Unlike applySettings in
 * DifficultyScreen, the fighters and the track are preset rather than chosen or random.
 */
package app.game;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.game.core.TouchHandle;

/** Handler that sets up a preset match and queues its assets */
public class NewGameAction implements TouchHandle.Listener {
    public final MainMenuScreen screen;
    public final Game game;

    public NewGameAction(MainMenuScreen screen, Game game) {
        this.screen = screen;
        this.game = game;
    }

    @Override
    public void onPress() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        Game.playSound(Game.sfxClick);
        game.menu.close();
        screen.mode = new GameContext();
        screen.mode.gameMode = 2;

        GameContext.Hero usual = GameContext.Hero.NARUTO;
        screen.mode.mainFighter = usual;
        screen.mode.leftVariant = 1;
        // The alternate variant is mapped, and its atlas queued below, only when the left fighter
        // has one.
        screen.mode.leftHasAlt = screen.mode.hasSecondVariant(usual, 1);
        if(screen.mode.leftHasAlt) screen.mode.leftVariantAlt = screen.mode.mapVariant(usual, 1);
        screen.mode.setCurrentFighter(GameContext.Hero.ICHIGO, 1);

        screen.mode.stage = GameContext.StageType.DEEP_FORREST;
        screen.game.assets.load(screen.mode.leftName()+".txt", TextureAtlas.class);
        if(screen.mode.leftHasAlt) screen.game.assets.load(screen.mode.leftAltName()+".txt", TextureAtlas.class);
        screen.game.assets.load(screen.mode.currentName()+".txt", TextureAtlas.class);
        if(screen.mode.currentHasAlt) screen.game.assets.load(screen.mode.currentAltName()+".txt", TextureAtlas.class);
        // The stage is loaded in its jpg form, the branch DifficultyScreen takes when isLucy is
        // false; isLucy is not checked here.
        screen.game.assets.load("location_" + screen.mode.stageName() + ".jpg", Texture.class);

        screen.mode.battleTrack = 1;
        screen.game.assets.load("battle1.ogg", Music.class);

        // Set last, after every load has been queued.
        screen.ready = true;
    }
}
