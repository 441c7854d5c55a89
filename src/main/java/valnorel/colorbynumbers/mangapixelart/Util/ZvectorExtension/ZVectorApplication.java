/*
 * Custom Application that starts the Mobile Ads SDK and then the app open ad manager when the
 * process starts. It also holds lists that any code reaching it through getInstance can share.
 */
package valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorMapIO;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerImg;

public class ZVectorApplication extends Application {

    /**
     * The static reference keeps the manager reachable for the whole process; one is created per
     * onCreate.
     */
    private static AppOpenManager appOpenManager;
    /**
     * These public mutable lists are shared by everything that obtains the application instance.
     */
    public List<String> imagesPath = new ArrayList<>();
    public List<ValnoRelPixerImg> valnoRelPixerImgs = new ArrayList<>();
    public ArrayList<ValnoRelColorMapIO.Position> timeLapseArr = new ArrayList<>();
    /**
     * Get a reference to the application object
     */
    static public ZVectorApplication getInstance(Context context){
        // The cast works only if the manifest names this class as the application; otherwise it
        // throws ClassCastException.
        return (ZVectorApplication) context.getApplicationContext();
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // The completion listener is empty, so nothing waits for initialization and the manager is
        // created right after.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        appOpenManager = new AppOpenManager(this);
    }

}
