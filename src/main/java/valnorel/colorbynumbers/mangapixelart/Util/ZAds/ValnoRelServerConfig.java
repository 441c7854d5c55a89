package valnorel.colorbynumbers.mangapixelart.Util.ZAds;

/**
 * Ad state that follows the game screen: while it is paused, interstitials are not shown.
 */
public class ValnoRelServerConfig {
    static boolean paused = false;

    public static void onPause() {
        paused = true;
    }

    public static void onResume() {
        paused = false;
    }
}
