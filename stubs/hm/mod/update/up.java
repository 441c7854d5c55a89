/*
 * Stand-in for an update check against a server that can't be had here: it finds no update.
 */
package hm.mod.update;

import android.app.Activity;
import android.util.Log;

public class up {
    public static void process(Activity activity) {
        Log.d("up", "no update server: no update");
    }
}
