/*
 * Battle outcome handler that picks the next screen: victory opens a GameScreen for toState, a
 * draw starts a fresh PlayContext match, and defeat returns to MainMenuScreen. Only the draw and
 * defeat paths unload fromState's assets first.
 */
package app.game;

public class StateTransitionCallback implements GameContext.BattleListener {

    public final GameContext fromState;
    public final Game game;
    public final GameContext toState;

    public StateTransitionCallback(GameContext fromState, Game game, GameContext toState) {
        this.fromState = fromState;
        this.game = game;
        this.toState = toState;
    }

    @Override
    public void onVictory() {
        game.setScreen(new GameScreen(game, toState));
    }

    @Override
    public void onDraw() {
        fromState.unloadAssets(game);

        // The new match starts in game mode 0 but keeps the team mode of toState.
        GameContext drawFight = new GameContext();

        drawFight.gameMode = 0;
        drawFight.teamMode = toState.teamMode;

        game.setScreen(new PlayContext(game, 0, drawFight, false));
    }

    @Override
    public void onDefeat() {
        fromState.unloadAssets(game);
        game.setScreen(new MainMenuScreen(game));
    }
}
