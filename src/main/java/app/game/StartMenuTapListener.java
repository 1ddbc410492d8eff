package app.game;

/**
 * Any tap on the start menu moves to the main menu and resets the tap counters.
 */
public class StartMenuTapListener extends c.c.a.g {
    public final StartMenuScreen owner;
    public final GameApp2 game;

    public StartMenuTapListener(StartMenuScreen owner, GameApp2 game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public boolean a(int x, int y, int pointer, int button) {
        game.screen.consumeToggle();

        GameApp2.playSound(GameApp2.sfxDrop);

        owner.nextScreen = new MainMenuScreen(game);
        owner.started = true;
        owner.tapTime = 0.0f;
        owner.tapCount = 0;

        return true;
    }
}
