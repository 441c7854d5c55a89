/*
 * An ImageView that enlarges a small bitmap by a whole-number factor to fit a 300x300 box and
 * shows the result; the lifecycle overrides only call through to ImageView.
 */
package valnorel.colorbynumbers.mangapixelart.ValnoRelView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ValnoRelGridImageView extends ImageView {

    private Bitmap mBitmap;
    /**
     * Target box in pixels used to work out the scale factor.
     */
    private static final int WIDTH = 300;
    private static final int HEIGHT = 300;


    public ValnoRelGridImageView(Context context) {
        super(context, null);
    }


    public ValnoRelGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    public ValnoRelGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }


    public ValnoRelGridImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setBitmap(Bitmap bitmap){
        // Integer division gives a whole-number scale. A 30x20 bitmap gives min(10, 15) = 10 and
        // becomes 300x200; one wider or taller than 300 keeps its own size.
        int scale = Math.max(1, Math.min(WIDTH / bitmap.getWidth(), HEIGHT / bitmap.getHeight()));
        // Filtering is off, so nearest-neighbor scaling keeps each source pixel a sharp square
        // instead of blurring the edges.
        mBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * scale, bitmap.getHeight() * scale, false);
        setImageBitmap(mBitmap);
    }
}
