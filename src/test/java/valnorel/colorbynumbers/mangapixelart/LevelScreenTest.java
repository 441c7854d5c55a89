/*
 * Robolectric tests of the level choice screen: its four tabs of picture grids and their badges,
 * interstitial requests, drawer links, rewarded unlocking, progress carried back from a game,
 * daily reminders, and ads that fail. open() loads pictures as the loading screen does, builds the
 * screen and waits until all four pages hold six loaded pictures. The helpers reach the private
 * list of page RecyclerViews by reflection and find items through their view holders, so they need
 * a laid-out screen. Some tests swap a static ad field by reflection and put it back afterwards,
 * because statics outlive a test in one JVM.
 */
package valnorel.colorbynumbers.mangapixelart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelGamingActivity;
import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelLevelChooseActivity;
import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelLoadingActivity;
import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelPrivacyActivity;
import valnorel.colorbynumbers.mangapixelart.Adapter.ValnoRelImageAdapter;
import valnorel.colorbynumbers.mangapixelart.Receiver.ValnoRelReceiver;
import valnorel.colorbynumbers.mangapixelart.Util.Tools.CTool;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelLevel;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixel;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerImg;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.AppOpenManager;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorApplication;
import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelGamingView;
import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelGridImageView;

@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {
    /**
     * Kept so that tests can pause, stop and restart the level screen around a game, as the system
     * does when another screen covers it.
     */
    private ActivityController<ValnoRelLevelChooseActivity> controller;
    private ValnoRelLevelChooseActivity level;

    @Before
    public void setUp() {
        Host.newProcess();
    }

    /** The level screen as the loading screen leaves it: levels 0 and 1 loaded. */
    private void open() {
        // Only the pictures loaded here exist before the screen opens, so pages 2 and 3 depend on
        // the wait below to fill.
        CTool.loadImages(Host.app(), 0);
        controller = Robolectric.buildActivity(ValnoRelLevelChooseActivity.class).setup();
        level = controller.get();
        waitForAllLevels(level);
    }

    /**
     * Reads the private mRecyclerListView, one RecyclerView per tab; the cast is unchecked because
     * Field.get returns Object.
     */
    @SuppressWarnings("unchecked")
    static List<RecyclerView> pages(ValnoRelLevelChooseActivity level) {
        try {
            Field field = ValnoRelLevelChooseActivity.class.getDeclaredField("mRecyclerListView");
            field.setAccessible(true);
            return (List<RecyclerView>) field.get(level);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so callers need not declare checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    static List<ValnoRelLevel> pictures(ValnoRelLevelChooseActivity level, int page) {
        return ((ValnoRelImageAdapter) pages(level).get(page).getAdapter()).getListItem();
    }

    static void waitForAllLevels(ValnoRelLevelChooseActivity level) {
        // Holds only when each of the four pages has exactly six items and every item reports
        // itself loaded.
        Host.waitFor("four loaded levels", () -> {
            for (int page = 0; page < 4; page++) {
                List<ValnoRelLevel> pictures = pictures(level, page);
                if (pictures.size() != 6 || !pictures.stream().allMatch(ValnoRelLevel::isLoaded)) return false;
            }
            return true;
        });
        // The extra 500 ms lets the grids bind views after their data arrives; item() relies on a
        // bound holder at the position it asks for.
        Host.idle(500);
    }

    private RecyclerView.ViewHolder item(int page, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so
        // badge and tapPicture fail there with a NullPointerException.
        return pages(level).get(page).findViewHolderForAdapterPosition(position);
    }

    private String badge(int page, int position) {
        return ((TextView) item(page, position).itemView.findViewById(R.id.progress_text)).getText().toString();
    }

    private void tapPicture(int page, int position) {
        item(page, position).itemView.findViewById(R.id.image_content).performClick();
    }

    @Test
    public void fourTabsOfTwoColumnGridsWithBadges() {
        open();
        assertTrue(level.getSupportActionBar().isShowing());
        ViewPager pager = level.findViewById(R.id.viewpager);
        String[] titles = {"Beginner", "Skilled", "Proficient", "Advanced"};
        for (int page = 0; page < 4; page++) {
            assertEquals(titles[page], pager.getAdapter().getPageTitle(page));
            for (ValnoRelLevel picture : pictures(level, page)) {
                // getPositionInList indexes the application's global picture list, not the page.
                ValnoRelPixerImg img = Host.zApp().valnoRelPixerImgs.get(picture.getPositionInList());
                // File names start with the page number; the picture at position 0 of page 1 is
                // 1000.png, for example.
                assertTrue(img.getPath().startsWith(String.valueOf(page)));
                // Cell (8, 8) of the colour map must equal pixel (8, 8) of the thumbnail, so the
                // thumbnail has one bitmap pixel per cell.
                assertEquals("drawn from its colour map", img.getCombineMap().getPixel(8, 8), picture.getBitmap().getPixel(8, 8));
            }
        }
        assertEquals("NEW", badge(0, 0));
        // Position 2 of page 0 is the ad-locked picture that the unlock test below taps.
        assertEquals("AD", badge(0, 2));

        ShadowLog.clear();
        pager.setCurrentItem(1);
        Host.idle(600);
        // 600 ms covers the popup's 500 ms show delay; a matching log line proves a tab change
        // asked for an interstitial.
        assertTrue(askedForAnInterstitial());

        ValnoRelGridImageView wide = new ValnoRelGridImageView(level);
        wide.setBitmap(Bitmap.createBitmap(320, 16, Bitmap.Config.ARGB_8888));
        // A 320 px bitmap set on the grid image view keeps its 320 px width rather than being
        // shrunk to the 300 px box.
        assertEquals("wider than the 300 px box, it keeps its size", 320, ((BitmapDrawable) wide.getDrawable()).getBitmap().getWidth());
    }

    /** With the ads stand-in, an interstitial asked for ends in the popup's log line. */
    private static boolean askedForAnInterstitial() {
        // Ads in these tests never fill, so every show request ends in the popup's "wasn't ready"
        // log line.
        return ShadowLog.getLogsForTag("ValnoRelAdmobPopup").stream().anyMatch(log -> log.msg.contains("wasn't ready"));
    }

    @Test
    public void interstitialsAreAskedForAgainAfterAGameIsClosed() {
        open();
        paintACellInTheFirstPicture();
        ShadowLog.clear();
        ((ViewPager) level.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.idle(600);
        // Checked after a game was opened and closed, so returning from a game does not stop the
        // requests.
        assertTrue("a tab change asks", askedForAnInterstitial());

        ShadowLog.clear();
        Host.openPicture(1);
        // openPicture already idles 100 ms, so 600 ms in all passes the 500 ms show delay.
        Host.idle(500);
        assertTrue("the next game's start asks", askedForAnInterstitial());
    }

    private Intent drawerItem(int position) {
        ListView items = level.findViewById(R.id.navList);
        // Clicks the row at that position; the next started intent is returned and consumed, or
        // null if nothing started.
        items.performItemClick(items.getChildAt(position), position, position);
        return Host.nextStarted();
    }

    @Test
    public void drawerItemsOpenStoreTheirPrivacyScreenAndGroup() throws Exception {
        open();
        ((DrawerLayout) level.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // In order, the four rows link to the developer's store page, this app's store page, the
        // privacy screen and the group page on the web.
        assertEquals("market://dev?id=Night+Crawer", drawerItem(0).getDataString());
        assertEquals("market://details?id=" + level.getPackageName(), drawerItem(1).getDataString());
        Intent privacy = drawerItem(2);
        assertEquals(ValnoRelPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(drawerItem(3).getDataString().startsWith("https://www.facebook.com/groups/"));

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(level.getPackageManager()).installPackage(facebook);
        assertTrue(drawerItem(3).getDataString().startsWith("fb://group/"));

        TextView text = Robolectric.buildActivity(ValnoRelPrivacyActivity.class, privacy).setup().get().findViewById(R.id.privacy_text);
        try (InputStream artist = Host.app().getAssets().open("artist.txt")) {
            // The privacy text must be artist.txt exactly, read as UTF-8 from the assets.
            assertEquals(new String(artist.readAllBytes(), StandardCharsets.UTF_8), text.getText().toString());
        }
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
    }

    @Test
    public void rateUsFallsBackToTheWebWithoutAStore() {
        open();
        String web = "https://play.google.com/store/apps/details?id=" + level.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web store URL resolves, and it resolves to a made-up browser.
        shadowOf(level.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(Host.app()).checkActivities(true);
        assertEquals(web, drawerItem(1).getDataString());
    }

    @Test
    public void aFreePictureOpensTheGameAtItsIndex() {
        open();
        tapPicture(1, 0);
        Intent game = Host.nextStarted();
        assertEquals(ValnoRelGamingActivity.class.getName(), game.getComponent().getClassName());
        // The "path" extra is an index into the global picture list; here it points at 1000.png.
        assertEquals("1000.png", Host.zApp().valnoRelPixerImgs.get(game.getIntExtra("path", -1)).getPath());
    }

    @Test
    public void anAdLockedPictureOpensOnlyFromTheRewardCallback() throws Exception {
        open();
        tapPicture(0, 2);
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("UNLOCK ART", title(unlock));
        unlock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        // The positive button asks for a rewarded ad, and no ad ever loads in these tests, so no
        // game may start.
        assertNull("the ads stand-in never rewards", Host.nextStarted());

        Field cached = CTool.class.getDeclaredField("mRewardedAd");
        cached.setAccessible(true);
        // Putting a RewardingAd into CTool's static mRewardedAd makes the next unlock use it
        // instead of loading one.
        cached.set(null, new RewardingAd());
        try {
            tapPicture(0, 2);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.idle(100);
            AlertDialog unlocked = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("YOU UNLOCKED THE PICTURE", title(unlocked));
            unlocked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.idle(100);
            // Pressing the second dialog's button opens the game at index 2, and the picture no
            // longer needs an ad afterwards.
            assertEquals(2, Host.nextStarted().getIntExtra("path", -1));
            assertFalse(Host.zApp().valnoRelPixerImgs.get(2).isWatchAds());
        } finally {
            // The static field is set back to null so later tests do not find the rewarding ad.
            cached.set(null, null);
        }
    }

    private static String title(AlertDialog dialog) {
        // Dialog titles live in the appcompat view with the alertTitle id.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** A rewarded ad that a test, never the ads stand-in, makes: it rewards at once. */
    private static final class RewardingAd extends RewardedAd {
        /**
         * No callback is kept, because show below pays out at once and never closes.
         */
        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public void show(android.app.Activity activity, OnUserEarnedRewardListener listener) {
            // Hands a reward to the listener straight away, as a watched ad would.
            listener.onUserEarnedReward(new RewardItem() {
                public int getAmount() {
                    return 1;
                }

                public String getType() {
                    return "unlock";
                }
            });
        }
    }

    /** Opens the first picture of the grid, paints a cell and closes the game as the user does. */
    private ValnoRelPixel paintACellInTheFirstPicture() {
        tapPicture(0, 0);
        // The level screen is paused and stopped first, as the system does when the game covers
        // it.
        controller.pause().stop();
        ActivityController<ValnoRelGamingActivity> game = Robolectric.buildActivity(ValnoRelGamingActivity.class, Host.nextStarted()).setup();
        // 600 ms of looper time lets the game screen set up its view before a cell is picked.
        Host.idle(600);
        ValnoRelGamingView view = game.get().findViewById(R.id.gamingView);
        // The first cell of the first entry in the view's pixel list is the one painted.
        ValnoRelPixel cell = view.getListPixel().get(0).getCreativeCTPixels().get(0);
        // tapCell places the tap from the cell's x and y with the first scale of a 16x16 picture.
        Host.tapCell(view, cell);
        game.get().finish();
        game.pause().stop().destroy();
        // Restarting runs the level screen's return path, which the progress and refresh tests
        // depend on.
        controller.restart().start().resume();
        return cell;
    }

    @Test
    public void theGridShowsTheProgressMadeInTheGame() {
        open();
        ValnoRelPixel cell = paintACellInTheFirstPicture();
        // After one painted cell, the first picture's badge must change to 1%.
        Host.waitFor("the new progress", () -> badge(0, 0).equals("1%"));
        // The thumbnail pixel at the painted cell's coordinates must equal the colour map's value
        // there.
        assertEquals("the painted cell shows in the grid", Host.zApp().valnoRelPixerImgs.get(0).getValnoRelColorMap().getPixel(cell.getX(), cell.getY()),
                pictures(level, 0).get(0).getBitmap().getPixel(cell.getX(), cell.getY()));
    }

    @Test
    public void aPictureTappedOnOnePageIsNotRefreshedOnAnother() throws Exception {
        open();
        paintACellInTheFirstPicture();
        ((ViewPager) level.findViewById(R.id.viewpager)).setCurrentItem(1);
        boolean[] refreshed = {false};
        // Any item-range change on page 1's adapter after this point flips the flag.
        pages(level).get(1).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                refreshed[0] = true;
            }
        });
        // Pausing and resuming triggers the refresh that must touch only the page holding the
        // painted picture.
        controller.pause().resume();
        // Real sleeps alternate with looper idling so that work from background threads has a
        // chance to arrive.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            Host.idle(50);
        }
        assertFalse(refreshed[0]);
    }

    @Test
    public void dailyRemindersReachTheReceiverWhichNotifies() throws Exception {
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        open();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
        // Three alarms, and the request code of each (0, 1 or 2) indexes the expected hour: 8, 11
        // or 20.
        assertEquals(3, alarms.getScheduledAlarms().size());
        int[] hours = {8, 11, 20};
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(hours[shadowOf(alarm.operation).getRequestCode()], at.get(Calendar.HOUR_OF_DAY));
            // Each alarm repeats once per day and targets ValnoRelReceiver.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            assertEquals(ValnoRelReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }

        // the system delivers the alarm to the receiver its intent names
        Intent fired = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                .onReceive(Host.app(), fired);
        // The receiver, built from the class in the first alarm's intent and given that intent,
        // must have posted a notification under ID_NOTIFICATION.
        Notification reminder = shadowOf(notifications).getNotification(ValnoRelLevelChooseActivity.ID_NOTIFICATION);
        // The text is notification_message followed by a space and a two-char surrogate pair.
        assertEquals(Host.app().getString(R.string.notification_message) + " \uD83D\uDE0D",
                reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the reminder opens the loading screen.
        assertEquals(ValnoRelLoadingActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        Robolectric.buildActivity(ValnoRelLevelChooseActivity.class).setup();
        // Building a new level screen cancels the reminder.
        assertNull("opening the level screen clears it", shadowOf(notifications).getNotification(ValnoRelLevelChooseActivity.ID_NOTIFICATION));
    }

    @Test
    public void adsEndInTheStandInsNoFillAndTheScreensGoOn() {
        // Runs the androidx.startup provider as a real launch would, so the initializers it lists
        // run before the screen opens.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ShadowLog.clear();
        open();
        // The banner container stays empty because no ad fills.
        assertEquals(0, ((LinearLayout) level.findViewById(R.id.ad_container)).getChildCount());
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(log -> log.msg.startsWith("onAdFailedToLoad")));
        // The popup's load failure logs the ad error's message, which here contains "No fill".
        assertTrue(ShadowLog.getLogsForTag("ValnoRelAdmobPopup").stream().anyMatch(log -> log.msg.contains("No fill")));
    }

    @Test
    public void anAppOpenAdThatFailsToShowIsDroppedAndAnotherAskedFor() throws Exception {
        Field field = ZVectorApplication.class.getDeclaredField("appOpenManager");
        field.setAccessible(true);
        // The app-open manager is read from ZVectorApplication's static field, and its private
        // loaded ad is replaced by one that fails to show.
        AppOpenManager manager = (AppOpenManager) field.get(null);
        Field ad = AppOpenManager.class.getDeclaredField("appOpenAd");
        ad.setAccessible(true);
        ad.set(manager, new FailingAd());
        ShadowLog.clear();
        manager.showAdIfAvailable();
        // Right after the failed show, the manager must report no ad available, so the failing ad
        // was dropped.
        assertFalse(manager.isAdAvailable());
        Host.idle(100);
        // After 100 ms of looper time a new load has been tried, which shows up as a load failure
        // in the log.
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(log -> log.msg.startsWith("onAdFailedToLoad")));
    }

    /** An app open ad that a test, never the ads stand-in, makes: it loaded, but fails to show. */
    private static final class FailingAd extends AppOpenAd {
        /**
         * Kept so that show can report its failure through the callback the manager set.
         */
        private FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(android.app.Activity activity) {
            // Reports the failure at once, inside show itself, so the manager's failure path runs
            // before showAdIfAvailable returns.
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test"));
        }
    }
}
