package app.game;

/**
 * Routes the tutorial's pause menu: restart the tutorial, or skip it to the main menu.
 */
public class GameScreenFactory implements GameContext.BattleListener {

    public final GameContext fromState;
    public final Game game;
    public final GameContext toState;

    public GameScreenFactory(GameContext fromState, Game game, GameContext toState) {
        this.fromState = fromState;
        this.game = game;
        this.toState = toState;
    }

    @Override
    public void onVictory() {
        // Unlike onDefeat, nothing is unloaded before the restart.
        game.setScreen(new PlayerSession(game, toState));
    }

    @Override
    public void onDraw() {
        // There is no separate draw route. A draw leaves to the main menu, as onDefeat does.
        onDefeat();
    }

    @Override
    public void onDefeat() {
        fromState.unloadAssets(game);
        game.setScreen(new MainMenuScreen(game));
    }
}
