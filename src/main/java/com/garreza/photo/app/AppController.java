package com.garreza.photo.app;

import android.os.StrictMode;
import android.widget.Toast;

import b.r.b_2;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.activity.MainActivity;
import com.google.android.gms.ads.MobileAds;

import d.b.a.a.d_2;
import d.b.a.a.g_2;
import d.b.a.a.h_2;
import d.b.a.a.i_2;
import d.b.a.a.j_2;
import d.b.a.a.k_2;
import app.ads.AdManager;
import app.ads.AdUnitConfig;
import app.ads.RewardedAdManager;
import app.collage.editor.AppPrefs;
import app.collage.editor.BackgroundInitializer;
import app.sticker.StickerLoader;
import d.c.a.p.i.Initializer;

import java.util.ArrayList;
import java.util.List;

public class AppController extends b_2 {

    public static AppController instance;
    public d.b.a.a.b_2 billingClient;

    public d.b.a.a.b_2.b_3 billingClientBuilder;
    public MainActivity.OnFinishListener subscriptionListener;
    public String price = "";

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

        j_2.b_2 params = j_2.c();
        params.a(skuList);
        params.a("subs");


        billingClient.a(params.a(), new k_2() {
            @Override
            public void a( int responseCode,  List<i_2> skuDetailsList) {
                if (responseCode == 0 && skuDetailsList != null) {
                    for (i_2 skuDetails : skuDetailsList) {
                        if (skuDetails.b().equals("sticker_premium")) {
                            price = skuDetails.a();
                        }
                    }
                    if (subscriptionListener != null) {
                        subscriptionListener.onFinish();
                    }
                }
            }
        });
    }

    public final boolean hasPremiumPurchase(List<g_2> purchaseList) {
        for (g_2 purchase : purchaseList) {
            if (!purchase.b().equals(getPackageName())) {
                return false;
            }
            if (purchase.e().equals("sticker_premium")) {
                return true;
            }
        }
        return false;
    }

    public final void checkSubscription() {
        if (billingClient != null) {
            g_2.a_2 purchasesResult = billingClient.a("subs");
            // Have we been purchased?
            if (purchasesResult.b() == 0) {
                if (purchasesResult.a() != null) {
                    if (hasPremiumPurchase(purchasesResult.a())) {
                        AppPrefs.saveDeviceFlag(getApplicationContext(), true);
                    } else {
                        if (AppPrefs.hasDeviceId(getApplicationContext())) {
                            AppPrefs.clearDeviceId(getApplicationContext());
                        }
                    }
                }
            }
        }
    }

    public final void initBillingClient() {
        billingClientBuilder = d.b.a.a.b_2.a(getApplicationContext());
        billingClientBuilder.a(new h_2() {
            @Override
            public void a(final int responseCode, final List<g_2> purchases) {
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
        billingClient = billingClientBuilder.a();

        billingClient.a(new d_2() {
            @Override
            public void a(int responseCode) {
                if (responseCode == 0) {
                    // The billing client is ready.
                    checkSubscription();
                    querySkuDetails();
                }
            }

            @Override
            public void a() {
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        MobileAds.initialize(this);

        new StickerLoader(getApplicationContext()).scheduleLoad();

        AppPrefs.prefsName = getString(R.string.store_app_name);

        RewardedAdManager.getInstance(this).setAdUnitId(AdUnitConfig.getInstance().getRewardedUnitId(this));
        RewardedAdManager.getInstance(getApplicationContext()).loadAd();
        AdManager.loadInterstitial(this, AdUnitConfig.getInstance().getInterstitialUnitId(this));

        Initializer.init(AppController.this);
        new Thread(() -> BackgroundInitializer.run(AppController.this)).start();

        initBillingClient();
    }
}
