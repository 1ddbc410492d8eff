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
        if (this.launcher.rewardedAd != null) {
            // Drop the ad reference once it has been dismissed
            this.launcher.rewardedAd.a(new c.e.b.a.a.l() {
                @Override
                public void b() {
                    // Clearing the field once the ad is dismissed stops the same ad object from
                    // being shown again.
                    AdDismissRunnable.this.launcher.rewardedAd = null;
                }
            });
            this.launcher.rewardedAd.b(this.launcher,
                    new c.e.b.a.a.p() {
                        @Override
                        public void a() {
                            // The reward is earned once the ad has been watched to the end.
                            AdDismissRunnable.this.callback.run();
                        }
                    });
        }
    }
}
