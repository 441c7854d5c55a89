package valnorel.colorbynumbers.mangapixelart;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelGamingActivity;
import valnorel.colorbynumbers.mangapixelart.Util.Tools.CTool;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixel;
import valnorel.colorbynumbers.mangapixelart.Util.ZAds.ValnoRelServerConfig;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorApplication;

/** The host's part in the tests: a fresh process, sounds, time, touches. */
public final class Host {
    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ZVectorApplication zApp() {
        return ZVectorApplication.getInstance(app());
    }

    /** Statics outlive a test in one JVM; in a new process of the app they start over. */
    public static void newProcess() {
        CTool.resetStatus();
        ValnoRelServerConfig.onResume();
        for (int id : new int[]{R.raw.color_sound, R.raw.complete_sound, R.raw.level_complete_sound}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(),
                    Uri.parse("android.resource://" + app().getPackageName() + "/" + id)),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the app's background threads run until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            if (condition.getAsBoolean()) return;
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens picture number path, with the pictures loaded as the loading screen loads them. */
    public static ActivityController<ValnoRelGamingActivity> openPicture(int path) {
        CTool.loadImages(app(), CTool.ALL);
        ActivityController<ValnoRelGamingActivity> game = Robolectric.buildActivity(ValnoRelGamingActivity.class,
                new Intent(app(), ValnoRelGamingActivity.class).putExtra("path", path)).setup();
        idle(100);
        return game;
    }

    /** Draws the view n times, as the screen would on n frames. */
    public static void frames(View view, int n) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) view.draw(canvas);
    }

    /** The first scale of a 16x16 picture in the game view: its 16 px cells fitted into 60% of the view. */
    public static float pictureScale(View game) {
        return Math.min(game.getWidth() * 0.6f / (16 * 16), game.getHeight() * 0.6f / (16 * 16));
    }

    /** Taps a cell of the picture as first shown, its left edge moved to left. */
    public static void tapCell(View game, ValnoRelPixel cell, float left) {
        float scale = pictureScale(game);
        tap(game, left + (cell.getX() + 0.5f) * 16 * scale, game.getHeight() / 2f + (cell.getY() + 0.5f - 8) * 16 * scale);
    }

    public static void tapCell(View game, ValnoRelPixel cell) {
        tapCell(game, cell, game.getWidth() / 2f - 8 * 16 * pictureScale(game));
    }

    public static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
