package valnorel.colorbynumbers.mangapixelart.Util.ZAds;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import valnorel.colorbynumbers.mangapixelart.R;

/**
 * Interstitial ads. One ad is kept at a time; it is shown over the activity last handed to the
 * constructor, and the next one is loaded once it is dismissed.
 */
public class ValnoRelAdmobPopup {
    private static final String TAG = "ValnoRelAdmobPopup";
    private static final long SHOW_DELAY = 500;
    private static Activity sActivity;
    private static Application sApplication;
    private static InterstitialAd sInterstitialAd;

    public ValnoRelAdmobPopup(Activity activity, Application application) {
        sActivity = activity;
        sApplication = application;
    }

    public static void loadInterstitial() {
        if (sApplication == null || sInterstitialAd != null) {
            return;
        }
        InterstitialAd.load(sApplication, sApplication.getString(R.string.admob_popup_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        sInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * Shows the loaded ad after a short delay, so the screen that asked for it is drawn first.
     */
    public static void showInterstitial() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, SHOW_DELAY);
    }

    public static void showInterstitialNotDelay() {
        show();
    }

    /**
     * Skipped while the game screen is paused and the screen the ad would show over is not
     * resumed: the app was left in the background.
     */
    private static void show() {
        if (ValnoRelServerConfig.paused && !(sActivity instanceof LifecycleOwner && ((LifecycleOwner) sActivity)
                .getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))) {
            return;
        }
        if (sInterstitialAd == null || sActivity == null) {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
            return;
        }
        sInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                sInterstitialAd = null;
                loadInterstitial();
            }
        });
        sInterstitialAd.show(sActivity);
    }
}
