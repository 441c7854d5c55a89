/*
 * Drives the game activity through Robolectric on the first picture: open() starts it and caches
 * the activity and its game view, choose() clicks a palette swatch, Host.tapCell paints a cell,
 * and saved() saves the view and reads the result back from the application's first picture. The
 * tests cover tapping, tinting and the fill tool, finishing a picture, zoom, panning, tap effects,
 * sound, the tutorial, progress across restarts, an out-of-range picture index, time-lapse sharing
 * and the back button. Choices that must survive restart() sit in one named SharedPreferences
 * file, read through prefs().
 */
package valnorel.colorbynumbers.mangapixelart.ValnoRelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelGamingActivity;
import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelLoadingActivity;
import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelSharingActivity;
import valnorel.colorbynumbers.mangapixelart.Host;
import valnorel.colorbynumbers.mangapixelart.R;
import valnorel.colorbynumbers.mangapixelart.Util.Tools.CTool;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixel;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerImg;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.CZVectorParticle;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.SpriteZVectorParticle;

/**
 * The game screen on picture 0000.png: a square (colour 1, 100 cells) in an outline (colour 2,
 * 44 cells).
 */
@RunWith(RobolectricTestRunner.class)
public class ValnoRelGamingViewTest {
    /**
     * Kept so a test can drive the activity's pause, stop and destroy steps itself.
     */
    private ActivityController<ValnoRelGamingActivity> controller;
    private ValnoRelGamingActivity game;
    private ValnoRelGamingView view;

    @Before
    public void setUp() {
        Host.newProcess();
    }

    @After
    public void closeDialogs() {
        // a shown time-lapse replays on a worker until its dialog closes
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        Host.idle(0);
    }

    /**
     * Index 0 is the picture 0000.png described above; the view is looked up again on every open,
     * so after restart() the fields point at the new activity.
     */
    private void open() {
        controller = Host.openPicture(0);
        game = controller.get();
        view = game.findViewById(R.id.gamingView);
    }

    /**
     * The file the game keeps its effect and tutorial choices in; tests read and overwrite its
     * keys directly.
     */
    private SharedPreferences prefs() {
        return Host.app().getSharedPreferences("valnorel.sandboxpixel.colorbynumberpk", Context.MODE_PRIVATE);
    }

    /**
     * colour is the 0-based palette position; the cells come from the game view's own per-colour
     * groups.
     */
    private List<ValnoRelPixel> cells(int colour) {
        return view.getListPixel().get(colour).getCreativeCTPixels();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so the
     * palette must already be laid out for that swatch.
     */
    private void choose(int colour) {
        RecyclerView palette = game.findViewById(R.id.draw_tool);
        palette.findViewHolderForAdapterPosition(colour).itemView.performClick();
    }

    private void tapCell(ValnoRelPixel cell) {
        Host.tapCell(view, cell);
    }

    /**
     * One down, move and up gesture that shifts the touch by dx pixels in a single move, starting
     * at (5, 5) near the view's corner.
     */
    private void drag(float dx) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5 + dx, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5 + dx, 5, 0));
    }

    /** The cell as the game saves it: 0 unpainted, else the colour or tint put there. */
    private int saved(ValnoRelPixel cell) {
        // Saving first makes the application's copy of the picture hold the taps made so far.
        view.save(true);
        return Host.zApp().valnoRelPixerImgs.get(0).getProcessMap().getPixel(cell.getX(), cell.getY());
    }

    /**
     * The picture's own colour at the cell, which a right paint must reproduce.
     */
    private int originalColour(ValnoRelPixel cell) {
        return Host.zApp().valnoRelPixerImgs.get(0).getValnoRelColorMap().getPixel(cell.getX(), cell.getY());
    }

    private void restart() {
        // The old activity is finished and a new one opened, so only what the game wrote to
        // preferences or storage carries over.
        game.finish();
        open();
    }

    @Test
    public void paletteNumbersTheColoursAndTapsFillTintAndRepaint() {
        open();
        RecyclerView palette = game.findViewById(R.id.draw_tool);
        assertEquals(2, palette.getAdapter().getItemCount());
        ValnoRelPixel inner = cells(0).get(0), edge = cells(1).get(0);

        choose(1);
        tapCell(edge);
        assertEquals(originalColour(edge), saved(edge));

        // With colour 1 still chosen, a colour-0 cell is a wrong tap: it is expected to store
        // colour 1's red, green and blue at alpha 50 rather than the cell's colour.
        tapCell(inner);
        int colour2 = originalColour(edge);
        assertEquals(Color.argb(50, Color.red(colour2), Color.green(colour2), Color.blue(colour2)), saved(inner));
        tapCell(inner);
        assertEquals("a wrong colour on a tint clears it", 0, saved(inner));

        // A fresh tint followed by the right colour is overwritten with the original, so the time
        // lapse ends with two entries: the edge and this cell.
        tapCell(inner);
        choose(0);
        tapCell(inner);
        assertEquals(originalColour(inner), saved(inner));
        assertEquals("only right colours are recorded", 2, Host.zApp().timeLapseArr.size());
    }

    @Test
    public void fillPaintsOneCellAFrameAndAnswersByCountAndColour() throws Exception {
        open();
        choose(1);
        // The test's fallback of 2 only applies if the key is missing; after one fill the stored
        // count is expected to be 1.
        game.findViewById(R.id.fill_tool_control).performClick();
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(Host.app());
        assertEquals(1, defaults.getInt("fill_count", 2));
        // The fill advances one cell per frame: after a single frame exactly one cell is in the
        // time lapse.
        Host.frames(view, 1);
        assertEquals(1, Host.zApp().timeLapseArr.size());
        Host.frames(view, cells(1).size());
        for (ValnoRelPixel cell : cells(1)) assertEquals(originalColour(cell), saved(cell));

        // Once every cell of colour 1 is right, its swatch is expected to reach the COMPLETE state
        // after a short idle.
        Host.idle(100);
        assertEquals(ValnoRelChooseColorView.COMPLETE, swatchState(1));

        // A fill on a colour that is already complete shows the fill_tool_error message.
        game.findViewById(R.id.fill_tool_control).performClick();
        assertEquals(Host.app().getString(R.string.fill_tool_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("a fill on a finished colour is still used up", 0, defaults.getInt("fill_count", 2));

        // With no fills left, the tool offers more fills for a rewarded ad instead.
        game.findViewById(R.id.fill_tool_control).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = offer.findViewById(android.R.id.message);
        assertEquals(Host.app().getString(R.string.add_more_fill_rewarded), message.getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals("the ads stand-in never rewards", 0, defaults.getInt("fill_count", 2));
    }

    @Test
    public void aFinishedPictureShowsItsTimeLapse() {
        open();
        // Tapping every cell of both colours with the matching colour chosen finishes the picture,
        // which must leave a showing dialog holding the time_lapse view.
        for (int colour = 0; colour < 2; colour++) {
            choose(colour);
            for (ValnoRelPixel cell : cells(colour)) tapCell(cell);
        }
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.time_lapse) != null));
        view.save(true);
        assertEquals(100, Host.zApp().valnoRelPixerImgs.get(0).getProcess());
    }

    /** The palette swatch's state, which the view keeps to itself. */
    private int swatchState(int position) throws ReflectiveOperationException {
        RecyclerView palette = game.findViewById(R.id.draw_tool);
        View swatch = palette.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.backgroundColor);
        java.lang.reflect.Field state = ValnoRelChooseColorView.class.getDeclaredField("mState");
        state.setAccessible(true);
        return state.getInt(swatch);
    }

    @Test
    public void zoomShowsTheNumbersAndZoomOutHidesThem() {
        open();
        // The back button's alpha shows whether the controls are faded: 1 before zooming.
        View back = game.findViewById(R.id.back);
        Host.frames(view, 1);
        assertEquals(1f, back.getAlpha(), 0.01f);
        // Zooming in is given 1100 ms before a frame is drawn, while zooming out below is checked
        // after one frame with no wait.
        game.findViewById(R.id.zoom_control).performClick();
        Host.idle(1100);
        Host.frames(view, 1);
        assertEquals("numbers drawn, controls faded", 0f, back.getAlpha(), 0.01f);
        game.findViewById(R.id.zoom_control).performClick();
        Host.frames(view, 1);
        assertEquals(1f, back.getAlpha(), 0.01f);
    }

    @Test
    public void dragsPanThePictureUpToItsBound() {
        open();
        choose(1);
        // The centred picture's left edge: the view's middle less 8 × 16 × scale, half of its 16
        // columns at 16 units each.
        float left = view.getWidth() / 2f - 8 * 16 * Host.pictureScale(view);
        drag(40);
        // After the 40 px drag the cell is tapped where it should now be, 40 px further right.
        Host.tapCell(view, cells(1).get(0), left + 40);
        assertEquals(originalColour(cells(1).get(0)), saved(cells(1).get(0)));

        // A drag far past the bound must be clamped, or the cell tapped next would lie off screen
        // and the tap would miss.
        drag(100000);
        // the picture, padded by the view's size times (scale + 0.2), still covers the view
        Host.tapCell(view, cells(1).get(1), view.getWidth() * (Host.pictureScale(view) + 0.2f));
        assertEquals(originalColour(cells(1).get(1)), saved(cells(1).get(1)));
    }

    @Test
    public void theChosenEffectIsKeptAndUsedAfterARestart() {
        open();
        // The effect list has four entries; position 2 is expected to be saved by name as grass.
        game.findViewById(R.id.effect_center_control).performClick();
        ListView effects = ShadowDialog.getLatestDialog().findViewById(R.id.effect_list);
        assertEquals(4, effects.getAdapter().getCount());
        effects.performItemClick(null, 2, 2);
        assertEquals("grass", prefs().getString("effect", null));

        // after a restart the name comes back from the preference file as another String object
        prefs().edit().putString("effect", new String("grass")).commit();
        // The sprite particles appear only if the stored name is matched by content, not by object
        // identity.
        restart();
        tapCell(cells(0).get(0));
        assertFalse(view.particles.isEmpty());
        for (Object particle : view.particles) assertTrue(particle instanceof SpriteZVectorParticle);

        prefs().edit().putString("effect", new String("no_effect")).commit();
        restart();
        tapCell(cells(0).get(0));
        assertTrue(view.particles.isEmpty());
    }

    @Test
    public void theDefaultEffectBurstsInTheChosenColour() {
        open();
        // With no effect chosen yet, a tap is expected to spawn only CZVectorParticle bursts;
        // their colour is not checked here.
        tapCell(cells(0).get(0));
        assertFalse(view.particles.isEmpty());
        for (Object particle : view.particles) assertTrue(particle instanceof CZVectorParticle);
    }

    @Test
    public void theSoundButtonTogglesAndTheChoiceSurvivesARestart() {
        open();
        // Sound starts on; the click turns it off and swaps the icon, which is checked through the
        // drawable's source resource id.
        assertTrue(view.isEnableSound());
        ImageView volume = game.findViewById(R.id.volume_view_control);
        volume.performClick();
        assertFalse(view.isEnableSound());
        assertEquals(R.drawable.ic_volume_off, shadowOf(volume.getDrawable()).getCreatedFromResId());

        // After the restart both the flag and the icon must still be off, so the choice is stored
        // rather than held in the view.
        restart();
        volume = game.findViewById(R.id.volume_view_control);
        assertFalse(view.isEnableSound());
        assertEquals(R.drawable.ic_volume_off, shadowOf(volume.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theTutorialShowsTwoPagesOnceUntilOk() {
        open();
        // On a first open the tutorial is the latest dialog: a two-page ViewPager with a page
        // indicator.
        AlertDialog tutorial = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewPager pages = tutorial.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertNotNull((PageIndicatorView) tutorial.findViewById(R.id.pageIndicatorView));
        // Its OK button closes it and stores tutorial as false, so the restart below opens no new
        // dialog.
        tutorial.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(tutorial.isShowing());
        assertFalse(prefs().getBoolean("tutorial", true));

        int shown = ShadowDialog.getShownDialogs().size();
        restart();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void progressIsSavedOnLeavingAndRestoredOnReopening() {
        open();
        ValnoRelPixel cell = cells(0).get(0);
        tapCell(cell);
        // Progress is expected to be on storage once the activity is finished and driven down to
        // destroy; a fresh ValnoRelPixerImg reads it back.
        game.finish();
        controller.pause().stop().destroy();

        ValnoRelPixerImg reread = new ValnoRelPixerImg(Host.app(), "0000.png");
        assertEquals(originalColour(cell), reread.getProcessMap().getPixel(cell.getX(), cell.getY()));
        assertEquals(1, reread.getProcess());

        open();
        int before = Host.zApp().timeLapseArr.size();
        tapCell(cell);
        assertEquals("a restored cell is not painted again", before, Host.zApp().timeLapseArr.size());
    }

    @Test
    public void aPictureIndexPastTheListGoesBackToTheLoadingScreen() {
        // All 24 pictures are loaded first, so index 24 is one past the last.
        CTool.loadImages(Host.app(), CTool.ALL);
        ActivityController<ValnoRelGamingActivity> past = Robolectric.buildActivity(ValnoRelGamingActivity.class,
                new Intent(Host.app(), ValnoRelGamingActivity.class).putExtra("path", 24)).create();
        // The activity gives up during create: it finishes and starts the loading screen instead.
        assertTrue(past.get().isFinishing());
        assertEquals(ValnoRelLoadingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("no picture is set up, so none is loaded again", 24, Host.zApp().valnoRelPixerImgs.size());
        past.destroy();
    }

    @Test
    public void theTimeLapseReplaysAndItsCardSharesThePicture() throws Exception {
        open();
        for (ValnoRelPixel cell : cells(0).subList(0, 5)) tapCell(cell);
        game.findViewById(R.id.checkbox).performClick();
        Dialog timeLapse = ShadowDialog.getLatestDialog();
        ImageView replay = timeLapse.findViewById(R.id.time_lapse);
        // Waits until the first replayed frame is set on the ImageView.
        Host.waitFor("a replayed frame", () -> replay.getDrawable() != null);

        // Tapping the card writes cachePixel.png into the app's folder on external storage and
        // starts the sharing screen.
        timeLapse.findViewById(R.id.card_view).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "CreativeCTSandboxPixel");
        assertTrue(new File(folder, "cachePixel.png").isFile());
        Intent share = Host.nextStarted();
        assertEquals(ValnoRelSharingActivity.class.getName(), share.getComponent().getClassName());

        String[] names = {"share_normal_img.png", "share_lego_img.png", "share_heart_img.png", "share_circle_img.png"};
        // A 3-byte file under the heart shape's name must be replaced when the sharing screen
        // builds its four shape images.
        File earlier = new File(folder, names[2]);
        Files.write(earlier.toPath(), new byte[]{1, 2, 3});
        ValnoRelSharingActivity sharing = Robolectric.buildActivity(ValnoRelSharingActivity.class, share).setup().get();
        assertFalse("an earlier picture's file is not kept to be picked", earlier.length() == 3);
        // Waits on the circle image, then checks that all four files exist.
        Host.waitFor("the four shapes", () -> new File(folder, names[3]).length() > 0);
        for (String name : names) assertTrue(name, new File(folder, name).isFile());

        RecyclerView shapes = sharing.findViewById(R.id.shape_choose);
        // Picking position 2, the heart, must make the share intent carry share_heart_img.png as a
        // content URI under the androidx.multidex.provider authority, wrapped in a chooser.
        shapes.findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.idle(100);
        sharing.findViewById(R.id.share_more).performClick();
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("androidx.multidex.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/share_heart_img.png"));

        // API 24 refuses a file URI leaving the app, so it gets the content URI too
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed for this click only; the finally puts the real value back so later
        // checks and tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            sharing.findViewById(R.id.share_more).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        send = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("androidx.multidex.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void backAsksForAnInterstitialAndCloses() {
        open();
        // Logs are cleared so that only messages from this click are searched.
        ShadowLog.clear();
        game.findViewById(R.id.back).performClick();
        assertTrue(game.isFinishing());
        // Within 600 ms of the click the popup is expected to log that its interstitial wasn't
        // ready.
        Host.idle(600);
        assertTrue(ShadowLog.getLogsForTag("ValnoRelAdmobPopup").stream()
                .anyMatch(log -> log.msg.contains("wasn't ready")));
    }
}
