/*
 * Builds a level-choosing screen of four swipeable pages, each a two-column grid of levels, with
 * tabs, a side drawer of links, a banner ad and three daily reminder alarms. onCreate creates the
 * pages in initViews, fills page 0's list in prepareData with entries holding blank bitmaps, then
 * LazyLoad(0) loads all images and paints the bitmaps off the main thread. Its onPostExecute calls
 * finishLoad, which does the same for pages 1 to 3. mRecyclerListView is indexed by level number,
 * and mPageSelected with mCurrentSelected lets onResume repaint the tapped level after returning
 * from it.
 */
package valnorel.colorbynumbers.mangapixelart.Activity;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import valnorel.colorbynumbers.mangapixelart.Adapter.ValnoRelColorPagerAdapter;
import valnorel.colorbynumbers.mangapixelart.Adapter.ValnoRelImageAdapter;
import valnorel.colorbynumbers.mangapixelart.R;
import valnorel.colorbynumbers.mangapixelart.Receiver.ValnoRelReceiver;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorMap;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelLevel;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerImg;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerReader;
import valnorel.colorbynumbers.mangapixelart.Util.Tools.CTool;
import valnorel.colorbynumbers.mangapixelart.Util.ZAds.ValnoRelAdmobPopup;
import valnorel.colorbynumbers.mangapixelart.Util.ZAds.ValnoRelManager;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorApplication;

public class ValnoRelLevelChooseActivity extends AppCompatActivity{

    /**
     * Id of the notification cancelled at every start; MORNING, AFTERNOON and NIGHT are hours of
     * day on the 24-hour clock used by setAlarm.
     */
    public static final int ID_NOTIFICATION = 70;
    public static final int MORNING = 8;
    public static final int AFTERNOON = 11;
    public static final int NIGHT = 20;

    //Drawer
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ArrayAdapter<String> mAdapterDrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    //ViewPager & data
    private ArrayList<RecyclerView> mRecyclerListView = new ArrayList<>();
    /**
     * Number of pages; level numbers run 0 to 3 and index mRecyclerListView, the tabs and the
     * first character of image paths.
     */
    private final static int NUM_OF_LEVEL = 4;
    private SmartTabLayout mViewPagerTab;
    private ValnoRelColorPagerAdapter mAdapter;
    private ViewPager mViewpager;
    private ValnoRelColorMap mColorMap;

    /**
     * mCurrentSelected is -1 until an item is tapped, and it is the position within page
     * mPageSelected. It goes back to -1 when another page is selected; until then every later
     * resume refreshes that item again.
     */
    private int mCurrentSelected = -1, mPageSelected = 0;


    private AdView mAdView;
    private NotificationManager mNotificationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valnorel_level_activity_layout);
        // Reapplied in onWindowFocusChanged on each focus change, so the navigation bar hides
        // again after the user reveals it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        setupConsentInformation();

        //Notification
        cancelAlarm();
        // Request codes 0, 1 and 2 keep the three alarms apart, and each launch replaces its own
        // earlier copy instead of adding another.
        setAlarm(MORNING,0);
        setAlarm(AFTERNOON,1);
        setAlarm(NIGHT,2);

        //admob
        new ValnoRelManager(this);

        //Drawer
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Needs mDrawerLayout set first, since the toggle is attached to it.
        setupDrawer();
        mDrawerList = findViewById(R.id.navList);
        addDrawerItems();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cases follow the order of drawerItems in addDrawerItems. Reordering one requires
                // reordering the other.
                switch (position)
                {
                    case 0:
                        CTool.gotoChannel(ValnoRelLevelChooseActivity.this,"Night+Crawer");
                        break;
                    case 1:
                        CTool.gotoApp(ValnoRelLevelChooseActivity.this,getPackageName());
                        break;
                    case 2:
                        startActivity(new Intent(ValnoRelLevelChooseActivity.this, ValnoRelPrivacyActivity.class));
                        break;
                    case 3:
                        try {
                            // getPackageInfo throws when the app is absent, and a failing
                            // startActivity also lands in the catch, so both cases fall back to
                            // the web link.
                            getPackageManager().getPackageInfo("com.facebook.katana", 0);
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/000000000000000")));
                        }catch (Exception e){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/000000000000000")));
                        }
                }
            }
        });

        //Ads
        mAdView = new AdView(this);
        final LinearLayout layout = findViewById(R.id.ad_container);
        if (layout != null)
        {
            mAdView.setAdUnitId(getString(R.string.admob_banner_id_game));
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // onAdLoaded can fire again when the banner refreshes; adding a view that
                    // already has a parent would throw, so it is added only once.
                    if (mAdView.getParent() == null)
                        layout.addView(mAdView);
                }
            });
            mAdView.loadAd(new AdRequest.Builder().build());
        }

        //ViewPager & ViewPager Adapter
        mViewpager = findViewById(R.id.viewpager);
        // With a limit of four, every page stays attached and keeps its grid while swiping.
        mViewpager.setOffscreenPageLimit(NUM_OF_LEVEL);
        // The list is still empty here; initViews fills it and then calls notifyDataSetChanged.
        mAdapter = new ValnoRelColorPagerAdapter(this,mRecyclerListView);
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mPageSelected = i;
                // A tap recorded on the previous page no longer matches this page's list, so it is
                // dropped.
                mCurrentSelected = -1;
                // The casts rely on each tab view being a TextView.
                for (int j = 0; j < NUM_OF_LEVEL; j++)
                    ((TextView)mViewPagerTab.getTabAt(j)).setTextColor(ValnoRelLevelChooseActivity.this.getResources().getColor(R.color.tab_unselected));
                ((TextView)mViewPagerTab.getTabAt(i)).setTextColor(ValnoRelLevelChooseActivity.this.getResources().getColor(R.color.tab_selected));
                ValnoRelAdmobPopup.showInterstitial();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Must run before prepareData, which reads the adapters created here, and before any page
        // change, which uses mViewPagerTab.
        initViews();

        //init data
        prepareData(0,((ValnoRelImageAdapter) mRecyclerListView.get(0).getAdapter()).getListItem());
        new LazyLoad(0).execute();
    }

    private void setupConsentInformation() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        // Both callbacks are empty, so the result of the update is not acted on here.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    private void cancelAlarm()
    {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(ID_NOTIFICATION);
    }

    /**
     * Daily reminder at the given hour. The request code is type, so a later call replaces the same
     * alarm; a time already past today starts tomorrow.
     */
    private void setAlarm(int hour, int type)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Example: called at 14:30 with hour 11, today's 11:00 is past, so the first alarm is
        // tomorrow at 11:00; with hour 20 it is today at 20:00. Called at exactly 08:00:00, the <=
        // moves hour 8 to tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        // FLAG_IMMUTABLE is required for apps targeting Android 12 and later, and
        // FLAG_UPDATE_CURRENT reuses the pending intent for the same request code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, type,
                new Intent(this, ValnoRelReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device; on API 19 and later repeating alarms are inexact, so
        // delivery can drift from the exact hour.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void setupDrawer()
    {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,  R.string.drawer_open, R.string.studio_name) {
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                // Makes the options menu rebuild whenever the drawer changes state.
                invalidateOptionsMenu();
            }
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Lets the toggle follow drawer slides so the indicator matches the drawer.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button by opening or closing the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addDrawerItems() {
        String[] drawerItems = {"More Game", "Rate Us", "Policy Privacy", "Join Group"};
        mAdapterDrawer = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, drawerItems);
        mDrawerList.setAdapter(mAdapterDrawer);
    }

    private void initViews()
    {
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < NUM_OF_LEVEL; i++)
        {
            // Inflated with no parent because the pager adapter attaches each page itself.
            final RecyclerView view = (RecyclerView) inflater.inflate(R.layout.valnorel_image_layout,null);
            view.setLayoutManager(new GridLayoutManager(ValnoRelLevelChooseActivity.this,2));
            // Starts empty; prepareData later appends levels to the list the adapter's getListItem
            // returns.
            ArrayList<ValnoRelLevel> puzzleImages = new ArrayList<>();
            ValnoRelImageAdapter adapter = new ValnoRelImageAdapter(ValnoRelLevelChooseActivity.this,puzzleImages);

            view.setItemViewCacheSize(10);
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            adapter.setOnItemClickListener(new ValnoRelImageAdapter.OnClickItemListener() {
                @Override
                public void onItemClick(int position) {
                    mCurrentSelected = position;
                    // Blocks further taps on this page until onResume re-enables clicks on the
                    // current page.
                    view.setClickable(false);
                }
            });
            view.setAdapter(adapter);
            mRecyclerListView.add(view);
        }
        mAdapter.notifyDataSetChanged();
        mViewPagerTab = findViewById(R.id.viewpagertab);
        mViewPagerTab.setBackgroundResource(R.color.colorPrimary);
        // Tabs are built from the adapter's pages, so this must follow the notifyDataSetChanged
        // above.
        mViewPagerTab.setViewPager(mViewpager);

        ((TextView)mViewPagerTab.getTabAt(0)).setTextColor(ValnoRelLevelChooseActivity.this.getResources().getColor(R.color.tab_selected));
    }

    /**
     * Copies each pixel of every level's color map into that level's bitmap; a 32 by 32 map takes
     * 1024 setPixel calls. Runs inside LazyLoad's background work.
     */
    private void loadData(ArrayList<ValnoRelLevel> levels)
    {
        for (int i = 0; i < levels.size(); i++)
            for (int x = 0; x < levels.get(i).getColorMap().getWidth(); x++)
                for (int y = 0; y < levels.get(i).getColorMap().getHeight(); y++) {
                    levels.get(i).getBitmap().setPixel(x, y, levels.get(i).getColorMap().getPixel(x, y));
                    levels.get(i).setIsLoaded(true);
                }
    }

    /**
     * Repaints one level's bitmap, then copies its progress and watch-ads flag from the
     * application's image list. It runs on the worker thread started in onResume, and rebuilds the
     * list through prepareData when it is empty.
     */
    private void loadDataAtPosition(final int pos, final ValnoRelImageAdapter recyclerAdapter, ArrayList<ValnoRelLevel> levels)
    {
                if(levels.size() == 0 || levels == null)
                    levels = prepareData(pos, levels);

                for (int x = 0; x < levels.get(pos).getColorMap().getWidth(); x++)
                    for (int y = 0; y < levels.get(pos).getColorMap().getHeight(); y++) {
                        levels.get(pos).getBitmap().setPixel(x, y, levels.get(pos).getColorMap().getPixel(x, y));
                        // getPositionInList is the index into valnoRelPixerImgs that
                        // prepareData stored.
                        levels.get(pos).setProgress(ZVectorApplication.getInstance(ValnoRelLevelChooseActivity.this).valnoRelPixerImgs.get(levels.get(pos).getPositionInList()).getProcess());
                        levels.get(pos).setRequireWatchAds(ZVectorApplication.getInstance(ValnoRelLevelChooseActivity.this).valnoRelPixerImgs.get(levels.get(pos).getPositionInList()).isWatchAds());
                    }


            // RecyclerView must be notified on the UI thread, while this method runs on a worker
            // thread.
            ValnoRelLevelChooseActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerAdapter.notifyItemChanged(pos);
                }
            });
    }

    /**
     * Adds one entry to levels for each image whose path starts with the digit lv; for lv 2, a
     * path beginning with "2" matches. Each entry gets a blank bitmap the size of its map, the
     * image's index i for later lookups, and a not-loaded flag. position counts matches, so finalI
     * is the new entry's index within this level when levels started empty.
     */
    private ArrayList<ValnoRelLevel> prepareData(final int lv,ArrayList<ValnoRelLevel> levels)
    {
        int position = 0;
        List<ValnoRelPixerImg> valnoRelPixerImgs = ZVectorApplication.getInstance(this).valnoRelPixerImgs;
        // When the application's image list is empty, images are reset and reloaded before
        // scanning.
        if(ZVectorApplication.getInstance(this).valnoRelPixerImgs == null||ZVectorApplication.getInstance(this).valnoRelPixerImgs.size() == 0){
            CTool.resetStatus();
            CTool.loadImages(this, CTool.ALL);
        }
        for (int i = 0; i < valnoRelPixerImgs.size(); i++) {
            if (valnoRelPixerImgs.get(i).getPath().substring(0, 1).equals(String.valueOf(lv))) {
                position++;
                mColorMap = valnoRelPixerImgs.get(i).getCombineMap();
                ValnoRelPixerReader.colorPixelListFromColorMap(mColorMap);
                // ARGB_8888 uses four bytes per pixel, so each bitmap takes width times height
                // times 4 bytes.
                final Bitmap bitmap = Bitmap.createBitmap(mColorMap.getWidth(), mColorMap.getHeight(), Bitmap.Config.ARGB_8888);
                levels.add(new ValnoRelLevel(lv,bitmap,i,mColorMap, valnoRelPixerImgs.get(i).getProcess(),false, valnoRelPixerImgs.get(i).isWatchAds()));
                final int finalI = position - 1;
                // prepareData also runs on the worker thread through loadDataAtPosition, so the
                // notify is posted to the UI thread; on the main thread it runs at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerListView.get(lv).getAdapter().notifyItemChanged(finalI);
                    }
                });
            }
        }
        return levels;
    }

    private void init()
    {
        // Fills the application's shared image list that prepareData scans; called only from
        // LazyLoad's background work for level 0.
        CTool.loadImages(this, CTool.ALL);
    }

    @Override
    protected void onResume() {
        if (mAdView != null)
            mAdView.resume();
        // Re-enables taps disabled by the item click listener, but only on the page now shown.
        mRecyclerListView.get(mPageSelected).setClickable(true);
        // A tap was recorded, so the returned-to level is repainted off the main thread with its
        // new progress.
        if (mCurrentSelected != -1){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadDataAtPosition(mCurrentSelected, (ValnoRelImageAdapter) (mRecyclerListView.get(mPageSelected).getAdapter()),((ValnoRelImageAdapter) mRecyclerListView.get(mPageSelected).getAdapter()).getListItem());
                }
            }).start();
        }
        super.onResume();
    }

    /**
     * Called from LazyLoad(0).onPostExecute, after init has loaded the images. The three tasks run
     * one after another on AsyncTask's default serial executor.
     */
    public void finishLoad()
    {
        prepareData(1, ((ValnoRelImageAdapter) mRecyclerListView.get(1).getAdapter()).getListItem());
        prepareData(2, ((ValnoRelImageAdapter) mRecyclerListView.get(2).getAdapter()).getListItem());
        prepareData(3, ((ValnoRelImageAdapter) mRecyclerListView.get(3).getAdapter()).getListItem());
        new LazyLoad(1).execute();
        new LazyLoad(2).execute();
        new LazyLoad(3).execute();
    }

    @Override
    protected void onPause() {
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator after state restore so it matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Paints one page's bitmaps in the background; the level 0 task also loads images first and
     * then starts the other pages through finishLoad.
     */
    private class LazyLoad extends AsyncTask<Object, Void, Void> {
        private int level;
        public LazyLoad(int level) {
            this.level = level;
        }

        @Override
        protected Void doInBackground(Object... objects) {
            if (level == 0)
                init();
            loadData(((ValnoRelImageAdapter) mRecyclerListView.get(level).getAdapter()).getListItem());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if(level == 0)
                finishLoad();

        }
    }
}
