package app.game;

/**
 * Routes the end of a practice match: restart it, change the fighters, or return to the main
 * menu.
 */
public class ContextListener implements GameContext.BattleListener {

    public final GameContext fromState;
    public final Game game;
    public final GameContext toState;

    public ContextListener(GameContext fromState, Game game, GameContext toState) {
        this.fromState = fromState;
        this.game = game;
        this.toState = toState;
    }

    @Override
    public void onVictory() {
        // Unlike the other two routes, this one unloads nothing before the next screen is set.
        game.setScreen(new LevelScreen(game, toState));
    }

    @Override
    public void onDraw() {
        // The finished match's assets are released before the next screen is set.
        fromState.unloadAssets(game);

        // A new practice match starts at the fighter select with the same team mode.
        GameContext practice = new GameContext();

        // Only gameMode and teamMode are set; every other field keeps its GameContext default.
        practice.gameMode = 3;
        practice.teamMode = toState.teamMode;

        game.setScreen(new PlayContext(game, 0, practice, false));
    }

    @Override
    public void onDefeat() {
        fromState.unloadAssets(game);
        game.setScreen(new MainMenuScreen(game));
    }
}
