package valnorel.colorbynumbers.mangapixelart.Util.ZAds;

import android.app.Activity;

/**
 * Ad set-up of a screen: interstitials asked for from now on show over this activity.
 */
public class ValnoRelManager {
    public ValnoRelManager(Activity activity) {
        new ValnoRelAdmobPopup(activity, activity.getApplication());
        ValnoRelAdmobPopup.loadInterstitial();
    }
}
