package app.fighter2;

public class ComboWindow {
    public boolean active;
    public boolean started;
    public float duration;
    public float elapsed;    // time accumulated in the current window
    public int index;    // current position within sequence
    public int key;    // key that was pressed
    public int[] sequence;    // the expected key sequence
    public int status;    /* last result of matchCombo() or tick(); 0 = inactive */

    // Validates `key` against the sequence.
    // Returns 0 if not active; 1 if the key is the expected one at the current
    // position (advancing it); 2 otherwise, restarting once past the end.
    public int matchCombo() {
        if (!this.active) { this.status = 0; return 0; }
        int result = 0;
        for (int i = 0; i < this.sequence.length; i++) {
            if (this.sequence[i] == this.key && this.index == i) {
                result = 1;
                break;
            }
        }
        // A hit advances index, possibly past the end. A miss wraps it to 0 only if it had already
        // gone past the end.
        if (result == 1) {
            this.index++;
        } else {
            if (this.index >= this.sequence.length) this.index = 0;
            result = 2;
        }
        this.status = result;
        return result;
    }

    // Clocks the combo window. Accumulates elapsed time until the
    // window duration expires. Returns 1 when expired, 2 while still open,
    // 0 when no combo is active. The result is also stored in status.
    public int tick(float delta) {
        int result;
        if (!this.active) { result = 0; }
        else {
            if (this.status != 1) this.elapsed += delta;
            if (this.elapsed > this.duration) {
                // The overshoot is carried over: duration 0.5 and elapsed 0.6 leave 0.1 for the
                // next window.
                this.elapsed -= this.duration;   // carry overflow
                result = 1;
            } else {
                if (this.elapsed < 0.0F) this.elapsed = 0.0F;
                result = 2;
            }
        }
        this.status = result;
        return result;
    }

    // Opens a combo window: marks it started and divides the duration by gas.
    public void start(float gas, float duration) {
        this.started = true;
        this.duration = duration / gas;
    }

    public ComboWindow() {
        this.sequence = null;
        this.active = false;
        this.duration = 0.0F;
        this.elapsed = 0.0F;
        this.started = false;
        this.index = 0;
    }
}
