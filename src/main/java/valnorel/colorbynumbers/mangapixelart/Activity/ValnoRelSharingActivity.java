/*
 * Renders a stored picture as pixel art in four cell shapes, saves each result as a PNG in one
 * external-storage folder, previews one and shares the chosen file. onCreate wires the buttons and
 * shape list, then a worker thread calls drawImage once per shape, drawing the normal shape first
 * so its bitmap can be shown before the other three are drawn. Each shape pick in the adapter sets
 * shareName and shows that shape's saved file, and every share button sends whichever file
 * shareName currently names. The worker thread writes cachedBitmap, and the UI thread reads it
 * only after the normal render is done.
 */
package valnorel.colorbynumbers.mangapixelart.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import valnorel.colorbynumbers.mangapixelart.Adapter.ValnoRelShapeAdapter;
import valnorel.colorbynumbers.mangapixelart.R;
import valnorel.colorbynumbers.mangapixelart.Util.Tools.CTool;

public class ValnoRelSharingActivity extends AppCompatActivity implements View.OnClickListener, ValnoRelShapeAdapter.ItemClickListener {

    /**
     * MIME type for every share intent; createShareIntent also takes it as a parameter, so this
     * field is the only value passed.
     */
    private String type = "image/*";
    private ImageView mFacebook,mInstagram,mTwitter,mBack,mOther,mContent;

    private static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    private static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
    private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";

    public static final String STUDIO_NAME = "CreativeCTSandboxPixel";
    private String filename = "/"+STUDIO_NAME+"/cachePixel.png";
    /**
     * Source picture that each render reads; sharePath is the folder that saveImageToDisk writes
     * into, so share paths are built as sharePath plus a file name.
     */
    private String mediaPath = Environment.getExternalStorageDirectory() + filename;
    private String sharePath = Environment.getExternalStorageDirectory()+"/"+STUDIO_NAME+"/";
    /**
     * Starts at the normal-shape file, so sharing before any shape is picked sends the normal
     * render.
     */
    private String shareName = "share_normal_img.png";
    private static final String DEFAULT_NAME_SHARE_NORMAL ="share_normal_img.png";
    private static final String DEFAULT_NAME_SHARE_LEGO ="share_lego_img.png";
    private static final String DEFAULT_NAME_SHARE_HEART ="share_heart_img.png";
    private static final String DEFAULT_NAME_SHARE_CIRCLE ="share_circle_img.png";
    /**
     * Target length in pixels of the longer side of the output whenever the full cell-expanded
     * picture would reach it.
     */
    private static final int SCALE_FACTOR = 1280;
    /**
     * Copy of the normal-shape render, set on the worker thread before the preview Runnable is
     * posted.
     */
    private Bitmap cachedBitmap;
    
    /**
     * Asset names of the cell images that are tinted and tiled once per source pixel.
     */
    public static final String NORMAL = "ic_normal_shape.png";
    public static final String LEGO = "ic_lego_shape.png";
    public static final String HEART = "ic_heart_shape.png";
    public static final String CIRCLE = "ic_circle_shape.png";

    /**
     * onItemClick maps adapter positions straight to these values, so the shape list must present
     * the shapes in this order.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LEGO = 1;
    public static final int TYPE_HEART = 2;
    public static final int TYPE_CIRCLE = 3;

    
    private RecyclerView mRecyclerView;
    private ValnoRelShapeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.valnorel_activity_share_layout);

        mContent = findViewById(R.id.image_share);

        mFacebook = findViewById(R.id.facebook);
        mInstagram = findViewById(R.id.instagram);
        mTwitter = findViewById(R.id.twitter);
        mBack = findViewById(R.id.back_close);
        mOther = findViewById(R.id.share_more);

        mFacebook.setOnClickListener(this);
        mInstagram.setOnClickListener(this);
        mTwitter.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mOther.setOnClickListener(this);

        mRecyclerView= findViewById(R.id.shape_choose);
        mAdapter = new ValnoRelShapeAdapter(this);
        mAdapter.setClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);


        // Files left from an earlier picture go first, so a shape picked before its file is
        // written is neither shown nor shared from them.
        for (String name : new String[]{DEFAULT_NAME_SHARE_NORMAL, DEFAULT_NAME_SHARE_LEGO, DEFAULT_NAME_SHARE_HEART, DEFAULT_NAME_SHARE_CIRCLE})
            new File(sharePath + name).delete();
        // Each drawImage call decodes and tiles the whole picture, so the work runs off the UI
        // thread; only the preview update is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                drawImage(NORMAL,TYPE_NORMAL );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContent.setImageBitmap(cachedBitmap);
                    }
                });
                drawImage(LEGO,TYPE_LEGO );
                drawImage(HEART,TYPE_HEART );
                drawImage(CIRCLE,TYPE_CIRCLE );
            }
        }).start();
    }


    /**
     * Builds one shape render: it sizes an output bitmap from the source size times the cell size,
     * fills it white, stamps a tinted copy of the cell art for each non-zero pixel, then saves the
     * result under the file name for typeShape.
     */
    private void drawImage(String filename, int typeShape) {
        // decodeFile gives null when the file is missing or can't be decoded; a blank 512x512
        // bitmap then stands in, and since all its pixels are zero the output is plain white.
        Bitmap originalBitmap = BitmapFactory.decodeFile(mediaPath);
        // The asset bitmap is copied as mutable ARGB_8888 so it can be scaled and drawn on later.
        Bitmap cellBitmap = CTool.getBitmapFromAsset(this, filename).copy(Bitmap.Config.ARGB_8888, true);
        int originWidth;
        int originHeight;
        int widthCell = cellBitmap.getWidth();
        int heightCell =  cellBitmap.getHeight();
        if (originalBitmap != null) {
            originWidth = originalBitmap.getWidth();
            originHeight = originalBitmap.getHeight();
        } else {
            originalBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            originWidth = 512;
            originHeight = 512;
        }
        // scale is used only to test for zero, which means one side of the expanded size is below
        // 1280. Example: 10x10 pixels with a 64x64 cell gives 640*64/1280 = 32 and scale 32, so
        // the fitted branch runs; 10x10 with a 10x10 cell gives 100*10/1280 = 0, so the output
        // stays at 100x100.
        int scale = Math.min(originWidth * widthCell / SCALE_FACTOR, originHeight * heightCell / SCALE_FACTOR);

        Bitmap bitmapWithCell;
        if (scale == 0) {
            bitmapWithCell = Bitmap.createBitmap(originWidth * widthCell, originHeight * heightCell,
                    Bitmap.Config.ARGB_8888);
            originWidth = originWidth * widthCell;
            originHeight = originHeight * heightCell;
        } else {
            // The longer expanded side becomes 1280 and the other side keeps the ratio. Example:
            // 200x100 pixels with a 64x64 cell gives 12800 against 6400, so the output is 1280 by
            // 6400*1280/12800 = 640.
            if ((originWidth * widthCell) > (originHeight * heightCell)) {
                bitmapWithCell = Bitmap.createBitmap(SCALE_FACTOR, originHeight * heightCell * SCALE_FACTOR / (originWidth * widthCell),
                        Bitmap.Config.ARGB_8888);
                originHeight =  originHeight * heightCell * SCALE_FACTOR / (originWidth * widthCell);
                originWidth = SCALE_FACTOR;
            } else {
                bitmapWithCell = Bitmap.createBitmap(originWidth * widthCell * SCALE_FACTOR / (originHeight * heightCell), SCALE_FACTOR,
                        Bitmap.Config.ARGB_8888);
                originWidth=originWidth * widthCell * SCALE_FACTOR / (originHeight * heightCell);
                originHeight = SCALE_FACTOR;

            }
        }

        // Per-pixel cell size is taken back from the output size, rounding down, and the cell art
        // is scaled to it. Example: 1280/100 = 12, which leaves the last 80 columns as white
        // background.
        widthCell = originWidth / originalBitmap.getWidth();
        heightCell = originHeight / originalBitmap.getHeight();
        // If the source has more pixels along a side than the output has, the cell size rounds to
        // 0, and createScaledBitmap rejects a zero width or height.
        cellBitmap = Bitmap.createScaledBitmap(cellBitmap, widthCell, heightCell, true);
        Canvas canvas = new Canvas(bitmapWithCell);
        Paint bitmapBackgroundPaint = new Paint();
        bitmapBackgroundPaint.setStyle(Paint.Style.FILL);
        bitmapBackgroundPaint.setColor(Color.WHITE);
        // The white fill is the background for transparent pixels and for any strip left over by
        // the rounded-down cell size.
        canvas.drawRect(new Rect(0,0,originWidth,originHeight), bitmapBackgroundPaint);
        for (int x = 0; x < originalBitmap.getWidth(); x++) {
            for (int y = 0; y < originalBitmap.getHeight(); y++) {
                int alpha, red, green, blue;
                int pixel = originalBitmap.getPixel(x, y);
                // A value of 0 is fully transparent black; such pixels are skipped and stay white,
                // but any other pixel is stamped, including partly transparent ones.
                if (pixel != 0) {
                    alpha = (pixel >> 24) & 0xFF;
                    red = (pixel >> 16) & 0xFF;
                    green = (pixel >>  8) & 0xFF;
                    blue = (pixel      ) & 0xFF;

                    Paint colorPainter = new Paint();
                    colorPainter.setColor(Color.argb(alpha, red,green,blue));
                    // MULTIPLY tints the cell art by the pixel colour, so the shape's shading
                    // survives under the colour.
                    colorPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

                    // The cell is copied for each pixel so that tints don't build up on the shared
                    // cellBitmap.
                    Bitmap toDraw = cellBitmap.copy(cellBitmap.getConfig(), true);
                    Canvas canvasCell = new Canvas(toDraw);
                    canvasCell.drawRect(new Rect(0, 0, widthCell, heightCell), colorPainter);
                    canvas.drawBitmap(toDraw, x * widthCell, y * heightCell, new Paint());
                }
            }
        }

        switch (typeShape){
            case TYPE_NORMAL:
                saveImageToDisk(bitmapWithCell,DEFAULT_NAME_SHARE_NORMAL);
                // Only the normal shape is kept in memory for the first preview; the other shapes
                // are read back from disk when picked.
                cachedBitmap = bitmapWithCell.copy(bitmapWithCell.getConfig(),bitmapWithCell.isMutable());

                break;
            case TYPE_LEGO:
                saveImageToDisk(bitmapWithCell,DEFAULT_NAME_SHARE_LEGO);
                break;
            case TYPE_HEART:
                saveImageToDisk(bitmapWithCell,DEFAULT_NAME_SHARE_HEART);
                break;
            case TYPE_CIRCLE:
                saveImageToDisk(bitmapWithCell,DEFAULT_NAME_SHARE_CIRCLE);
                break;
            default:break;
        }
    }

    @Override
    public void onClick(View view) {
        // The ids are distinct, so at most one branch runs per click, and each sends the file that
        // shareName currently names.
        if(view.getId()==R.id.facebook){
            createShareIntent(type,sharePath+shareName,FACEBOOK_PACKAGE_NAME,true);
        }
        if(view.getId()==R.id.instagram){
            createShareIntent(type,sharePath+shareName,INSTAGRAM_PACKAGE_NAME,true);
        }
        if(view.getId()==R.id.twitter){
            createShareIntent(type,sharePath+shareName,TWITTER_PACKAGE_NAME,true);
        }
        if(view.getId()==R.id.share_more){
            // A null package with isSpecificApp true clears the package restriction, so the
            // chooser offers every app that accepts the type.
            createShareIntent(type,sharePath+shareName,null,true);
        }
        if(view.getId()==R.id.back_close){
            finish();
        }
    }

    /**
     * With isSpecificApp false the package argument is ignored and any matching app can receive
     * the file.
     */
    private void createShareIntent(String type, String filePath, String sharePackage, boolean isSpecificApp) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (isSpecificApp) {
            intent.setPackage(sharePackage);
        }

        intent.setType(type);

        File file = new File(filePath);
        // From API 24 on, where a file URI leaving the app throws, a content URI comes from
        // FileProvider. The authority string must match a provider declared in the manifest, or
        // getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "androidx.multidex.provider", file));
        } else {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        // Lets the receiving app read the content URI; without this flag it couldn't open the
        // FileProvider file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share from"));

    }
    /**
     * mkdir creates only the last folder level. PNG is lossless, so the quality value has no
     * effect. Errors are only printed, so a failed save leaves the file missing or partly written,
     * and callers get no signal.
     */
    public void saveImageToDisk(Bitmap finalScreenShot, String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + STUDIO_NAME);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File file = new File(folder, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file.getAbsolutePath());
            finalScreenShot.compress(Bitmap.CompressFormat.PNG, 100, out);
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, final int position) {

        // Handler() here binds to the main looper, so the decode below runs on the UI thread after
        // the current click has been handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                switch (position){
                    case TYPE_NORMAL: shareName = DEFAULT_NAME_SHARE_NORMAL; break;
                    case TYPE_LEGO: shareName = DEFAULT_NAME_SHARE_LEGO; break;
                    case TYPE_HEART: shareName = DEFAULT_NAME_SHARE_HEART; break;
                    case TYPE_CIRCLE: shareName = DEFAULT_NAME_SHARE_CIRCLE; break;
                    default:break;
                }
                // Null when this shape's file isn't written yet; the preview then keeps its
                // previous image, but shareName has already changed.
                Bitmap bitmap = BitmapFactory.decodeFile(sharePath+shareName);
                if(bitmap!=null){
                    mContent.setImageBitmap(bitmap);
                }
            }
        });



    }
}
