/*
 * Keeps one interstitial ad ready for the app. The first getInstance call builds the ad with the
 * unit id from AdUnitConfig and attaches a listener. It also registers a receiver on the
 * application context for connectivity-change and configuration-change broadcasts. A request is
 * made whenever such a broadcast arrives while the network is connected and no ad is loaded, and
 * again each time an ad is closed.
 */
package app.collage.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ads.AdUnitConfig;
import app.imageutil.NetworkUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    /**
     * Set once by the first getInstance call; every later call returns this same object.
     */
    public static AdManager instance = null;
    public InterstitialAd interstitialAd;
    public IntentFilter connectivityFilter;

    public AdManager(Context context) {
        connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdUnitConfig.getInstance().getInterstitialUnitId(context));
        interstitialAd.setAdListener(new InterstitialListener());
        connectivityFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // The receiver is registered on the application context, so it stays tied to the app
        // rather than to the context that was passed in.
        context.getApplicationContext().registerReceiver(new ConnectivityReceiver(), connectivityFilter);
    }

    public static AdManager getInstance(Context context) {
        // Both blocks lock the same AdManager.class monitor, so only one thread can create the
        // instance; the context of the first caller is the only one ever used.
        synchronized (AdManager.class) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
                return instance;
            }
        }
    }

    public class InterstitialListener extends AdListener {
        @Override
        public void onAdOpened() {}

        @Override
        public void onAdClosed() {
            // Requests the next ad as soon as one is closed, so a later show can find a loaded ad.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        public void onReceive(Context paramContext, Intent paramIntent) {
            if (NetworkUtils.isConnected(paramContext)) {
                // Skips the request when an ad is already loaded, so repeated broadcasts do not
                // start extra loads.
                if (!interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        }
    }
}
