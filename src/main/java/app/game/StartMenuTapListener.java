/*
 * Treats any touch as a tap on the start menu: it closes the shared menu, plays the click, sets a
 * new MainMenuScreen as the owner's next screen and resets its tap counters.
 */
package app.game;

import com.badlogic.gdx.InputAdapter;

public class StartMenuTapListener extends InputAdapter {
    public final StartMenuScreen owner;
    public final Game game;

    public StartMenuTapListener(StartMenuScreen owner, Game game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        game.menu.close();

        Game.playSound(Game.sfxClick);

        // Constructing MainMenuScreen moves input to that menu at once.
        owner.nextScreen = new MainMenuScreen(game);
        owner.started = true;
        owner.tapTime = 0.0f;
        owner.tapCount = 0;

        return true;
    }
}
