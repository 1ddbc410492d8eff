package app.game;

/**
 * Routes the end of a survival stage: after a win the run goes on against the next random
 * opponent, or the player changes the fighter, or returns to the main menu.
 */
public class PlayStateCallback implements GameContext.BattleListener {

    public final GameContext fromState;
    public final Game game;
    public final GameContext toState;

    public PlayStateCallback(GameContext fromState, Game game, GameContext toState) {
        this.fromState = fromState;
        this.game = game;
        this.toState = toState;
    }

    @Override
    public void onVictory() {
        // The beaten opponent's atlases are released as PlayScreen loaded them, then the next
        // opponent is drawn; PlayScreen loads its atlases before the stage starts.
        if (!fromState.leftName().equals(fromState.currentName())
                && !(fromState.teamMode && fromState.partnerName().equals(fromState.currentName()))) {
            game.assets.unload(fromState.currentName() + ".txt");
            if (fromState.currentHasAlt) game.assets.unload(fromState.currentAltName() + ".txt");
        }
        // In team mode the second opponent follows the same rule.
        if (fromState.teamMode && !fromState.leftName().equals(fromState.targetName())
                && !fromState.partnerName().equals(fromState.targetName())) {
            game.assets.unload(fromState.targetName() + ".txt");
            if (fromState.targetHasAlt) game.assets.unload(fromState.targetAltName() + ".txt");
        }
        // The next opponents are chosen only after the unloads, which read the beaten ones' names
        // from fromState.
        toState.randomizeCurrent();
        if (toState.teamMode) toState.chooseRandomTarget();
        game.setScreen(new PlayScreen(game, toState));
    }

    @Override
    public void onDraw() {
        fromState.unloadAssets(game);

        // A new survival run starts at the fighter select with the same team mode.
        GameContext run = new GameContext();

        // Only gameMode and teamMode carry over; every other field keeps its GameContext default.
        run.gameMode = 1;
        run.teamMode = toState.teamMode;

        game.setScreen(new PlayContext(game, 0, run, false));
    }

    @Override
    public void onDefeat() {
        fromState.unloadAssets(game);
        game.setScreen(new MainMenuScreen(game));
    }
}
