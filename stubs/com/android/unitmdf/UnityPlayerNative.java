/*
 * Stand-in for a native player component that is not to be had here. It has nothing to start.
 */
package com.android.unitmdf;

import android.app.Activity;
import android.util.Log;

public class UnityPlayerNative {
    public static void Init(Activity activity) {
        Log.d("UnityPlayerNative", "no player component here: nothing to start");
    }
}
