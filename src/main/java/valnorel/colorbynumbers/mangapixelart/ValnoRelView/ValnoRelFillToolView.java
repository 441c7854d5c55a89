/*
 * A fill-tool button: an icon with a red circular badge in its top-right corner. The badge shows
 * the number of fills left, or "AD" when none remain. setFillCount stores the count and triggers a
 * redraw.
 */
package valnorel.colorbynumbers.mangapixelart.ValnoRelView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import valnorel.colorbynumbers.mangapixelart.R;

public class ValnoRelFillToolView extends AppCompatImageView {

    private Paint mColorPaint = new Paint();
    private Paint mNumPaint = new Paint();
    private int mCountFillTool = 0;
    private Bitmap mIcon;
    private Context mContext;

    public ValnoRelFillToolView(Context context) {
        // The shorter constructors chain to the three-argument one, so the icon and paints are set
        // up once on every path.
        this(context, null);
    }

    public ValnoRelFillToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValnoRelFillToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initIcon();
        mColorPaint.setColor(Color.RED);
        mColorPaint.setStyle(Paint.Style.FILL);

        mNumPaint.setStyle(Paint.Style.FILL);
        mNumPaint.setTextAlign(Paint.Align.CENTER);
        mNumPaint.setColor(Color.WHITE);
        mNumPaint.setTextSize(18);
    }

    private void initIcon(){
        Resources resources = mContext.getResources();
        Bitmap iconSrc = BitmapFactory.decodeResource(resources, R.drawable.ad_icon);
        if (iconSrc != null){
            // Scaled to a fixed 80x80 pixels whatever the view size; if the resource fails to
            // decode, mIcon stays null and no icon is drawn.
            mIcon = Bitmap.createScaledBitmap(iconSrc,80,80, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        if (mIcon != null) {
            Rect srcR = new Rect(0, 0, width, width);
            canvas.drawBitmap(mIcon, srcR, srcR, mColorPaint);
        }
        // Badge centered at (5w/6, w/6) with radius w/6, so it touches the top and right edges;
        // width 120 gives center (100,20) and radius 20.
        canvas.drawCircle(width*5/6,width/6,width/6, mColorPaint);
        // Subtracting half of descent plus ascent centers the text vertically on the badge center.
        int y = (int)(width/6 -(mNumPaint.descent() + mNumPaint.ascent()) / 2);
        // Zero fills left shows "AD" in place of a count.
        if (mCountFillTool == 0){
            canvas.drawText("AD",width*5/6,y, mNumPaint);
        }else {
            canvas.drawText(String.valueOf(mCountFillTool),width*5/6,y, mNumPaint);
        }
    }

    public void setFillCount(int fillCount){
        mCountFillTool = fillCount;
        invalidate();
    }
}
