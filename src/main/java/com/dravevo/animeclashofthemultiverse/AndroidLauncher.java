/*
 * Runs the game's Android activity: it starts the mobile-ads SDK and a rewarded ad load, creates
 * the in-app billing helper, then builds the libGDX graphics, input, audio, files and net backends
 * by hand and hands control to a Game listener. A purchase starts in purchaseProduct, which asks
 * the billing service for a buy intent and launches it with request code 32459. The result comes
 * back through onActivityResult, which checks the signature, stores the record and calls
 * onProductPurchased. onProductPurchased tries to consume products other than "200000_ads" and
 * "no_ads", then runs purchaseCallback, the shared field that purchaseProduct sets before
 * launching the buy intent.
 */
package com.dravevo.animeclashofthemultiverse;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import c.b.a.a.a.BillingCache;
import c.b.a.a.a.BillingProcessor;
import c.b.a.a.a.PurchaseInfo;
import c.b.a.a.a.Security;
import c.b.a.a.a.TransactionDetails;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import c.e.b.a.a.AdRequest;
import c.e.b.a.a.m;
import c.e.b.a.a.z.RewardedAd;
import c.e.b.a.a.z.RewardedAdLoadCallback;
import app.ads.rewarded.ad;
import app.ads.rewarded.d3;
import app.ads.rewarded.m1;
import app.ads.rewarded.n1;
import app.ads.rewarded.nt2;
import app.ads.rewarded.o1;
import app.ads.rewarded.p1;
import app.ads.rewarded.rm;
import app.ads.rewarded.v2;
import app.ads.rewarded.wc;
import app.game.GameApp;
import app.game.PurchaseListener;
import app.game.Game;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Acts both as the GameApp the game calls into and as the handler the billing processor reports
 * purchases to.
 */
public class AndroidLauncher extends AndroidApplication implements GameApp, BillingProcessor.IBillingHandler {

	/**
	 * Created in onCreate, so it is null before that; onDestroy checks for null before using it.
	 */
	public BillingProcessor billingHelper;

	/**
	 * Stored by purchaseProduct just before the buy request and run on the UI thread after each
	 * reported purchase.
	 */
	public Runnable purchaseCallback;

	/**
	 * Null until a load succeeds, and set back to null by a failed load; isRewardedAdReady reads
	 * only this field.
	 */
	public RewardedAd rewardedAd;

	/** The coins a watched rewarded ad gives. */
	public int rewardCoins = 300;

	public int attempts = 0;


	public List<String> getOwnedProductIds() {
		// Builds a fresh ArrayList from the keys of the BillingCache map, so callers can change
		// the list without touching the cache.
		return new ArrayList<>(billingHelper.e.b.keySet());
	}


	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		boolean handled = false;

		// Only request code 32459, the one purchaseProduct launches with, is handled here; any
		// other code, or a null data intent, goes on to super.
		if (requestCode == 32459) {
			if (data == null) {
				Log.e("iabv3", "handleActivityResult: data is null!");
			} else {
				int detailedCode = data.getIntExtra("RESPONSE_CODE", 0);
				Log.d("iabv3", String.format("resultCode = %d, responseCode = %d", responseCode, detailedCode));

				// Success needs both RESULT_OK and a detail code of 0; otherwise the detail code
				// itself goes to billingHelper.k, so a detail code of 1 gives k(1, null).
				if (responseCode == Activity.RESULT_OK && detailedCode == 0) {
					String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
					String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

					try {
						JSONObject purchaseJson = new JSONObject(purchaseData);
						String productId = purchaseJson.getString("productId");
						// A failing signature check counts as not verified
						boolean isVerified = false;
						try {
							isVerified = TextUtils.isEmpty(billingHelper.d) || Security.verifyPurchase(productId,
							billingHelper.d, purchaseData, dataSignature);
						} catch (Exception ignored) {
						}

						if (isVerified) {
							// The record is filed as "subs" when the last stored payload starts
							// with "subs" or the JSON has an autoRenewing field; otherwise it is
							// "inapp", which picks the cache that stores it.
							String last = billingHelper.c(billingHelper.b() + ".purchase.last.v2_6", null);
							String type = (!TextUtils.isEmpty(last) && last.startsWith("subs"))
									|| purchaseJson.has("autoRenewing") ? "subs" : "inapp";

							if(type.equals("subs")) {
								billingHelper.f.i(productId, purchaseData, dataSignature);
							} else {
								billingHelper.e.i(productId, purchaseData, dataSignature);
							}

							// When a handler is registered, it is given a TransactionDetails built
							// from the raw purchase JSON and its signature.
							if (billingHelper.g != null) {
								PurchaseInfo inappPurchaseData1 = new PurchaseInfo(purchaseData, dataSignature);
								TransactionDetails p = new TransactionDetails(inappPurchaseData1);
								((AndroidLauncher) billingHelper.g).onProductPurchased(productId, p);
							}
						} else {
							Log.e("iabv3", "Public key signature doesn't match!");
							billingHelper.k(102, null);
						}
					} catch (Exception e) {
						Log.e("iabv3", "Error in handleActivityResult", e);
						billingHelper.k(110, e);
					}

					// Clear pending purchase request because it's processed.
					billingHelper.l(null);
				} else {
					billingHelper.k(detailedCode, null);
				}
				// Set even when verification or parsing failed, because the error has already been
				// reported and super must not handle this code again.
				handled = true;
			}
		}

		if (!handled) {
			super.onActivityResult(requestCode, responseCode, data);
		}
	}


	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		PurchaseListener callback = new PurchaseListener(this);
		p1 mobileAdsManager = p1.a();
		// Under the lock, if d_2 is set the callback is only queued; if e is set, c() runs
		// instead; otherwise d_2 is set, the callback is queued and the SDK start-up below runs
		// once.
		synchronized (mobileAdsManager.b_4) {
			if (mobileAdsManager.d_2) {
				p1.a().a.add(callback);
			} else if (mobileAdsManager.e) {
				mobileAdsManager.c();
			} else {
				mobileAdsManager.d_2 = true;
				p1.a().a.add(callback);

				try {
					if (false) {
						throw new RemoteException();
					}

					if (wc.b == null) {
						wc.b = new wc();
					}

					wc.b.a(this, null);
					mobileAdsManager.d(this);
					mobileAdsManager.c_4.D0(new o1(mobileAdsManager));
					mobileAdsManager.c_4.n2(new ad());
					mobileAdsManager.c_4.c();
					mobileAdsManager.c_4.k0(null, new c.e.b.a.c.b_2<>(null));

					d3.a(this);
					v2<Boolean> v = d3.Y2;
					// When the flag lookup is false and b() does not end in "0", the logged
					// fallback path runs: an n1 is stored in g and an m1 holding the callback is
					// posted to rm.b.
					if (!nt2.j.f.a(v).booleanValue() && !mobileAdsManager.b().endsWith("0")) {
						c.e.b.a.b.k.d.L1("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
						mobileAdsManager.g = new n1(mobileAdsManager);
						rm.b.post(new m1(mobileAdsManager, callback));
					}

				} catch (RemoteException e) {
					c.e.b.a.b.k.d.b2("MobileAdsSettingManager initialization failed", e);
				}
			}
		}

		// The ad load is started before billing and the game exist; its outcome arrives later
		// through the load callback.
		loadRewardedAd();

		// The license key is read from string resources, and e() is called on the new processor
		// straight away.
		billingHelper = new BillingProcessor(this, getResources().getString(R.string.LICENSE_KEY), this);
		billingHelper.e();

		// The game gets this activity as its GameApp and becomes the libGDX listener further down.
		Game game = new Game(this);


		applicationLogger = new AndroidApplicationLogger();
		// A fresh configuration is used, and FillResolutionStrategy is the fallback when it
		// carries no resolution strategy.
		graphics = new AndroidGraphics(this, config, config.resolutionStrategy == null ? new FillResolutionStrategy() : config.resolutionStrategy);
		View view = graphics.getView();
		try {
			// The input backend is built by reflection from its class name; any failure ends
			// onCreate with a RuntimeException.
			input = (AndroidInput)Class.forName("com.badlogic.gdx.backends.android.DefaultAndroidInput")
					.getConstructor(Application.class,
							Context.class , Object.class, AndroidApplicationConfiguration.class)
					.newInstance(this, this, view, config);
		} catch (Exception e) {
			throw new RuntimeException("Couldn't construct AndroidInput, this should never happen", e);
		}

		audio = new DefaultAndroidAudio(this, config);
		getFilesDir();
		files = new DefaultAndroidFiles(getAssets(), this, true);
		net = new AndroidNet(this, config);
		listener = game;
		handler = new Handler();
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Only pause and dispose forward to the audio backend; resume does nothing here.
		LifecycleListener audioListener = new LifecycleListener() {
			@Override
			public void resume() {
			}

			@Override
			public void pause() {
				audio.pause();
			}

			@Override
			public void dispose() {
				audio.dispose();
			}
		};
		synchronized (lifecycleListeners) {
			lifecycleListeners.add(audioListener);
		}
		// These statics let game code reach the backends through Gdx.* once the listener runs.
		Gdx.app = this;
		Gdx.input = input;
		Gdx.audio = audio;
		Gdx.files = files;
		Gdx.graphics = graphics;
		Gdx.net = net;
		try {
			// This throws once content has been set, so it must run before setContentView below.
			// The exception is logged only when logLevel >= 2.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception ex) {
			if(logLevel >= 2) Log.i("AndroidApplication", "Content already displayed, cannot request FEATURE_NO_TITLE", ex);
		}
		// Setting FLAG_FULLSCREEN and clearing FLAG_FORCE_NOT_FULLSCREEN together makes the window
		// hide the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		// The GL view fills the whole window and is centred.
		setContentView(view, layoutParams);
		createWakeLock(false);
		useImmersiveMode(false);
		if (getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS) input.getClass();
	}

	@Override
	public void onDestroy() {
		// Unbinding is tried only when the helper exists, h() is true and a connection is held in
		// i; an unbind error is logged, not rethrown, so super.onDestroy always runs.
		if (billingHelper != null && billingHelper.h()) {
			if (billingHelper.i != null) {
				try {
					billingHelper.a.unbindService(billingHelper.i);
				} catch (Exception e) {
					Log.e("iabv3", "Error in release", e);
				}

				billingHelper.b = null;
			}
		}

		super.onDestroy();
	}


	/**
	 * The result lands in rewardedAd: a load error clears it and a loaded ad replaces it.
	 */
	public void loadRewardedAd(){
		String unitId = "ca-app-pub-0000000000000000/0000000000";
		AdRequest adRequest = new AdRequest(new AdRequest.Builder());
		RewardedAd.a(this,unitId,adRequest,new RewardedAdLoadCallback() {

			@Override
			public void a(m adError) {
				rewardedAd = null;
			}

			@Override
			public void b(Object ad) {
				rewardedAd = (RewardedAd) ad;
			}
		});
	}

	public void onProductPurchased(String newProductId, TransactionDetails obj) {
		Log.d("AndroidLauncher", "onProductPurchased: ");

		// "200000_ads" and "no_ads" are left unconsumed; any other id goes through consumption
		// below, which needs h() to be true and a stored record with a non-empty c.
		if (!newProductId.equals("200000_ads") && !newProductId.equals("no_ads"))
		{
			BillingProcessor billingHelper = this.billingHelper;
			boolean i = billingHelper.h();

			if (i)
			{
				try {
					TransactionDetails purchaseInfo = billingHelper.g(newProductId, billingHelper.e);
					if(purchaseInfo != null) {
						if(!TextUtils.isEmpty(purchaseInfo.c)) {
							int response = billingHelper.b.C3(3, billingHelper.c_4, purchaseInfo.c);
							// On response 0 the id is also removed from the cached products and
							// e() is called on that cache; any other response is passed to k and
							// logged.
							if (response == 0)
							{
								BillingCache cachedProducts = billingHelper.e;
								cachedProducts.j();
								if(cachedProducts.b.containsKey(newProductId))
								{
									cachedProducts.b.remove(newProductId);
									cachedProducts.e();
								}

								Log.d("iabv3", "Successfully consumed " + newProductId + " purchase.");
							}
							else
							{
								billingHelper.k(response, null);
								Log.e("iabv3", String.format("Failed to consume %s: %d", newProductId, response));
							}
						}
					}
				} catch (Exception e) {
					Log.e("iabv3", "Error in consumePurchase", e);
					billingHelper.k(111, e);
				}
			}
		}


		// Runs for every reported purchase, whether consumption was skipped, succeeded or failed.
		runOnUiThread(this.purchaseCallback);
	}

	public void purchaseProduct(String newProductId, Runnable callback){
		Date date = BillingProcessor.j;
		boolean bVar = true;

		// If no service answers the billing bind intent in the com.android.vending package, the
		// method returns without storing the callback or starting anything.
		PackageManager packageManager = getPackageManager();
		Intent e = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		e = e.setPackage("com.android.vending");
		List<ResolveInfo> list = packageManager.queryIntentServices(e, 0);
		boolean isAvailable = list != null && (list.size() > 0);

		if (isAvailable) {
			BillingProcessor billingHelper = this.billingHelper;
			// T1 is asked only while h is false, and its answer is remembered in h; a
			// RemoteException leaves h false, so the next purchase asks again.
			if (!billingHelper.h) {
				bVar = false;

				try {
					if( billingHelper.b.T1(3, billingHelper.c_4, "inapp") == 0 ){ bVar = true;}
				} catch (RemoteException e2) {
					e2.printStackTrace();
				}
				billingHelper.h = bVar;
			}

			bVar = billingHelper.h;
			if (bVar)
			{
				// Stored before the request so onProductPurchased can run it, whichever path
				// reports the purchase.
				purchaseCallback = callback;
				if (billingHelper.h() && !TextUtils.isEmpty(newProductId) && !TextUtils.isEmpty("inapp")) {
					try {
						String purchasePayload = "inapp:" + newProductId;
						// For "no_ads" the payload looks like "inapp:no_ads:" followed by a random
						// UUID; l() stores it, and onActivityResult clears it with l(null).
						String developerPayload = purchasePayload + ":" + UUID.randomUUID().toString();
						billingHelper.l(developerPayload);
						Bundle bundle = billingHelper.b.r1(3, billingHelper.c_4, newProductId, "inapp", developerPayload);
						if (bundle != null) {
							int response = bundle.getInt("RESPONSE_CODE");
							if (response == 0) {
								PendingIntent buyIntent = (PendingIntent) bundle.getParcelable("BUY_INTENT");
								if (buyIntent != null) {
									// The result comes back to onActivityResult under request code
									// 32459.
									startIntentSenderForResult(buyIntent.getIntentSender(), 32459, new Intent(), 0, 0, 0);
								} else {
									billingHelper.k(103, null);
								}
							} else if (response == 7) {
								// Already owned: refresh the caches if needed and report it as purchased
								BillingCache cachedProducts = billingHelper.e;
								cachedProducts.j();
								if (!cachedProducts.b.containsKey(newProductId)) {
									BillingCache cachedSubscriptions = billingHelper.f;
									cachedSubscriptions.j();
									if (!cachedSubscriptions.b.containsKey(newProductId)) {
										billingHelper.i();
									}
								}
								// The record is looked up in the product cache; f(details) decides
								// whether to report error 104, and when it is null the
								// subscription cache is tried before the handler is told.
								TransactionDetails details = billingHelper.g(newProductId, billingHelper.e);
								if (!billingHelper.f(details)) {
									Log.i("iabv3", "Invalid or tampered merchant id!");
									billingHelper.k(104, null);
								} else if (billingHelper.g != null) {
									TransactionDetails ownedDetails = details == null ? billingHelper.g(newProductId, billingHelper.f) : details;
									((AndroidLauncher) billingHelper.g).onProductPurchased(newProductId, ownedDetails);
								}
							} else {
								// Any other nonzero response is reported as 101, not as its own
								// value.
								billingHelper.k(101, null);
							}
						}
					} catch (Exception e2) {
						Log.e("iabv3", "Error in purchase", e2);
						billingHelper.k(110, e2);
					}
				}
			}
		}
	}

	public boolean isRewardedAdReady() {
		// True from a successful load until a later failed load clears the field.
		return rewardedAd != null;
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A null active network counts as offline, and so does one that exists but is not
		// connected.
		return activeNetwork != null && activeNetwork.isConnected();
	}

}
