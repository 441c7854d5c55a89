/*
 * A color-by-number puzzle view: init takes one picture from the application's shared list, splits
 * its color map into per-color cell lists, and builds a background bitmap and one transparent
 * layer bitmap. initPxerInfo then builds numbersMap (the color index of each cell, or -1) and
 * pixelAvailable (the cells left per color), and restores saved progress. Touches are turned into
 * picture cells through drawMatrix, and drawPixel paints a cell only when the selected color
 * matches, records it for the time-lapse, lowers the count and spawns particles. onDraw repaints
 * every frame, fades the numbers in as zoom grows, and advances any automatic fill. When every
 * count reaches zero, a dialog replays the recorded order in a background task. init must run
 * before initPxerInfo, because it creates the paints, picBoundary and the color lists that
 * initPxerInfo reads.
 */
package valnorel.colorbynumbers.mangapixelart.ValnoRelView;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelSharingActivity;
import valnorel.colorbynumbers.mangapixelart.R;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorMap;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorMapIO;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorPixer;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixel;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerImg;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerReader;
import valnorel.colorbynumbers.mangapixelart.Util.Tools.CTool;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.CZVectorParticle;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.SpriteZVectorParticle;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorAnimation;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorApplication;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorParticle;

public class ValnoRelGamingView extends View implements ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnGestureListener {

    /**
     * Effect names accepted by updateEffect. createParticles compares mEffect against them by
     * value: the default effect bursts in the selected color, grass uses leaf sprites, and
     * no_effect spawns nothing.
     */
    public static final String EFFECT_GRASS = "grass";
    public static final String EFFECT_NO = "no_effect";
    public static final String EFFECT_RAINBOW = "rain_bow";
    public static final String EFFECT_DEFAULT = "boom_color";
    /**
     * One entry per palette color. A color's list index is what numbersMap stores, and the number
     * drawn on the board is that index plus one. init replaces this list.
     */
    private List<ValnoRelColorPixer> mListPixel = new ArrayList<>();
    /**
     * Time-lapse images are scaled by a whole-number factor so that both sides stay within this
     * many pixels. For example, a 64x48 picture gives min(16, 21) = 16, so the image is 1024x768.
     */
    private static final int MAX_SCALE_FACTOR = 1024;
    /**
     * onTouchEvent switches on this mode, and its only value is Normal.
     */
    public enum Mode {
        Normal
    }

    /**
     * Wraps a bitmap with one pixel per picture cell. init creates just one such layer, index 0.
     */
    public static class PxerLayer {

        public Bitmap bitmap;

        public PxerLayer(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /**
     * A cell with a color. Two of these are equal when their coordinates match, whatever their
     * colors.
     */
    public static class Pxer {
        public int x, y, color;

        public Pxer(int x, int y, int color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }

        /**
         * Returns a new instance with the same coordinates and color, which cloneList relies on
         * for its copy.
         */
        @Override
        protected Pxer clone() {
            return new Pxer(x, y, color);
        }

        @Override
        public boolean equals(Object o) {
            Pxer other = (Pxer) o;
            return other.x == x && other.y == y;
        }
    }

    /**
     * A group of cell changes. init adds one empty list of these per layer to history and to
     * redohistory.
     */
    public static class PxerHistory {

        public ArrayList<Pxer> pxers;

        public PxerHistory(ArrayList<Pxer> pxers) {
            this.pxers = pxers;
        }
    }

    /**
     * Callbacks to the hosting screen. onUpdateFillCount reports the remaining automatic fills,
     * onCompleteColor reports a color whose last cell was painted, and onUpdateAlpha receives the
     * number-fade level from 0 to 1 on every frame.
     */
    public interface OnDropperCallBack {
        void onColorDropped(int color);
        void onColorSelect(int color);
        void onUpdateFillCount(int counter);
        void onCompleteColor(int colorIndex);
        void onUpdateAlpha(float alpha);
    }

    /**
     * Replays the recorded cells into a bitmap off the UI thread and hands scaled snapshots to the
     * dialog's image view. It ends when its dialog is dismissed.
     */
    protected class LoadTimelapseTask extends AsyncTask<Context, Void, Void> {

        /**
         * mBitmap is built in the background. mCache holds the latest scaled snapshot that
         * onProgressUpdate shows. scale is set in onPreExecute before the background work starts.
         */
        Bitmap mBitmap;
        Bitmap mCache;
        int scale = 1;
        TimeLapseDialog mDialog;

        public LoadTimelapseTask(TimeLapseDialog dialog) {
            this.mDialog = dialog;
        }

        // Replays the recorded fill order and restarts after a pause once the picture is complete
        @Override
        protected Void doInBackground(Context... params) {

            mBitmap = Bitmap.createBitmap(picWidth, picHeight,
                    Bitmap.Config.ARGB_8888);

            // The time in milliseconds that the finished picture stays visible before the replay
            // clears it and starts again.
            int update_delay = 2000;

            // A frame is published every counter_delay cells, which gives about 120 frames per
            // replay. For example, 3600 recorded cells publish on every 30th cell. Under 120 cells
            // the division gives 0, which would break the modulo below, so 2 is used instead.
            int counter_delay = ZVectorApplication.getInstance(getContext()).timeLapseArr.size() / 120;
            if (counter_delay == 0)
                counter_delay = 2;

            // The minimum gap, in milliseconds, between two replayed cells.
            int delay = 2;
            int counter = 0;
            boolean isCompleted = false;
            long preTime = System.currentTimeMillis();
            // The loop only stops on cancel, on an empty or exhausted list, or on an unpainted
            // cell. The dialog's dismiss listener is what cancels it.
            while (!isCancelled()) {
                long deltaTime = System
                        .currentTimeMillis() - preTime;

                // While the finished picture is showing, the loop waits out update_delay and then
                // erases the bitmap. counter has already wrapped to 0 by then, so the replay
                // starts over.
                if (isCompleted) {
                    if (deltaTime > update_delay) {
                        mBitmap.eraseColor(Color.TRANSPARENT);
                        isCompleted = false;
                    }
                    continue;
                } else {
                    // Stops when there is nothing to replay, or when counter has run past a list
                    // that shrank meanwhile.
                    if ((ZVectorApplication.getInstance(getContext()).timeLapseArr.size() == 0
                            || counter >= ZVectorApplication.getInstance(getContext()).timeLapseArr
                            .size())) {
                        break;
                    }
                    if (deltaTime < delay) {
                        continue;
                    }
                }

                int x = ZVectorApplication.getInstance(getContext()).timeLapseArr.get(counter)
                        .getX();
                int y = ZVectorApplication.getInstance(getContext()).timeLapseArr.get(counter)
                        .getY();

                // If the color map holds -1 at a recorded cell, the task ends. onPostExecute then
                // shows the finished layer.
                if (mValnoRelPixerImg.getValnoRelColorMap().getPixel(x, y) == -1) {
                    return null;
                }

                // The replay draws each cell's true color from the color map, not the color that
                // is in the layer now.
                mBitmap.setPixel(x, y, mValnoRelPixerImg.getValnoRelColorMap().getPixel(x, y));

                // Only every counter_delay-th cell triggers a rescale and publish, which limits
                // how many bitmaps are allocated.
                if (counter % counter_delay == 0) {
                    mCache = Bitmap.createScaledBitmap(mBitmap, picWidth * scale,
                            picHeight * scale, false);
                    publishProgress();
                }
                counter += 1;
                // At the last recorded cell, the real layer 0 is shown, so the final frame matches
                // the player's own picture exactly.
                if (counter == ZVectorApplication.getInstance(getContext()).timeLapseArr.size()) {

                    mCache = Bitmap.createScaledBitmap(pxerLayers.get(0).bitmap, picWidth * scale,
                            picHeight * scale, false);
                    publishProgress();
                    isCompleted = true;
                }
                if (ZVectorApplication.getInstance(getContext()).timeLapseArr.size() == 0) {
                    return null;
                }
                // Wraps counter back to 0 after the last cell, which is how the replay repeats.
                counter = counter % ZVectorApplication.getInstance(getContext()).timeLapseArr
                        .size();
                // Resetting the timestamp makes the next cell wait at least delay milliseconds.
                preTime = System.currentTimeMillis();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the UI thread before doInBackground reads scale. It uses whole-number
            // division, so, for example, a 100x60 picture gets min(10, 17) = 10.
            scale = Math
                    .min(MAX_SCALE_FACTOR / picWidth, MAX_SCALE_FACTOR / picHeight);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // Shows whichever snapshot was stored most recently in mCache.
            mDialog.getTimelapseView().setImageBitmap(mCache);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs when the loop ends without being cancelled, and leaves the finished layer on
            // screen.
            Bitmap scale_bmp = Bitmap
                    .createScaledBitmap(pxerLayers.get(0).bitmap, picWidth * scale,
                            picHeight * scale, false);
            mDialog.getTimelapseView().setImageBitmap(scale_bmp);
        }
    }

    /**
     * Values for mState. NONE means idle, DRAG means panning, SCALE means a pinch is in progress,
     * and MOVE_DRAW means cells are painted as the finger moves.
     */
    private static int STATE_NONE = 0;
    private static int STATE_DRAG = 1;
    private static int STATE_SCALE = 2;
    private static int STATE_MOVE_DRAW = 3;

    /**
     * scaleAtFirst recomputes all three values from the view size. mMidScale is the zoom at which
     * the background has fully faded and the numbers are fully shown.
     */
    private float mMinScale = 1.0f, mMaxScale = 15.0f, mMidScale;
    private String mEffect = EFFECT_DEFAULT;
    private float mDx, mDy;
    /**
     * onLayout positions this rectangle in screen pixels. The brush icon is drawn in it while drag
     * painting.
     */
    private Rect brushRect;
    // Var
    private Mode mode = Mode.Normal;
    /**
     * This stays 0 in this class, and onDraw and saveImageAsPng read layer 0 directly.
     */
    private int currentLayer = 0;
    private ArrayList<PxerLayer> pxerLayers = new ArrayList<PxerLayer>();

    /**
     * The on-screen rectangle of the picture, computed from the translation of drawMatrix and
     * mScaleFactor. standardizedDrawMatrix stores a padded version of it here.
     */
    private RectF picRect = new RectF();
    /**
     * The picture size in cells, taken from the color map in init.
     */
    private int picWidth, picHeight;
    /**
     * The size of one cell in picture units before zooming. initPxerInfo sets it to 16.
     */
    private float pxerSize;

    private Canvas previewCanvas = new Canvas();
    /**
     * Maps picture units, picBoundary, to screen pixels. The code reads only its translation
     * (values[2] and values[5]) and uses mScaleFactor as its scale, so the matrix is only ever
     * scaled and translated.
     */
    private Matrix drawMatrix = new Matrix();
    private float mScaleFactor = 1f;
    /**
     * Set when a rate-dialog button is clicked. onResume compares it against the current time.
     */
    private long rateClickTime;

    private int mState = STATE_NONE, mPreState = -1;
    /**
     * onLayout rescales this to 20 pixels per 720 pixels of view width. Moves smaller than this do
     * not start a pan.
     */
    private float mTouchSlop = 2f;
    private ArrayList<ArrayList<PxerHistory>> history = new ArrayList<ArrayList<
            ValnoRelGamingView.PxerHistory>>();
    private ArrayList<ArrayList<PxerHistory>> redohistory = new ArrayList<ArrayList<
            ValnoRelGamingView.PxerHistory>>();
    private ArrayList<Integer> historyIndex = new ArrayList<Integer>();

    // draw
    private Paint mLayerPaint;
    private Paint borderPaint;
    private Paint boxPaint, pxerPaint;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    private int downX, downY;
    private RectF picBoundary;

    private Bitmap preview;
    private boolean mSound = false;
    private MediaPlayer mDropSoundMedia, mCompleteMedia, mColorCompMedia;
    /**
     * The automatic fills left. They are persisted under the "fill_count" preference, which
     * defaults to 2.
     */
    private int fill_effect_count = 2;
    /**
     * While this is true, onTouchEvent ignores touches and onDraw calls fill_process on every
     * frame.
     */
    private boolean isFill = false;
    /**
     * The color index being filled automatically, or -1 when no fill is running.
     */
    private int fill_color = -1;

    public void
    setSoundConfig(boolean pStatus) {
        mSound = pStatus;
    }

    public boolean
    isEnableSound() {
        return mSound;
    }

    /**
     * Makes a new list of copies, so later changes to the copies do not touch the originals.
     */
    public static ArrayList<ValnoRelGamingView.Pxer>
    cloneList(List<ValnoRelGamingView.Pxer> list) {
        ArrayList<ValnoRelGamingView.Pxer> clone = new ArrayList<ValnoRelGamingView
                .Pxer>(list.size());
        for (ValnoRelGamingView.Pxer item : list)
            clone.add(item.clone());
        return clone;
    }

    /**
     * Paints at most one cell per call: the first cell of fill_color, in list order, that is not
     * yet painted. Because onDraw calls this on every frame, an automatic fill advances one cell
     * per frame, and it stops once the color's count reaches zero.
     */
    private void
    fill_process() {
        if (this.fill_color == -1) {
            return;
        }

        List<ValnoRelPixel> tempList = mListPixel.get(fill_color).getCreativeCTPixels();

        for (ValnoRelPixel pPixel : tempList) {
            // Cells marked -1 in numbersMap are already painted, so they are skipped.
            if (numbersMap[pPixel.getX()][pPixel.getY()] == -1) {
                continue;
            }

            // Sets the screen position that drawPixel uses to place its particles. For example,
            // with cell x 3, pxerSize 16, scale 2 and picRect.left 100, this gives 196. drawPixel
            // maps that back to (196 - 100) / 2 = 48 picture units, which is the left edge of the
            // cell.
            x = pPixel.getX() * pxerSize
                    * ValnoRelGamingView.this.mScaleFactor
                    + picRect.left;
            y = pPixel.getY() * pxerSize
                    * ValnoRelGamingView.this.mScaleFactor
                    + picRect.top;
            drawPixel(pPixel.getX(), pPixel.getY());

            if (pixelAvailable[fill_color] == 0) {
                this.fill_color = -1;
                isFill = false;
            }
            break;

        }

    }

    /**
     * Needs the callback that init sets.
     */
    private void onFillCountChange(final int pCount) {
        mGamingCallBack
                .onUpdateFillCount(pCount);
    }

    private SharedPreferences pref = null;
    private SharedPreferences.Editor editor = null;

    /**
     * Returns -1 when no fills are left, 0 when there is no selected color or it is already
     * finished, and 1 when a fill starts. The count is lowered and saved before the color checks,
     * so a call that returns 0 still uses up a fill. Starting a fill also resets the zoom to the
     * full picture.
     */
    public int fill() {
        if (fill_effect_count > 0) {
            int select_color = ValnoRelGamingView.this.colorSelected;
            onFillCountChange(--fill_effect_count);
            editor.putInt("fill_count", fill_effect_count);
            editor.commit();
            if (select_color == -1)
                return 0;
            if (pixelAvailable[select_color] <= 0)
                return 0;
            this.isFill = true;
            this.fill_color = select_color;
            scaleAtFirst();
            return 1;
        }
        return -1;
    }

    /**
     * Adds two fills, reports the new total and saves it. It needs the editor that init creates.
     */
    public void addMoreFillCount() {

        fill_effect_count += 2;
        onFillCountChange(fill_effect_count);
        editor.putInt("fill_count", fill_effect_count);
        editor.commit();
    }

    private OnDropperCallBack mGamingCallBack;

    public void setGamingCallBack(OnDropperCallBack mGamingCallBack) {
        this.mGamingCallBack = mGamingCallBack;
    }

    public Mode getMode() {
        return this.mode;
    }

    /**
     * Ignores indices outside the palette. It builds the highlight bitmap, at picture size and
     * created once, by setting every cell of the chosen color to a grey with alpha 180. Finished
     * cells get the highlight too, but onDraw draws the painted layer over it.
     */
    public void selectColor(int index) {
        if (mListPixel == null) {
            return;
        }
        if (index < 0 || index >= mListPixel.size()) {
            return;
        }
        colorSelected = index;

        if (colorSelectedBitmap == null) {
            colorSelectedBitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config
                    .ARGB_8888);
        }

        colorSelectedBitmap.eraseColor(Color.TRANSPARENT);

        ValnoRelColorPixer mCTColor = mListPixel.get(colorSelected);
        int color = Color.argb(180, 128, 128, 128);
        for (int i = 0; i < mCTColor.getCreativeCTPixels().size(); i++) {
            ValnoRelPixel item = mCTColor.getCreativeCTPixels().get(i);
            colorSelectedBitmap.setPixel(item.getX(), item.getY(), color);
        }
    }

    public int getSelectedColor() {
        return getColorSelectedValue();
    }

    /**
     * Returns 0 when nothing is selected. drawPixel rejects cells whose map color is 0 before it
     * compares colors, so with no selection nothing can be painted.
     */
    public int getColorSelectedValue() {

        if (colorSelected == -1) {
            return 0;
        }

        return mListPixel.get(colorSelected).getColor();
    }

    private int colorSelected = -1;
    private Bitmap colorSelectedBitmap = null;
    private ValnoRelColorMap mColorMap;
    private ValnoRelPixerImg mValnoRelPixerImg = null;
    private Dialog mLoadingDialog;

    /**
     * Writes the current layer and the time-lapse record to storage, and updates the image's
     * progress. The result is always true.
     */
    public boolean save(boolean force) {

        ValnoRelColorMapIO.saveBitmap(pxerLayers.get(currentLayer).bitmap, mValnoRelPixerImg);
        mValnoRelPixerImg.updateProcess();
        ValnoRelColorMapIO.saveTimeLapseToPref(getContext(), mValnoRelPixerImg.getPath());
        return true;

    }

    public void resetViewPort() {
        scaleAtFirst();
    }

    /**
     * rule is an index into the application's list of images. If that list is empty or too short,
     * CTool reloads it before the lookup. The rest of setup runs in this order: preferences,
     * callback, the loading dialog, sounds, gesture detectors, color lists, paints, the first
     * layer, history, the background and the viewport. The stored fill count is read last, once
     * the callback exists to receive it.
     */
    public void init(int rule, OnDropperCallBack pGamingCallBack) {
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        setGamingCallBack(pGamingCallBack);
        mLoadingDialog = new Dialog(getContext());
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setContentView(R.layout.valnorel_dlog_sav_layout);
        mDropSoundMedia = MediaPlayer.create(getContext(), R.raw.color_sound);
        mCompleteMedia = MediaPlayer.create(getContext(), R.raw.level_complete_sound);
        mColorCompMedia = MediaPlayer.create(getContext(), R.raw.complete_sound);

        mDropSoundMedia.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mCompleteMedia.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mColorCompMedia.setAudioStreamType(AudioManager.STREAM_MUSIC);

        if (ZVectorApplication.getInstance(getContext()).valnoRelPixerImgs.size() == 0 ||
                rule >= ZVectorApplication.getInstance(getContext()).valnoRelPixerImgs.size()) {
            CTool.resetStatus();
            CTool.loadImages(getContext(), CTool.ALL);
        }

        mValnoRelPixerImg = ZVectorApplication.getInstance(getContext()).valnoRelPixerImgs.get
                (rule);

        mScaleDetector = new ScaleGestureDetector(getContext(), this);
        mGestureDetector = new GestureDetector(getContext(), this);

        mColorMap = mValnoRelPixerImg.getValnoRelColorMap();

        mListPixel = ValnoRelPixerReader.colorPixelListFromColorMap(mColorMap);
        ValnoRelPixerReader.greyMap(mListPixel);

        setWillNotDraw(false);

        borderPaint = new Paint();

        borderPaint.setFilterBitmap(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1f);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAlpha(100);

        boxPaint = new Paint();
        boxPaint.setColor(Color.WHITE);
        boxPaint.setFilterBitmap(false);

        pxerPaint = new Paint();
        pxerPaint.setFilterBitmap(false);
        pxerPaint.setFakeBoldText(true);

        mLayerPaint = new Paint();
        mLayerPaint.setFilterBitmap(false);
        mLayerPaint.setColor(Color.parseColor("#212121"));
        picBoundary = new RectF(0, 0, 0, 0);

        picWidth = mColorMap.getWidth();
        picHeight = mColorMap.getHeight();

        // Points are stored column by column: cell (x, y) is at index x * picHeight + y. For
        // example, in a 10x8 picture, cell (2, 3) is at index 19.
        points = new Point[picWidth * picHeight];
        for (int x = 0; x < picWidth; x++) {
            for (int y = 0; y < picHeight; y++) {
                points[x * picHeight + y] = new Point(x, y);
            }
        }

        Bitmap firstLayer = Bitmap
                .createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
        firstLayer.eraseColor(Color.TRANSPARENT);

        pxerLayers.clear();
        pxerLayers.add(new PxerLayer(firstLayer));

        // One history list, one redo list and one index per layer. Only one layer exists here.
        history.add(new ArrayList<PxerHistory>());
        redohistory.add(new ArrayList<PxerHistory>());
        historyIndex.add(0);

        reCalBackground();
        resetViewPort();
        long downTime = SystemClock.uptimeMillis();
        long eventTime = downTime + 100;
        MotionEvent motionEventDown = MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_UP,
                0f,
                0f,
                0
        );
        mGestureDetector.onTouchEvent(motionEventDown);

        // Uses the saved count, or 2 on first use, and reports it so the host can show it.
        fill_effect_count = pref.getInt("fill_count", 2);
        onFillCountChange(fill_effect_count);
    }

    private Bitmap bgbitmap;
    private Bitmap brushBitmap;
    private Point[] points;

    /**
     * Builds the background, a white bitmap with each listed cell set to the color stored on its
     * pixel entry. Cells that are in no color list stay white. It also loads the brush icon from
     * the assets.
     */
    public void reCalBackground() {
        preview = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);

        bgbitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
        bgbitmap.eraseColor(ColorUtils.setAlphaComponent(Color.WHITE, 255));

        for (int index = 0; index < mListPixel.size(); index++) {
            ValnoRelColorPixer mCTColor = mListPixel.get(index);
            for (int i = 0; i < mCTColor.getCreativeCTPixels().size(); i++) {
                ValnoRelPixel item = mCTColor.getCreativeCTPixels().get(i);
                bgbitmap.setPixel(item.getX(), item.getY(), item.getColor());
            }
        }
        brushBitmap = CTool.getBitmapFromAsset(getContext(), "drawing_brus.png");
    }

    /**
     * Limits panning. picRect is widened on each side by the view size times (scale + 0.2), and
     * the matrix is shifted so that this padded rectangle still covers the whole view. For
     * example, with a view 1000 pixels wide at scale 1, the padding is 1200, so the picture's left
     * edge can sit at most 1200 pixels right of the view's left edge. Each axis corrects only one
     * side, and the far edge takes priority.
     */
    private void standardizedDrawMatrix() {
        float width, height;
        width = picBoundary.width() * mScaleFactor;
        height = picBoundary.height();

        float padding_x = getWidth() * (mScaleFactor + 0.2f);
        float padding_y = getHeight() * (mScaleFactor + 0.2f);

        float[] values = new float[9];

        drawMatrix.getValues(values);
        picRect.set(values[2] - padding_x, values[5] - padding_y, values[2] + width + padding_x,
                values[5] + height * mScaleFactor + padding_y);

        float delta_x = 0;
        float delta_y = 0;

        if (picRect.right < getWidth()) {
            delta_x = getWidth() - picRect.right;
        } else if (picRect.left > 0) {
            delta_x = -picRect.left;
        }

        if (picRect.bottom < getHeight()) {
            delta_y = getHeight() - picRect.bottom;
        } else if (picRect.top > 0) {
            delta_y = -picRect.top;
        }

        drawMatrix.postTranslate(delta_x, delta_y);
    }

    /**
     * The range of cells visible on screen, filled in by updateWRect.
     */
    private Rect wRect = new Rect(0, 0, 0, 0);

    /**
     * Maps the view's corners back to cell indices. For example, with picRect.left at -320, a
     * scaled width of 1600 and 100 cells, the left index is (320 / 1600) * 100 = 20. The results
     * can fall outside the picture, so onDraw checks each cell with isValid.
     */
    private void updateWRect() {
        float width, height;
        width = picBoundary.width() * mScaleFactor;
        height = picBoundary.height() * mScaleFactor;
        float[] values = new float[9];

        drawMatrix.getValues(values);
        picRect
                .set(values[2], values[5], values[2] + width, values[5] + height);

        wRect.left = (int) (((0 - picRect.left) / width) * picWidth);
        wRect.right = (int) (((getWidth() - picRect.left) / width) * (picWidth));
        wRect.top = (int) (((0 - picRect.top) / height) * picHeight);
        wRect.bottom = (int) (((getHeight() - picRect.top) / height) * picHeight);
    }

    /**
     * The last touch position in screen pixels. fill_process also writes it. drawPixel reads it to
     * place particles.
     */
    float x, y;

    /**
     * Drag painting starts only when at least 120 ms have passed since this time.
     */
    private long lastTouchDownTime = 0;

    /**
     * Consumes every event unless an automatic fill is running. Every event goes to the scale
     * detector first. A second pointer switches to scaling. Otherwise the touch is mapped to a
     * cell: for example, with picRect.left at 100, a scaled width of 800 and 50 cells, x = 260
     * maps to (160 / 800) * 50 = cell 10. A move either paints or pans and returns early. A lift
     * while idle paints a single tapped cell.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isFill) {
            return false;
        }

        mScaleDetector.onTouchEvent(event);

        // On a press, the pan anchor is recorded and long press is enabled, so that onLongPress
        // can start drag painting.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastFocusX = event.getX();
            mLastFocusY = event.getY();
            mGestureDetector.setIsLongpressEnabled(true);
            mGestureDetector.onTouchEvent(event);
            lastTouchDownTime = System.currentTimeMillis();
        }

        if (event.getPointerCount() > 1) {
            mState = STATE_SCALE;
            return true;
        }

        x = event.getX();
        y = event.getY();

        float[] values = new float[9];
        float width, height;

        width = picBoundary.width() * mScaleFactor;
        height = picBoundary.height() * mScaleFactor;

        drawMatrix.getValues(values);
        picRect
                .set(values[2], values[5], values[2] + width, values[5] + height);

        int cx = (int) (((x - picRect.left) / width) * (picWidth));
        int cy = (int) (((y - picRect.top) / height) * (picHeight));
        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // The switch to drag painting needs the finger to be on a cell of the selected color.
            // Each such move that comes within 120 ms restarts the window, so painting starts only
            // after a gap of at least 120 ms.
            if (mState == STATE_NONE && isValid(cx, cy)) {
                Bitmap bitmap = pxerLayers.get(currentLayer).bitmap;
                int selectColor = getSelectedColor();
                final int color = mColorMap.getPixel(cx, cy);
                int b = bitmap.getPixel(cx, cy);
                if (selectColor == color) {
                    if (System
                            .currentTimeMillis() - lastTouchDownTime >= 120) {
                        mState = STATE_MOVE_DRAW;
                        if (isEnableSound()) {
                            mDropSoundMedia.seekTo(0);
                            mDropSoundMedia.start();
                        }
                    } else {
                        lastTouchDownTime = System.currentTimeMillis();
                    }
                }
            }

            if (mState == STATE_MOVE_DRAW) {

                if (drawPixel(cx, cy) || desRadial > minRa) {
                    desRadial = maxRa;
                }
            } else {
                // The pan offset is measured from the last anchor. Once panning has started, every
                // later move pans even when it is under the slop.
                mDx = mLastFocusX - x;
                mDy = mLastFocusY - y;
                if (Math.abs(mDx) > mTouchSlop || Math.abs(mDy) > mTouchSlop || mState
                        == STATE_DRAG) {
                    if (mState != STATE_SCALE) {
                        drawMatrix.postTranslate(-mDx, -mDy);
                        standardizedDrawMatrix();
                        mLastFocusX = x;
                        mLastFocusY = y;
                        mState = STATE_DRAG;
                        mPreState = mState;
                    }
                }
            }
            return true;
        }

        // A lift while idle on a valid cell is a tap. The sound plays only if drawPixel actually
        // painted.
        if (isValid(cx, cy)) {
            switch (getMode()) {

                case Normal: {
                    if (mState == STATE_NONE && event.getAction() == MotionEvent.ACTION_UP) {
                        if (drawPixel(cx, cy)) {
                            if (isEnableSound()) {
                                mDropSoundMedia.seekTo(0);
                                mDropSoundMedia.start();
                            }
                        }
                    }
                }
                default:
                    break;
            }
        }

        if (event.getPointerCount() <= 1 && mState == STATE_SCALE) {
            mState = STATE_NONE;
        }

        // Lifting the finger ends any gesture and disables long press, so the detector cannot
        // start drag painting after the finger is up.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mState = STATE_NONE;
            mPreState = mState;
            mGestureDetector.setIsLongpressEnabled(false);
        }

        return true;
    }

    /**
     * Makes sure the completion effects and the time-lapse run only once per view.
     */
    private boolean mShowOnceTimeComplete = true;

    /**
     * Called whenever a color's count reaches zero, whether from painting or from restoring
     * progress in initPxerInfo. So a saved picture that is already complete shows its time-lapse
     * as soon as it loads. While any color still has cells left, only the color-complete sound
     * plays.
     */
    public void onCompleteColorPixel(int index) {
        mGamingCallBack.onCompleteColor(index);
        boolean mComplete = true;

        for (int i = 0; i < mListPixel.size(); i++) {
            if (pixelAvailable[i] > 0) {
                mComplete = false;
                break;
            }
        }

        if (!mComplete) {

            if (isEnableSound()) {
                mColorCompMedia.start();
            }

            return;
        }

        if (mShowOnceTimeComplete) {
            mShowOnceTimeComplete = false;
            scaleAtFirst();

            if (isEnableSound()) {
                mCompleteMedia.start();
            }

            showTimelapse();
        }

        // Show rate dialog
        if (CTool.isInternetAvailable(getContext())) {
            // The click time is recorded so that onResume can react when the user comes back soon
            // after.
            AppRate.with(getContext()).setOnClickButtonListener(new OnClickButtonListener() {
                @Override
                public void onClickButton(int which) {
                    rateClickTime = System.currentTimeMillis();
                }
            });
            AppRate.showRateDialogIfMeetsConditions((Activity) getContext());
        }
    }

    /**
     * The loading dialog is shown while the time-lapse record is written, and hidden before the
     * replay dialog opens. The task is created before the dialog is shown, because the dialog's
     * dismiss listener cancels mTimelapseTask. When no cells were recorded, the finished layer is
     * shown directly and the task never runs.
     */
    public void showTimelapse() {
        mLoadingDialog.show();
        ValnoRelColorMapIO.saveTimeLapseToPref(getContext(), mValnoRelPixerImg.getPath());
        TimeLapseDialog mTimelapseDialog = new TimeLapseDialog();
        hideSavingDialog();

        mTimelapseTask = new LoadTimelapseTask(mTimelapseDialog);

        mTimelapseDialog.showDialog(getContext());

        if (ZVectorApplication.getInstance(getContext()).timeLapseArr.size() == 0 ||
                ZVectorApplication.getInstance(getContext()).timeLapseArr == null) {
            // Uses the same whole-number scale as the task, so a still image and a replay come out
            // the same size.
            int scale = Math
                    .min(MAX_SCALE_FACTOR / picWidth,
                            MAX_SCALE_FACTOR / picHeight);
            Bitmap scale_bmp = Bitmap
                    .createScaledBitmap(pxerLayers.get(0).bitmap, picWidth * scale,
                            picHeight * scale, false);
            mTimelapseDialog.getTimelapseView().setImageBitmap(scale_bmp);
        } else {
            mTimelapseTask.execute(getContext());
        }
    }

    private LoadTimelapseTask mTimelapseTask;

    /**
     * A dialog with the replay image over a copy of the background at 30% opacity, a close button
     * and a share card. getTimelapseView returns null until showDialog has run.
     */
    public class TimeLapseDialog {

        ImageView timelapseView;
        ImageView background;

        public void showDialog(final Context pContext) {

            final Dialog dialog = new Dialog(pContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.valnorel_dlog_time_lapse);
            timelapseView = dialog.findViewById(R.id.time_lapse);
            background = dialog.findViewById(R.id.bg_time_lapse);
            Button mBtn = dialog.findViewById(R.id.btn_dialog);

            mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The share card saves the picture where the share screen reads it, then opens it.
            dialog.findViewById(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImageAsPng();
                    pContext.startActivity(new Intent(pContext, ValnoRelSharingActivity.class));
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Cancelling is what ends the background loop, which checks isCancelled on
                    // every pass.
                    mTimelapseTask.cancel(true);
                }
            });

            // The background is scaled by the same factor as the replay, so the two images line up
            // pixel for pixel.
            int scale = Math
                    .min(MAX_SCALE_FACTOR / picWidth,
                            MAX_SCALE_FACTOR / picHeight);
            Bitmap scale_bmp = Bitmap
                    .createScaledBitmap(bgbitmap, picWidth * scale,
                            picHeight * scale, false);
            background.setAlpha(0.3f);
            background.setImageBitmap(scale_bmp);

            dialog.show();
        }

        public ImageView getTimelapseView() {
            return timelapseView;
        }
    }

    public void hideSavingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    /**
     * If the user comes back within 7500 ms of pressing a rate-dialog button, AppRate's agree-show
     * setting is cleared. The click time is then reset, so this happens only once per click.
     */
    public void onResume() {
        hideSavingDialog();
        if (rateClickTime > 0 && System
                .currentTimeMillis() - rateClickTime < 7500) {
            AppRate.with(getContext()).clearAgreeShowDialog();
            rateClickTime = 0;
        }
    }

    /**
     * Writes layer 0 as a PNG at one pixel per cell to a fixed file in external storage, replacing
     * any earlier file. Errors are only printed, so the caller goes on even if nothing was
     * written.
     */
    public void saveImageAsPng() {
        File folder = new File(Environment.getExternalStorageDirectory() +
                "/CreativeCTSandboxPixel");

        if (!folder.exists()) {
            folder.mkdir();
        }

        File file = new File(folder, "cachePixel" + ".png");
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file.getAbsolutePath());

            Bitmap bitmap = Bitmap
                    .createScaledBitmap(pxerLayers.get(0).bitmap, pxerLayers.get(0).bitmap.getWidth
                                    (),
                            pxerLayers.get(0).bitmap.getHeight(), false);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);

            try {
                fout.flush();
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure scaleAtFirst runs only on the first layout, so later layouts keep the user's
     * zoom.
     */
    boolean firstLayout = true;

    /**
     * Returns the count of painted cells over the total for the selected color. For example, 30
     * cells with 12 left gives "18/30". It returns an empty string when nothing is selected. When
     * the color is finished, it turns boxPaint green, which onDraw then uses for the status box.
     */
    private String getPixelsAvailableOfCurrentColorPixelInString() {
        if (colorSelected == -1) {
            return "";
        }
        int totalCount = mListPixel.get(colorSelected).getCreativeCTPixels().size();
        int pixelsAvailable = pixelAvailable[colorSelected];
        if (pixelsAvailable == 0) {
            boxPaint.setColor(Color.parseColor("#A5D6A7"));
        }
        return (totalCount - pixelsAvailable) + "/" + totalCount;
    }

    /**
     * onLayout sets these to 30% and 15% of the view width.
     */
    float maxRa = 1;
    float minRa = 1;
    float desRadial = 0;
    float radial = 0;
    /**
     * The last particle origin, in picture units, so that drawMatrix can place it.
     */
    float particleX = 0, particleY = 0;
    /**
     * The live particles. drawParticles draws them every frame and removes the ones that have
     * ended.
     */
    List<ZVectorParticle> particles = new ArrayList<ZVectorParticle>();
    private float textH, textW;
    private float mLastFocusX = 0;
    private float mLastFocusY = 0;
    /**
     * Set in onLayout to width * 5 / 240. At a width of 720 that is 15, which gives particles of
     * size 1.5 and a burst of 3.
     */
    private float particleScale = 1;

    /**
     * Holds the view's lock while it works. Cells outside the picture, cells with map color 0, and
     * cells marked -1 in numbersMap are never touched. An empty cell gets its true color when the
     * selected color matches, and a faint mark (alpha 50) of the selected color otherwise. A cell
     * that already holds a faint mark is painted when the color matches, and cleared otherwise.
     * Returns true only when a cell was correctly painted.
     */
    private boolean
    drawPixel(int cx, int cy) {
        synchronized (this) {
            if ((isValid(cx, cy))) {
                Bitmap bitmap = pxerLayers.get(currentLayer).bitmap;
                int selectColor = getSelectedColor();

                final int realColor = mColorMap.getPixel(cx, cy);
                int b = bitmap.getPixel(cx, cy);

                if (realColor == 0) {
                    return false;
                }
                if (this.numbersMap[cx][cy] == -1) {
                    return false;
                }
                if (b == 0) {
                    if (selectColor == realColor) {
                        // A correct paint records the cell for the time-lapse, lowers its color's
                        // count, reports completion at zero, and marks the cell -1. The -1 mark is
                        // why a cell is never counted twice.
                        bitmap.setPixel(cx, cy, realColor);
                        ValnoRelColorMapIO
                                .saveCurrentTimeLapse(getContext(), cx, cy);
                        pixelAvailable[this.numbersMap[cx][cy]]--;
                        if (pixelAvailable[this.numbersMap[cx][cy]] == 0) {
                            onCompleteColorPixel(
                                    this.numbersMap[cx][cy]);
                        }
                        this.numbersMap[cx][cy] = -1;

                        // Converts the screen position from the touch, or from fill_process, into
                        // picture units. For example, x = 420, picRect.left = 100 and scale 2 give
                        // 160, which is cell 10 when pxerSize is 16.
                        particleX = (x - picRect.left) / this.mScaleFactor;
                        particleY = (y - picRect.top) / this.mScaleFactor;

                        createParticles(15, (this.particleScale * 0.1F), particleX, particleY,
                                (this.particleScale * 0.2F));
                        return true;
                    } else {
                        // A wrong color leaves a translucent mark of the chosen color. Tapping the
                        // cell again with a wrong color clears it.
                        bitmap.setPixel(cx, cy, Color.argb(50, Color.red(selectColor),
                                Color.green(selectColor), Color.blue(selectColor)));
                    }
                } else if (b != realColor) {
                    if (realColor == selectColor) {
                        bitmap.setPixel(cx, cy, realColor);
                        ValnoRelColorMapIO
                                .saveCurrentTimeLapse(getContext(), cx, cy);
                        pixelAvailable[this.numbersMap[cx][cy]]--;
                        if (pixelAvailable[this.numbersMap[cx][cy]] == 0) {
                            onCompleteColorPixel(
                                    this.numbersMap[cx][cy]);
                        }

                        this.numbersMap[cx][cy] = -1;

                        particleX = (x - picRect.left)
                                / this.mScaleFactor;
                        particleY = (y - picRect.top)
                                / this.mScaleFactor;

                        createParticles(15, (this.particleScale * 0.1F), particleX, particleY,
                                (this.particleScale * 0.2F));

                        return true;
                    } else {
                        bitmap.setPixel(cx, cy, Color.TRANSPARENT);
                    }
                }
            }
            return false;
        }
    }

    /**
     * Both bounds are inclusive: x from 0 to picWidth - 1, and y from 0 to picHeight - 1.
     */
    private boolean
    isValid(int i, int j) {
        if (i >= 0 && i <= picWidth - 1 && j >= 0 && j <= picHeight - 1) {
            return true;
        }
        return false;
    }

    /**
     * Draws in picture units under drawMatrix: the background, the selection highlight, the
     * numbers, the painted layer and the particles. After restoring the canvas, it draws the brush
     * icon and the status box in screen pixels, advances any fill, and requests the next frame.
     * Because it requests a new frame every time, matrix changes made elsewhere show up without
     * any extra invalidate.
     */
    @Override
    protected void
    onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.concat(drawMatrix);

        int alpha = 255;

        // alpha goes from 255 at the smallest zoom down to 0 at mMidScale, and stays at 0 above
        // it. For example, with min 1, mid 5 and scale 3, it is 255 - 127 = 128. Numbers are drawn
        // once it falls below 100, which is past about 61% of the way to mid. The background is
        // drawn only below that point, at alpha / 2.3.
        if (this.mScaleFactor > mMidScale) {
            alpha = 0;
        } else {
            float delta_scale_value = this.mScaleFactor - this.mMinScale;
            float full_scale_value = this.mMidScale - this.mMinScale;
            alpha = alpha - ((int) (255 * (delta_scale_value / full_scale_value)));
        }
        boolean isdrawtext = alpha < 100.0F;
        pxerPaint.setAlpha((int) (alpha / 2.3F));

        if (!isdrawtext) {
            canvas.drawBitmap(bgbitmap, null, picBoundary, pxerPaint);
        }

        if (colorSelectedBitmap != null) {
            // pulse the highlight of the selected color
            if (borderPaint.getAlpha() < 150) {
                this.alpha = (int) (55 + Math.abs(Math.cos(pulsePhase += 0.03f)) * 200);
                borderPaint.setAlpha(this.alpha);
            }
            canvas.drawBitmap(colorSelectedBitmap, null, picBoundary, borderPaint);
        }

        borderPaint.setAlpha(255 - alpha);
        // The number fade reaches the host on every frame as a fraction between 0 and 1.
        mGamingCallBack.onUpdateAlpha((alpha * 1.0f) / 255);

        borderPaint.setStyle(Paint.Style.FILL);
        if (isdrawtext) {
            updateWRect();
            // Only the visible cells get numbers. Each number is the index plus one, centred in
            // its cell, and shifted down by half the text size.
            for (int x = wRect.left; x <= wRect.right; x++) {
                for (int y = wRect.top; y <= wRect.bottom; y++) {
                    if (isValid(x, y) && numbersMap[x][y] > -1) {
                        canvas.drawText(
                                (numbersMap[x][y] + 1) + "",
                                picBoundary.left + (pxerSize * (x + 0.5f)),
                                picBoundary.top + (pxerSize * (y + 0.5f))
                                        + borderPaint.getTextSize() / 2, borderPaint);
                    }
                }
            }
        }

        canvas.drawBitmap(pxerLayers.get(0).bitmap, null, picBoundary, mLayerPaint);
        drawParticles(canvas, this.drawMatrix, this.boxPaint);
        // Sets the box paint back to white before the status text is built, so the green only
        // appears when the selected color is finished.
        boxPaint.setColor(Color.WHITE);

        canvas.restore();
        if (mState == STATE_MOVE_DRAW) {
            canvas.drawBitmap(brushBitmap, null, brushRect, mLayerPaint);
        }
        String status = getPixelsAvailableOfCurrentColorPixelInString();
        float l = status.length() * textW + 30;
        float h = this.getHeight() - 50;

        // The status box is a dark rectangle with a box inset 2 pixels inside it, sized from the
        // text length and the text metrics set in onLayout.
        canvas.drawRect(0, h - textH * 2F, l, h + textH, mLayerPaint);
        boxPaint.setAlpha(255);
        canvas.drawRect(0, h - textH * 2F + 2F, l - 2F, h + textH - 2F, boxPaint);
        canvas.drawText(status, 20, h, mLayerPaint);

        if (isFill) {
            fill_process();
        }

        invalidate();
    }

    /**
     * The pulse value for the highlight. onDraw's local alpha shadows it, so this field is written
     * only through this.alpha.
     */
    int alpha = 0;
    float pulsePhase = 0;

    /**
     * Spawns between pnumber/2 and pnumber particles; 15 gives 7 to 14. Effects are compared by
     * value, so a name read back from preferences works too. Any other value, including
     * EFFECT_RAINBOW, gives white particles.
     */
    private void createParticles(int pnumber, float presize, float px, float py, float pBoomSize) {
        int size = (int) (Math.random() * pnumber / 2.0 + pnumber / 2.0F);

        // Both random offsets passed to each particle fall in the range from -pBoomSize/2 up to
        // pBoomSize/2.
        int color = getColorSelectedValue();

        if (EFFECT_NO.equals(mEffect)) {
            return;
        }

        if (EFFECT_DEFAULT.equals(mEffect)) {
            for (int i = 0; i < size; ++i) {
                float x = pBoomSize * (float) Math.random();
                float y = pBoomSize * (float) Math.random() - pBoomSize / 2.0F;
                this.particles.add(new CZVectorParticle(presize, px, py, x - pBoomSize / 2,
                        y, color));
            }
        } else if (EFFECT_GRASS.equals(mEffect)) {
            for (int i = 0; i < size; ++i) {
                float x = pBoomSize * (float) Math.random();
                float y = pBoomSize * (float) Math.random() - pBoomSize / 2.0F;
                // Cycles through the sprites in turn. With five loaded, particle i uses sprite i %
                // 5.
                this.particles.add(new SpriteZVectorParticle(this.spriteAnimations[i % this
                        .spriteAnimations.length], presize, px, py, x - pBoomSize / 2, y, y * 10));
            }
        } else {
            for (int i = 0; i < size; ++i) {
                float x = pBoomSize * (float) Math.random();
                float y = pBoomSize * (float) Math.random() - pBoomSize / 2.0F;
                this.particles.add(new CZVectorParticle(presize, px, py,
                        x - pBoomSize / 2, y, Color.WHITE));
            }
        }
    }

    /**
     * A particle whose draw returns false has ended. It is removed at once, so the list holds only
     * live particles.
     */
    private void drawParticles(Canvas c, Matrix pMatrix, Paint paint) {
        for (int i = 0; i < particles.size(); i++) {
            ZVectorParticle p = particles.get(i);
            if (!p.draw(c, pMatrix, paint)) {
                // The next particle moves into this index, so it is drawn next.
                particles.remove(i--);
            }
        }

    }

    /** The sounds made by init are released with the screen that holds the view. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // init creates all three players together, so a null here means init never ran.
        if (mDropSoundMedia == null) return;
        mDropSoundMedia.release();
        mCompleteMedia.release();
        mColorCompMedia.release();
    }

    @Override
    protected void
    onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Recomputes the size-based values on every layout. At a width of 720, the touch slop is 20,
     * the text size is 28.8, textW is 18, textH is 20, particleScale is 15, and the brush is 55
     * pixels, placed just above the status box.
     */
    @Override
    protected void
    onLayout(boolean changed, int left, int top, int right, int bottom) {
        maxRa = getWidth() * 0.3F;
        minRa = getWidth() * 0.15F;
        mTouchSlop = getWidth() * 20F / 720F;

        if (firstLayout) {
            scaleAtFirst();
            firstLayout = false;
        }

        mLayerPaint.setTextSize(getWidth() / 25F);
        textW = getWidth() / 38;
        textH = getWidth() / 35;
        particleScale = getWidth() * (5F / 240F);

        brushRect = new Rect();

        int brushSize = getWidth() / 13;
        int brushTop = (int) (getHeight() - 50 - textH - 1.5F * brushSize);
        brushRect.set(10, brushTop, brushSize + 10, brushTop + brushSize);

    }

    /**
     * The color index of each cell, or -1 for cells in no color list and for cells already
     * painted. drawPixel, fill_process and onDraw all check this.
     */
    private int numbersMap[][];

    /**
     * Must run after init, which creates borderPaint, picBoundary and the color lists, and before
     * touches or onDraw need numbersMap. It fixes the cell size at 16, which makes the number text
     * 16 / 2.6, about 6.15 units. It builds numbersMap and the per-color counts, selects color 0,
     * restores progress and loads the sprites.
     */
    public void
    initPxerInfo() {
        pxerSize = 16f;
        picBoundary.set(0, 0, pxerSize * picWidth, pxerSize * picHeight);

        borderPaint.setTextSize(pxerSize / 2.6f);
        borderPaint.setAlpha(225);
        borderPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.FILL);
        numbersMap = new int[picWidth][picHeight];
        for (int i = 0; i < picWidth; i++) {
            for (int j = 0; j < picHeight; j++) {
                this.numbersMap[i][j] = -1;
            }
        }

        // A cell listed under two colors keeps the later index.
        for (int index = 0; index < mListPixel.size(); index++) {
            ValnoRelColorPixer mCTColor = mListPixel.get(index);
            for (int i = 0; i < mCTColor.getCreativeCTPixels().size(); i++) {
                ValnoRelPixel item = mCTColor.getCreativeCTPixels().get(i);
                this.numbersMap[item.getX()][item.getY()] = index;
            }
        }

        borderPaint.setStyle(Paint.Style.STROKE);

        pixelAvailable = new int[mListPixel.size()];

        for (int index = 0; index < mListPixel.size(); index++) {
            pixelAvailable[index] = mListPixel.get(index).getCreativeCTPixels().size();
        }

        selectColor(0);

        ValnoRelColorMap processBoard = mValnoRelPixerImg.getProcessMap();

        // Restoring copies every saved pixel into the layer. Only pixels that equal the true color
        // count as painted. Other non-zero pixels come back as faint marks. A color whose count
        // reaches zero during the restore triggers the completion callback right away.
        if (processBoard != null) {
            Bitmap bitmap = pxerLayers.get(this.currentLayer).bitmap;
            for (int i = 0; i < processBoard.getWidth(); i++) {
                for (int j = 0; j < processBoard.getHeight(); j++) {
                    int rgb = processBoard.getPixel(i, j);
                    bitmap.setPixel(i, j, rgb);
                    if (rgb != 0) {
                        if (rgb == mColorMap.getPixel(i, j)) {
                            pixelAvailable[this.numbersMap[i][j]]--;
                            if (pixelAvailable[this.numbersMap[i][j]] == 0) {
                                onCompleteColorPixel(
                                        this.numbersMap[i][j]);
                            }
                            numbersMap[i][j] = -1;

                        }
                    }
                }
            }
        }

        Bitmap spriteBitmap = CTool.getBitmapFromAsset(getContext(), "leaf.png");
        // Five sprite animations, which createParticles uses in turn for the grass effect.
        this.spriteAnimations = new ZVectorAnimation[5];
        this.spriteAnimations[0] = new ZVectorAnimation(spriteBitmap, 1, 1, 1, 0);
        spriteBitmap = CTool.getBitmapFromAsset(getContext(), "red-leaf.png");
        this.spriteAnimations[1] = new ZVectorAnimation(spriteBitmap, 1, 1, 1, 0);
        spriteBitmap = CTool.getBitmapFromAsset(getContext(), "leaf_3.png");
        this.spriteAnimations[2] = new ZVectorAnimation(spriteBitmap, 1, 1, 1, 0);
        spriteBitmap = CTool.getBitmapFromAsset(getContext(), "leaf_4.png");
        this.spriteAnimations[3] = new ZVectorAnimation(spriteBitmap, 1, 1, 1, 0);
        spriteBitmap = CTool.getBitmapFromAsset(getContext(), "sparkle.png");
        this.spriteAnimations[4] = new ZVectorAnimation(spriteBitmap, 1, 1, 1, 0);

    }

    /**
     * The unpainted cells left per color index. Zero means that color is finished.
     */
    private int pixelAvailable[];
    ZVectorAnimation[] spriteAnimations = null;
    private int ani_index = 0;

    @Override
    public boolean
    onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void
    onShowPress(MotionEvent e) {

    }

    @Override
    public boolean
    onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean
    onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return true;
    }

    /**
     * Fires only while idle and while long press is enabled, which is from finger down until lift.
     * It switches to drag painting and paints the pressed cell, using picRect as it stands.
     */
    @Override
    public void
    onLongPress(MotionEvent pEvent) {
        if (mState == STATE_DRAG || mState == STATE_SCALE || !mGestureDetector
                .isLongpressEnabled()) {
            return;
        }

        mState = STATE_MOVE_DRAW;
        float ex = pEvent.getX();
        float ey = pEvent.getY();
        float[] values = new float[9];
        drawMatrix.getValues(values);

        float width = picBoundary.width() * mScaleFactor;
        float height = picBoundary.height() * mScaleFactor;

        int cx = (int) (((ex - picRect.left) / width) * (picWidth));
        int cy = (int) (((ey - picRect.top) / height) * (picHeight));

        if (drawPixel(cx, cy) || desRadial > minRa) {
            desRadial = maxRa;
        }

    }

    @Override
    public boolean
    onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Acts only after onTouchEvent has switched to SCALE. If a step would take the zoom outside
     * [mMinScale, mMaxScale], no zoom is applied and the factor is only clamped. Otherwise the
     * matrix is scaled around the pinch focus: move the focus to the origin, scale, move it back.
     * For example, 2 with a step of 1.1 becomes 2.2. The pan is then clamped again.
     */
    @Override
    public boolean
    onScale(ScaleGestureDetector pDetector) {
        float scale = pDetector.getScaleFactor();

        if (mState != STATE_SCALE) {
            return true;
        }

        if ((mScaleFactor * scale < mMinScale) || (mScaleFactor * scale > mMaxScale)) {
            mScaleFactor = Math.max(mMinScale, (Math.min(mScaleFactor, mMaxScale)));
            return true;
        }
        mScaleFactor *= scale;

        Matrix pMatrix = new Matrix();
        float focusX = pDetector.getFocusX();
        float focusY = pDetector.getFocusY();
        pMatrix.postTranslate(-focusX, -focusY);
        pMatrix.postScale(scale, scale);
        pMatrix.postTranslate(focusX, focusY);

        drawMatrix.postConcat(pMatrix);

        standardizedDrawMatrix();
        return true;
    }

    @Override
    public boolean
    onScaleBegin(ScaleGestureDetector pDetector) {
        return true;
    }

    /**
     * Animates the zoom to mMaxScale over one second. Each frame rebuilds the matrix from scratch:
     * it centres the picture and then scales around the view's centre, so any earlier pan is
     * dropped.
     */
    public void zoomIn() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mScaleFactor, mMaxScale);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScaleFactor = (float) animation.getAnimatedValue();
                drawMatrix.reset();
                Matrix pMatrix = new Matrix();

                pMatrix.postTranslate((getWidth() - picBoundary.width()) / 2f,
                        (getHeight() - picBoundary.height()) / 2f);
                float focusX = getWidth() / 2;
                float focusY = getHeight() / 2;

                pMatrix.postTranslate(-focusX, -focusY);
                pMatrix.postScale(mScaleFactor, mScaleFactor);
                pMatrix.postTranslate(focusX, focusY);
                drawMatrix.postConcat(pMatrix);
            }
        });
        valueAnimator.setRepeatCount(0);
        valueAnimator.start();

    }

    public void
    zoomOut() {
        scaleAtFirst();
    }

    public List<ValnoRelColorPixer> getListPixel() {
        return this.mListPixel;
    }

    /**
     * Fits the picture into 60% of the view on the tighter axis, and sets the largest zoom so that
     * one cell is a seventh of the view width, with the middle zoom halfway between. For example,
     * a 1080x1920 view and a 50x50 picture at 16 units per cell give min 0.81, max about 9.64 and
     * mid about 5.23. It then centres the picture at the smallest zoom. It depends on the view
     * size, so onLayout calls it again on the first layout.
     */
    public void scaleAtFirst() {
        mScaleFactor = 1f;
        drawMatrix.reset();

        float size = picWidth * pxerSize;
        float x = getWidth() * 0.6F;
        x /= size;
        size = picHeight * pxerSize;
        float y = getHeight() * 0.6F;
        y /= size;
        mMinScale = Math.min(x, y);
        mMaxScale = (getWidth() / 7F) / pxerSize;
        mMidScale = mMinScale + (mMaxScale - mMinScale) / 2;
        mScaleFactor = mMinScale;
        Matrix pMatrix = new Matrix();

        x = (getWidth() - picBoundary.width()) / 2f;
        y = (getHeight() - picBoundary.height()) / 2f;
        pMatrix.postTranslate(x, y);
        float focusX = getWidth() / 2;
        float focusY = getHeight() / 2;

        pMatrix.postTranslate(-focusX, -focusY);
        pMatrix.postScale(mMinScale, mMinScale);
        pMatrix.postTranslate(focusX, focusY);
        drawMatrix.postConcat(pMatrix);
    }

    @Override
    public void
    onScaleEnd(ScaleGestureDetector pDetector) {
        // Ending a pinch returns to idle, so the next single-finger move can pan or paint.
        mPreState = mState;
        mState = STATE_NONE;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Clears the particles already on screen, so the previous effect's particles stop drawing at
     * once.
     */
    public void updateEffect(String pEffect) {
        this.mEffect = pEffect;
        this.particles.clear();
    }

    /**
     * Neither constructor sets anything up. init and then initPxerInfo must be called before the
     * view is drawn or touched.
     */
    public ValnoRelGamingView(Context context) {
        super(context);
    }

    public ValnoRelGamingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
