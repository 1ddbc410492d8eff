package app.game;

/**
 * Routes the end of a battle: a win goes on to toState, a draw starts a fresh match, and a defeat
 * returns to the main menu.
 */
public class StateTransitionCallback implements BattleState.BattleListener {

    public final BattleState fromState;
    public final Game game;
    public final BattleState toState;

    public StateTransitionCallback(BattleState fromState, Game game, BattleState toState) {
        this.fromState = fromState;
        this.game = game;
        this.toState = toState;
    }

    @Override
    public void onVictory() {
        game.a(new GameScreen(game, toState));
    }

    @Override
    public void onDraw() {
        fromState.collectAssets(game);

        // The new match starts with a count of 0 but keeps the stage mode of toState.
        BattleState drawFight = new BattleState();

        drawFight.count = 0;
        drawFight.multiStage = toState.multiStage;

        game.a(new PlayContext(game, 0, drawFight, false));
    }

    @Override
    public void onDefeat() {
        fromState.collectAssets(game);
        game.a(new MainMenuScreen(game));
    }
}
