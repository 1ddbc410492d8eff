package app.game;

import com.dravevo.animeclashofthemultiverse.AndroidLauncher;

/**
 * Posted to the UI thread to show the loaded ad between two steps of the end dialog; the callback runs
 * once the ad is closed. No reward is given for this showing.
 */
public class RewardedAdTask implements Runnable {
    public final AndroidLauncher launcher;
    public final Runnable callback;

    public RewardedAdTask(AndroidLauncher launcher, Runnable callback) {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        // rewardedAd must be non-null when this runs. The close listener is attached before the ad
        // is shown, so the callback runs once the ad closes.
        this.launcher.rewardedAd.a(new c.e.b.a.a.l() {
            @Override
            public void b() {
                // As in AdDismissRunnable, a shown ad is dropped so it is not shown again.
                RewardedAdTask.this.launcher.rewardedAd = null;
                RewardedAdTask.this.callback.run();
            }
        });
        // The reward listener is empty, which is why this showing gives nothing.
        this.launcher.rewardedAd.b(this.launcher, new c.e.b.a.a.p() {
        });
    }
}
