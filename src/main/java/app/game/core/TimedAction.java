package app.game.core;

// Handle callback
public class TimedAction {

    public TimedAction(Callback callback) {
        this.callback = callback;
    }

    /**
     * threshold replaces the default end value of 1.
     */
    public TimedAction(Callback callback, float threshold) {
        this.callback = callback;
        this.interval = threshold;
    }

    public interface Callback {
        void onComplete();
    }

    public Callback callback;
    public float elapsed = 0;
    public float interval = 1;

}
