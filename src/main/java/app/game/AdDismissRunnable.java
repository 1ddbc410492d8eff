package app.game;

import com.dravevo.animeclashofthemultiverse.AndroidLauncher;

public class AdDismissRunnable implements Runnable {
    public final AndroidLauncher launcher;
    public final Runnable callback;

    public AdDismissRunnable(AndroidLauncher launcher, Runnable callback) {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Does nothing if no ad is loaded.
        if (this.launcher.ads != null) {
            // Drop the ad reference once it has been dismissed
            this.launcher.ads.a(new c.e.b.a.a.l() {
                @Override
                public void b() {
                    // Clearing the field once the ad is dismissed stops the same ad object from
                    // being shown again.
                    AdDismissRunnable.this.launcher.ads = null;
                }
            });
            this.launcher.ads.b(this.launcher,
                    new c.e.b.a.a.p() {

                    });
        }
    }
}
