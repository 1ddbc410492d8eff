package app.game;

import app.ads.rewarded.n1;
import c.e.b.a.a.OnInitializationCompleteListener;
import com.dravevo.animeclashofthemultiverse.AndroidLauncher;

/**
 * The listener AndroidLauncher hands to the ads initialization (despite its name it has nothing to do
 * with purchases). It does nothing when initialization completes.
 */
public class PurchaseListener implements OnInitializationCompleteListener {
    public final AndroidLauncher launcher;

    public PurchaseListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void a(n1 status) {
    }
}
