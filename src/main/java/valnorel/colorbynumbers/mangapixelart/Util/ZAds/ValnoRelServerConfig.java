package valnorel.colorbynumbers.mangapixelart.Util.ZAds;

/**
 * Ad state that follows the game screen: while it is paused, interstitials are shown only over a
 * resumed screen.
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
