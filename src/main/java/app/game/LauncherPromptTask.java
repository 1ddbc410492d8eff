package app.game;

import com.dravevo.animeclashofthemultiverse.AndroidLauncher;

/**
 * Posted to the UI thread when the player asks for a rewarded ad: requests one if none is loaded, then
 * runs the callback. BattleScreen shows a loaded ad while the dialog is locked; with none loaded the
 * callback's flag makes it report that the ad failed to load.
 */
public class LauncherPromptTask implements Runnable {
    public final AndroidLauncher launcher;
    public final Runnable callback;

    public LauncherPromptTask(AndroidLauncher launcher, Runnable callback) {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback runs right after this request, without waiting for an ad to finish loading.
        if (this.launcher.rewardedAd == null) {
            this.launcher.loadRewardedAd();
        }
        this.callback.run();
    }
}
