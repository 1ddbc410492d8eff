package app.game;

/**
 * The host the game runs in (AndroidLauncher). Callers cast Game.host to AndroidLauncher.
 */
public interface GameApp {
}
