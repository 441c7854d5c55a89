/*
 * Loads and shows a full-screen app open ad from the Google Mobile Ads SDK. The constructor wires
 * up two sources of events: process-wide foreground events and per-activity callbacks. Each time
 * the app comes to the foreground a load is started, and resuming the same activity that was last
 * resumed triggers a show. At most one loaded ad is held in appOpenAd. It is cleared after it is
 * dismissed or fails to show, and a new load then replaces it.
 */
package valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelLevelChooseActivity;

public class AppOpenManager
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID =
            "ca-app-pub-0000000000000000/0000000000";
    private final ZVectorApplication myApplication;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so the flag is shared by every instance; it turns true only when the SDK reports the
     * ad on screen and false again on dismissal.
     */
    private static boolean isShowingAd = false;
    /**
     * Last resumed activity, used both as the host passed to show() and to tell a return to the
     * same screen from a move to a new one.
     */
    private Activity currentActivity;
    private boolean showAdOnceTimeStart = false;

    public AppOpenManager(ZVectorApplication myApplication) {
        this.myApplication = myApplication;
        // Both registrations happen here, so each instance created receives activity callbacks and
        // process foreground events with no further setup.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * LifecycleObserver method that is called when the application is in foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Process ON_START fires when the app comes back to the foreground, so a load begins each
        // time that happens.
        fetchAd();

        Log.d(LOG_TAG, "onStart");
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // An ad already held is kept; a load only starts while appOpenAd is null.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // The loaded ad is kept until it is shown and dismissed, or fails to show.
                        appOpenAd = ad;
                        Log.d(LOG_TAG, "onAdLoaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Failure only logs and leaves appOpenAd null, so the next onStart or
                        // showAdIfAvailable call asks again.
                        Log.d(LOG_TAG, "onAdFailedToLoad:  " + loadAdError.toString());
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            // The flag is cleared before fetching, so the next qualifying resume
                            // can show the newly loaded ad.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that failed to show is dropped and a new one is asked for.
                            appOpenAd = null;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag is set here, when the SDK confirms display, not when show()
                            // is called.
                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity equals the activity being resumed here, because onActivityResumed
            // calls this only when the two match.
            appOpenAd.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // Nothing is shown, and a load starts so that a later resume can show an ad.
            fetchAd();
        }
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getComponentName().getClassName().equals(ValnoRelLevelChooseActivity.class.getName())) {
            // The flag turns true on the first start of ValnoRelLevelChooseActivity and stays
            // true; later starts only skip the log.
            if (!showAdOnceTimeStart) {
                showAdOnceTimeStart = true;
                Log.d(LOG_TAG, "onActivityStarted Show open Ads if avaiable");
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A show happens only when the resumed activity is the one recorded last; the first resume
        // of a new activity just records it. Example: A resumes (recorded, no ad), another app
        // covers it, then A resumes again (ad shown if one is loaded).
        if (currentActivity == activity) {
            Log.d(LOG_TAG, "onActivityPaused Show open Ads if avaiable");
            showAdIfAvailable();
        }
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clearing on any destroyed activity means the next resume is treated as new and shows
        // nothing.
        this.currentActivity = null;
    }
}
