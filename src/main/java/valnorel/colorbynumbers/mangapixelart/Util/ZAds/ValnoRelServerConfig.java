package valnorel.colorbynumbers.mangapixelart.Util.ZAds;

/**
 * Ad state that follows the game screen: interstitials asked for while it is paused are not shown.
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
