/*
 * Gathers static helpers used across the app: rewarded-ad loading and display, bitmap and text
 * I/O, JSON colour-map parsing, dialogs, connectivity checks and store links. Each load* method
 * adds one ValnoRelPixerImg per numbered asset to the shared lists on ZVectorApplication. Static
 * flags guard those methods so each category loads once, until resetStatus clears the flags. The
 * rewarded ad is cached in one static field: loadRewardedAd fills it, and
 * showDialogRewardedVideoAd consumes it and then starts the next load. A load must therefore have
 * completed before any ad can be shown.
 */
package valnorel.colorbynumbers.mangapixelart.Util.Tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import github.cesarferreira.jsonify.JSONify;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import valnorel.colorbynumbers.mangapixelart.R;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorMap;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorMapIO;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerImg;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerReader;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CTool {

    /**
     * Once-only guards for the load* methods; each is set after its loop finishes and is cleared
     * only by resetStatus.
     */
    private static boolean sEasyLoaded;
    private static boolean sNormalLoaded;

    private static boolean sHardLoaded;
    private static boolean sExtremeLoaded;
    private static boolean sIconLoaded;
    private static boolean sFlagLoaded;
    private static boolean sFoodLoaded;
    private static boolean sTravelLoaded;
    /**
     * Shared light sans-serif face, built once when the class is loaded.
     */
    public final static Typeface lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

    /**
     * Passed as type to loadImages to also load hard and extreme pictures; any other value loads
     * easy and normal only.
     */
    public final static int ALL = 1;

    public static final int LAZY = 0;
    /**
     * Per-category image counts used as loop bounds in the matching load* method, so index i runs
     * from 0 to count - 1.
     */
    public static final int EASY = 50;
    public static final int NORMAL = 57;

    public static final int HARD = 86;
    public static final int EXTREME = 65;
    public static final int ICONS = 20;
    public static final int FLAG = 36;
    public static final int FOOD = 36;
    public static final int TRAVEL = 14;
    // dash separated indexes of images that require watching an ad
    private static final String specialWatchAdIndexes = "-0-1-2-6-7-9-10-11-12-";
    /**
     * Each list is searched for "-" + i + "-", so the surrounding dashes stop index 1 from
     * matching inside 10 or 21; the four special categories all use the list above.
     */
    private static final String easyWatchAdIndexes = "-2-4-5-9-12-15-17-18-21-22-23-25-27-28-31-32-37-39-40-42-43-44-48-50-55-56-";
    private static final String normalWatchAdIndexes = "-3-5-6-9-10-12-13-15-17-18-21-25-26-29-32-33-35-37-41-42-43-47-49-50-54-58-";
    private static final String hardWatchAdIndexes = "-3-4-5-8-10-13-16-19-20-29-33-37-43-44-47-48-49-50-55-59-60-61-63-66-68-69-70-73-74-76-77-78-79-80-82-84-85-86-";
    private static final String extremeWatchAdIndexes = "-2-4-5-7-9-10-14-16-25-26-28-32-33-35-38-39-40-41-42-43-44-47-48-49-50-54-55-57-58-59-60-61-62-64-65-66-";

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Values for the reason argument of showDialogRewardedVideoAd.
     */
    public static final int REASON_UNLOCK = 1;
    public static final int REASON_ADD_MORE_FILL = 2;

    /**
     * The single cached ad, null whenever none is ready; it is written by the load callbacks and
     * cleared after the ad is shown or fails to show.
     */
    private static RewardedAd mRewardedAd;

    public CTool() {
        super();

    }

    /**
     * Starts a load only when no ad is cached; the result arrives later on a callback, so a show
     * attempted right after this call still finds the field null.
     */
    public static void loadRewardedAd(Context context) {
        if (mRewardedAd == null) {
            Log.d("AD", "LOADING NEW AD");
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(context, context.getString(R.string.admob_reward_id),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("AD", loadAdError.getMessage());
                            // Leaving the field null lets the next call to loadRewardedAd retry.
                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            Log.d("AD", "onAdFailedToLoad");
                        }
                    });
        }
    }

    /**
     * used to convert from drawable to bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that has a bitmap hands back that bitmap directly, without drawing, so
        // the caller gets the drawable's own bitmap rather than a new one.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables without an intrinsic size, such as a ColorDrawable, report -1, so they are
        // painted into a single pixel.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap
            // will be created of
            // 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas, or the drawable paints at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The Android baseline is 160 dpi; for example, 10 dp on a 480 dpi screen gives 10 * 3 =
        // 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Only requests finalization and collection; the runtime may ignore both, so no memory is
     * guaranteed to be freed.
     */
    public static void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Returns null if the asset cannot be opened, and decodeStream also yields null for data it
     * cannot decode.
     */
    public static Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();

        InputStream inputStream;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            return null;
        }

        return bitmap;
    }

    /**
     * Resolves folderName under the external storage root and creates any missing parents; an
     * existing folder counts as success, and null comes back only when mkdirs fails.
     */
    public static String createFolder(String folderName) {
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator
                + folderName;
        File folder = new File(path);
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (success) {
            System.out.println("folder ok!");
            return path;
        } else {
            System.out.println("folder failed!");
            return null;
        }
    }

    public static File[] getAllPNGinPath(String path) {
        File dir = new File(path);
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                // The pattern must match the whole absolute path and is case-sensitive, so "a.png"
                // passes and "a.PNG" does not.
                return file.getAbsolutePath().matches(".*\\.png");
            }
        };

        // As with File.listFiles, the result is null when path is not a readable directory.
        return dir.listFiles(fileFilter);
    }

    private static void writeToFile(String path, String string) {
        // Uses the platform default charset. Failures are only logged, so callers get no signal
        // that the write failed; the writer is closed either way.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(
                path))) {
            outputStreamWriter.write(string);
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Decodes the PNG, turns it into a colour map and writes that map as JSON beside the image.
     * The output path is the lowercased input path with every "png" replaced, so "/Art/0001.PNG"
     * becomes "/art/0001.json".
     */
    public static String saveBitmapFileToJSON(File file) {
        ValnoRelColorMap valnoRelColorMap = ValnoRelPixerReader
                .colorsMapFromBitmap(BitmapFactory.decodeFile(file.getPath()));
        String jsonData = JSONify.from(valnoRelColorMap);
        String jsonPath = file.getPath().toLowerCase().replace("png", "json");

        writeToFile(jsonPath, jsonData);
        return jsonPath;
    }

    /**
     * Reads line by line and adds "\n" after every line, so CRLF input comes back with LF endings
     * and any non-empty result ends in a newline. Closing the reader also closes is.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Throws on a missing or unreadable file; loadColorsMapFromJSON catches that and returns null.
     */
    public static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        // Make sure you close all streams.
        fin.close();
        return ret;
    }

    public static String getStringFromAsset(String assetsPath, Context context) throws Exception {
        InputStream is = context.getAssets().open(assetsPath);
        String ret = convertStreamToString(is);
        // Make sure you close all streams.
        is.close();
        return ret;
    }

    /**
     * Expects a file holding width, height and map, where map is an array of columns read as
     * map[x][y]. For example, {"width":2,"height":1,"map":[[c0],[c1]]} gives map[0][0] = c0 and
     * map[1][0] = c1. A missing key makes getInt or getJSONArray throw JSONException, which is
     * caught, so null is returned.
     */
    public static ValnoRelColorMap loadColorsMapFromJSON(String filePath) {
        // get json
        String jsonString = null;
        try {
            jsonString = getStringFromFile(filePath);
        } catch (Exception e) {
            // Read failures are only printed; jsonString stays null and the method falls through
            // to return null.
            e.printStackTrace();
        }
        ValnoRelColorMap valnoRelColorMap = null;

        if (jsonString != null) {
            try {
                JSONObject rootJSON = new JSONObject(jsonString);
                int width = rootJSON.getInt("width");
                int height = rootJSON.getInt("height");
                // Cells that the JSON arrays do not cover keep the value 0.
                int[][] map = new int[width][height] ;
                JSONArray mapJSON = rootJSON.getJSONArray("map");
                for (int x = 0; x < mapJSON.length(); x++) {
                    JSONArray xJSON = mapJSON.getJSONArray(x);
                    for (int y = 0; y < xJSON.length(); y++) {
                        int pixelColor = xJSON.getInt(y);
                        map[x][y] = pixelColor;
                    }
                }
                valnoRelColorMap = new ValnoRelColorMap(map, width, height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return valnoRelColorMap;
    }

    /**
     * Parses exactly as loadColorsMapFromJSON does, but reads the text from an asset path instead
     * of a file.
     */
    public static ValnoRelColorMap loadColorsMapFromJSONFromAssets(Context context,String assetPath) {
        String jsonString = null;
        try {
            jsonString = getStringFromAsset(assetPath, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ValnoRelColorMap valnoRelColorMap = null;

        if (jsonString != null) {
            try {
                JSONObject rootJSON = new JSONObject(jsonString);
                int width = rootJSON.getInt("width");
                int height = rootJSON.getInt("height");
                int[][] map = new int[width][height] ;
                JSONArray mapJSON = rootJSON.getJSONArray("map");
                for (int x = 0; x < mapJSON.length(); x++) {
                    JSONArray xJSON = mapJSON.getJSONArray(x);
                    for (int y = 0; y < xJSON.length(); y++) {
                        int pixelColor = xJSON.getInt(y);
                        map[x][y] = pixelColor;
                    }
                }
                valnoRelColorMap = new ValnoRelColorMap(map, width, height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return valnoRelColorMap;
    }


    /**
     * Easy and normal pictures are always loaded; hard and extreme ones only when type is ALL.
     * Icons, flags, food and travel need their own calls.
     */
    public static void loadImages(Context context, int type) {
        // Created first and not kept; the picture loads below do not use it directly.
        new ValnoRelColorMapIO(context);
        loadEasy(context);
        loadNormal(context);
        if (type == ALL) {
            loadHard(context);
            loadExtreme(context);
        }

    }

    /**
     * Adds names 0000.png to 0049.png: an index under 10 gets "000" + i, so 3 gives "0003.png",
     * and other indexes get "00" + i, so 12 gives "0012.png".
     */
    public static void loadEasy(Context context) {
        if (sEasyLoaded)
            return;
        for (int i = 0; i < EASY; i++) {
            String filetype = i < 10 ? "000" + i : (i < 100 ? "00" + i : "0" + i);
            filetype += ".png";
            // Every name goes into imagesPath, but the image list gets only images whose notNULL
            // check passes, so the two lists can differ in length.
            ZVectorApplication.getInstance(context).imagesPath.add(filetype);
            ValnoRelPixerImg img = new ValnoRelPixerImg(context, filetype);
            if (img.notNULL()) {
                ZVectorApplication.getInstance(context).valnoRelPixerImgs.add(img);
            }
            // Marks the image as needing an ad when its index is in the easy list; for example, i
            // = 4 matches "-4-".
            if (easyWatchAdIndexes.contains("-" + i + "-")) {
                img.enableWatchAds(true);
            }
        }
        sEasyLoaded = true;
    }

    public static void loadNormal(Context context) {
        if (sNormalLoaded)
            return;
        for (int i = 0; i < NORMAL; i++) {
            // Names run from 1000.png to 1056.png, so 5 gives "1005.png" and 42 gives "1042.png";
            // two digits are enough because NORMAL is below 100.
            String filetype = i < 10 ? "100" + i : "10" + i;
            filetype += ".png";
            ZVectorApplication.getInstance(context).imagesPath.add(filetype);
            ValnoRelPixerImg img = new ValnoRelPixerImg(context, filetype);
            if (img.notNULL()) {
                ZVectorApplication.getInstance(context).valnoRelPixerImgs.add(img);

            }
            if (normalWatchAdIndexes.contains("-" + i + "-")) {
                img.enableWatchAds(true);
            }
        }
        sNormalLoaded = true;
    }

    /**
     * Clears only the guards. The lists in ZVectorApplication are untouched, so a load after this
     * call appends another copy unless the caller has emptied them.
     */
    public static void resetStatus() {
        sEasyLoaded = false;
        sNormalLoaded = false;
        sHardLoaded = false;
        sExtremeLoaded = false;
        sIconLoaded = false;
        sFlagLoaded = false;
        sFoodLoaded = false;
        sTravelLoaded = false;
    }

    /**
     * Follows the same pattern with prefix 2, giving names 2000.png to 2085.png, with ad flags
     * taken from hardWatchAdIndexes.
     */
    public static void loadHard(Context context) {
        if (sHardLoaded)
            return;
        for (int i = 0; i < HARD; i++) {
            String filetype = i < 10 ? "200" + i : "20" + i;
            filetype += ".png";
            ZVectorApplication.getInstance(context).imagesPath.add(filetype);
            ValnoRelPixerImg img = new ValnoRelPixerImg(context, filetype);
            if (img.notNULL()) {
                ZVectorApplication.getInstance(context).valnoRelPixerImgs.add(img);
            }
            if (hardWatchAdIndexes.contains("-" + i + "-")) {
                img.enableWatchAds(true);
            }
        }
        sHardLoaded = true;
    }

    /**
     * Uses prefix 3, giving names 3000.png to 3064.png.
     */
    public static void loadExtreme(Context context) {
        if (sExtremeLoaded)
            return;
        for (int i = 0; i < EXTREME; i++) {
            String filetype = i < 10 ? "300" + i : "30" + i;
            filetype += ".png";
            ZVectorApplication.getInstance(context).imagesPath.add(filetype);
            ValnoRelPixerImg img = new ValnoRelPixerImg(context, filetype);
            if (img.notNULL()) {
                ZVectorApplication.getInstance(context).valnoRelPixerImgs.add(img);
            }
            if (extremeWatchAdIndexes.contains("-" + i + "-")) {
                img.enableWatchAds(true);
            }
        }
        sExtremeLoaded = true;
    }

    /**
     * The four special categories use prefixes 4 to 7 and take their ad flags from
     * specialWatchAdIndexes; icons, for example, run from 4000.png to 4019.png.
     */
    public static void loadIcons(Context context) {
        if (sIconLoaded)
            return;
        for (int i = 0; i < ICONS; i++) {
            String filetype = i < 10 ? "400" + i : "40" + i;
            filetype += ".png";
            ZVectorApplication.getInstance(context).imagesPath.add(filetype);
            ValnoRelPixerImg img = new ValnoRelPixerImg(context, filetype);
            if (img.notNULL()) {
                ZVectorApplication.getInstance(context).valnoRelPixerImgs.add(img);
            }
            if (specialWatchAdIndexes.contains("-" + i + "-")) {
                img.enableWatchAds(true);
            }
        }
        sIconLoaded = true;
    }

    public static void loadFlag(Context context) {
        if (sFlagLoaded)
            return;
        for (int i = 0; i < FLAG; i++) {
            String filetype = i < 10 ? "500" + i : "50" + i;
            filetype += ".png";
            ZVectorApplication.getInstance(context).imagesPath.add(filetype);
            ValnoRelPixerImg img = new ValnoRelPixerImg(context, filetype);
            if (img.notNULL()) {
                ZVectorApplication.getInstance(context).valnoRelPixerImgs.add(img);
            }
            if (specialWatchAdIndexes.contains("-" + i + "-")) {
                img.enableWatchAds(true);
            }
        }
        sFlagLoaded = true;
    }

    public static void loadFood(Context context) {
        if (sFoodLoaded)
            return;
        for (int i = 0; i < FOOD; i++) {
            String filetype = i < 10 ? "600" + i : "60" + i;
            filetype += ".png";
            ZVectorApplication.getInstance(context).imagesPath.add(filetype);
            ValnoRelPixerImg img = new ValnoRelPixerImg(context, filetype);
            if (img.notNULL()) {
                ZVectorApplication.getInstance(context).valnoRelPixerImgs.add(img);
            }
            if (specialWatchAdIndexes.contains("-" + i + "-")) {
                img.enableWatchAds(true);
            }
        }
        sFoodLoaded = true;
    }

    public static void loadTravel(Context context) {
        if (sTravelLoaded)
            return;
        for (int i = 0; i < TRAVEL; i++) {
            String filetype = i < 10 ? "700" + i : "70" + i;
            filetype += ".png";
            ZVectorApplication.getInstance(context).imagesPath.add(filetype);
            ValnoRelPixerImg img = new ValnoRelPixerImg(context, filetype);
            if (img.notNULL()) {
                ZVectorApplication.getInstance(context).valnoRelPixerImgs.add(img);
            }
            if (specialWatchAdIndexes.contains("-" + i + "-")) {
                img.enableWatchAds(true);
            }
        }
        sTravelLoaded = true;
    }

    /**
     * Shows the cached ad when one is ready; otherwise it only logs, and listener is never called.
     * context must be an Activity because of the cast before show.
     */
    public static void showDialogRewardedVideoAd(final Context context, int reason, final OnUserEarnedRewardListener listener) {
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mRewardedAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (pDialog != null) {
                        pDialog.hide();
                    }
                    mRewardedAd = null;
                    loadRewardedAd(context);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });

            // The caller's listener is invoked only from this callback, that is, only when the ad
            // reports an earned reward.
            mRewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("TAG", "The user earned the reward.");
                    listener.onUserEarnedReward(rewardItem);

                }
            });

        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }


    private static ProgressDialog pDialog;

    /**
     * Shows a dialog with a single OK button that just cancels it; nothing is reported back to the
     * caller.
     */
    public static void showDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create().show();
    }

    /**
     * Checks the active network only: true while it is connected or still connecting, false when
     * there is no active network.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    public static void gotoChannel(Context context, String developerId) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://dev?id=" + developerId)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/dev?id="
                            + developerId)));
        }
    }

    /**
     * Uses the same fallback as gotoChannel, pointing at one app's details page.
     */
    public static void gotoApp(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
