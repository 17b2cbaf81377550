/*
 * Sets up process-wide services when the app starts, then tracks the "sticker_premium"
 * subscription through the Play Billing client. onCreate stores the singleton, starts ads, sticker
 * loading and background setup, names the preferences file, and finally builds and connects the
 * billing client. When the connection reports success, it re-checks owned subscriptions and
 * fetches the subscription price. Purchase results from any path end in AppPrefs: a premium
 * purchase saves the device flag, and a check that finds none clears the device id. The fetched
 * price and subscriptionListener are shared fields read by other code.
 */
package com.garreza.photo.app;

import android.os.StrictMode;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.activity.MainActivity;
import com.google.android.gms.ads.MobileAds;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import app.ads.AdManager;
import app.ads.AdUnitConfig;
import app.ads.RewardedAdManager;
import app.collage.editor.AppPrefs;
import app.collage.editor.BackgroundInitializer;
import app.sticker.StickerLoader;
import d.c.a.p.i.Initializer;

import java.util.ArrayList;
import java.util.List;

public class AppController extends MultiDexApplication {

    /**
     * Assigned in onCreate, so it is null until the Application object has been created.
     */
    public static AppController instance;
    /**
     * Null until initBillingClient runs; checkSubscription checks for null but querySkuDetails
     * does not, so querySkuDetails must only be called afterwards.
     */
    public com.android.billingclient.api.BillingClient billingClient;

    public com.android.billingclient.api.BillingClient.Builder billingClientBuilder;
    /**
     * Called after a successful price lookup; may be left null, in which case nothing is notified.
     */
    public MainActivity.OnFinishListener subscriptionListener;
    /**
     * Stays empty until a SKU query succeeds, and keeps its previous value when a later query
     * fails.
     */
    public String price = "";

    /**
     * Static entry point for re-checking owned subscriptions; it needs a connected client to have
     * any effect.
     */
    public static void refreshSubscription(AppController appController) {
        appController.checkSubscription();
    }

    public static void reloadSkuDetails(AppController appController) {
        appController.querySkuDetails();
    }

    public static AppController getInstance() {
        return instance;
    }

    public final void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("sticker_premium");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType("subs");


        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse( int responseCode,  List<SkuDetails> skuDetailsList) {
                // Response code 0 is the billing library's OK code; on any other code neither the
                // price nor the listener is touched.
                if (responseCode == 0 && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (skuDetails.getSku().equals("sticker_premium")) {
                            // If several matching entries came back, the last one's price is kept.
                            price = skuDetails.getPrice();
                        }
                    }
                    if (subscriptionListener != null) {
                        subscriptionListener.onFinish();
                    }
                }
            }
        });
    }

    /**
     * Scans the purchases in order and returns true on reaching "sticker_premium", but returns
     * false as soon as it meets a purchase whose package differs from this app's. An empty list
     * gives false.
     */
    public final boolean hasPremiumPurchase(List<Purchase> purchaseList) {
        for (Purchase purchase : purchaseList) {
            if (!purchase.getPackageName().equals(getPackageName())) {
                return false;
            }
            if (purchase.getSku().equals("sticker_premium")) {
                return true;
            }
        }
        return false;
    }

    public final void checkSubscription() {
        if (billingClient != null) {
            // Asks the client for already owned subscriptions rather than starting a purchase
            // flow.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("subs");
            // Have we been purchased?
            if (purchasesResult.getResponseCode() == 0) {
                if (purchasesResult.getPurchasesList() != null) {
                    if (hasPremiumPurchase(purchasesResult.getPurchasesList())) {
                        AppPrefs.saveDeviceFlag(getApplicationContext(), true);
                    } else {
                        // No premium subscription was found, so a stored device id is removed and
                        // the local premium state is dropped.
                        if (AppPrefs.hasDeviceId(getApplicationContext())) {
                            AppPrefs.clearDeviceId(getApplicationContext());
                        }
                    }
                }
            }
        }
    }

    public final void initBillingClient() {
        billingClientBuilder = com.android.billingclient.api.BillingClient.newBuilder(getApplicationContext());
        billingClientBuilder.setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(final int responseCode, final List<Purchase> purchases) {
                // The thank-you toast appears for any non-empty successful result, but the flag is
                // saved only when the premium SKU is among the purchases.
                if (responseCode == 0 && purchases != null && purchases.size() > 0) {
                    Toast.makeText(AppController.this.getApplicationContext(), "Successful purchase. Thank you for your support", Toast.LENGTH_LONG).show();
                    if (hasPremiumPurchase(purchases)) {
                        AppPrefs.saveDeviceFlag(AppController.this.getApplicationContext(), true);
                    }
                } else if (responseCode == 1) {
                    // Handle an error caused by a user cancelling the purchase flow.
                } else {
                    // Handle any other error codes.
                    Toast.makeText(AppController.this, AppController.this.getString(R.string.exception_unexpected), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The listener is set before build so that purchase updates reach the built client.
        billingClient = billingClientBuilder.build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Both follow-up queries run only after setup succeeds, and nothing here
                // reconnects after a disconnect.
                if (responseCode == 0) {
                    // The billing client is ready.
                    checkSubscription();
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Installs a VM policy with no checks enabled, which turns off VM-level StrictMode
        // detection for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        MobileAds.initialize(this);

        new StickerLoader(getApplicationContext()).scheduleLoad();

        // Must run before initBillingClient, whose callbacks read and write AppPrefs.
        AppPrefs.prefsName = getString(R.string.store_app_name);

        // The unit id is set before loadAd so that the first load uses it.
        RewardedAdManager.getInstance(this).setAdUnitId(AdUnitConfig.getInstance().getRewardedUnitId(this));
        RewardedAdManager.getInstance(getApplicationContext()).loadAd();
        AdManager.loadInterstitial(this, AdUnitConfig.getInstance().getInterstitialUnitId(this));

        Initializer.init(AppController.this);
        // Runs on its own thread, and onCreate does not wait for it.
        new Thread(() -> BackgroundInitializer.run(AppController.this)).start();

        initBillingClient();
    }
}
