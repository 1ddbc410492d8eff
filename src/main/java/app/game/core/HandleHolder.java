package app.game.core;

// Handle callback
public class HandleHolder {

    public HandleHolder(Callback callback) {
        this.callback = callback;
    }

    /**
     * threshold replaces the default end value of 1.
     */
    public HandleHolder(Callback callback, float threshold) {
        this.callback = callback;
        this.endValue = threshold;
    }

    public interface Callback {
        void onComplete();
    }

    public Callback callback;
    public float startValue = 0;
    public float endValue = 1;

}
