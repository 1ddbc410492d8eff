package app.game.core;

// Runs its callback each time the elapsed time passes the interval (see Fighter.updateTimedActions)
public class HandleHolder {

    public HandleHolder(Callback callback) {
        this.callback = callback;
    }

    /**
     * interval replaces the default interval of 1 second.
     */
    public HandleHolder(Callback callback, float interval) {
        this.callback = callback;
        this.interval = interval;
    }

    public interface Callback {
        void onComplete();
    }

    public Callback callback;
    public float elapsed = 0;
    public float interval = 1;

}
