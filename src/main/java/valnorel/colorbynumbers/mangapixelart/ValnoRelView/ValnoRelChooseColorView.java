/*
 * A palette swatch: a circle in the given color showing its 1-based number, drawn in one of three
 * states. NONE draws a smaller circle with the number, and SELECTED draws a larger circle inside a
 * ring of the same color. COMPLETE draws the circle with a tick outlined in gray instead of the
 * number. setColor picks white or black for the number and tick by luminance, and updateState
 * records the state and triggers a redraw. Every size comes from the canvas width, so the view is
 * expected to be square.
 */
package valnorel.colorbynumbers.mangapixelart.ValnoRelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ValnoRelChooseColorView extends ImageView {

    /**
     * States passed to updateState; onDraw treats any value other than COMPLETE or SELECTED like
     * NONE.
     */
    public static final int SELECTED = 1;
    public static final int COMPLETE = 2;
    public static final int NONE = 0;

    private int mState = NONE;
    private int mColor=Color.WHITE;
    private int mPosition = 0;

    private Paint mColorPaint = new Paint();
    private Paint mTickPaint = new Paint();
    private Paint mNumPaint = new Paint();
    private Paint mBorderPaint = new Paint();
    /**
     * Gray paints are drawn beneath their colored partners to give text and tick an outline.
     */
    private Paint mNumBorderPaint =new Paint();
    private Paint mTickBorderPaint = new Paint();
    private int mWidth = 0;
    private int mHeight = 0;


    public ValnoRelChooseColorView(Context context) {
        super(context, null);
        init();
    }

    public ValnoRelChooseColorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public ValnoRelChooseColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        init();
    }

    public ValnoRelChooseColorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each of the four constructors calls init, so the paints are set however the view is created.
     */
    private void init(){
        //paint color
        mColorPaint.setColor(mColor);
        mColorPaint.setStyle(Paint.Style.FILL);
        //borderPaint
        mBorderPaint.setColor(Color.GRAY);
        mBorderPaint.setStyle(Paint.Style.FILL);
        //paint number
        mNumPaint.setStyle(Paint.Style.FILL);
        mNumPaint.setTextAlign(Paint.Align.CENTER);
        //border num paint
        mNumBorderPaint.setColor(Color.GRAY);
        mNumBorderPaint.setStyle(Paint.Style.FILL);
        mNumBorderPaint.setTextAlign(Paint.Align.CENTER);
        //painttick
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeWidth(5);

        mTickBorderPaint.setColor(Color.GRAY);
        mTickBorderPaint.setStyle(Paint.Style.STROKE);
        mTickBorderPaint.setStrokeWidth(9);
    }

    /**
     * Does not invalidate the view, so the new color appears on the next draw, for example after
     * updateState.
     */
    public void setColor(int color){
        mColor = color;
        mColorPaint.setColor(color);
        if (isColorDark(color)) {
            mNumPaint.setColor(Color.WHITE);
            mTickPaint.setColor(Color.WHITE);
        }else {
            mNumPaint.setColor(Color.BLACK);
            mTickPaint.setColor(Color.BLACK);
        }
    }

    public void setPosition(int position){
        this.mPosition = position;
    }

    public void updateState(int state){
        mState = state;
        invalidate();
    }

    /**
     * Luminance weights the channels 0.299/0.587/0.114. Pure red gives 1 - 76.2/255 ≈ 0.70, so it
     * counts as dark and gets white text. Yellow (255,255,0) gives ≈ 0.11, so it counts as light
     * and gets black text. Exactly 0.5 counts as dark.
     */
    public boolean isColorDark(int color) {
        // darkness derived from perceived luminance
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return false;
        }else {
            return true;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mNumPaint.setTextSize(mWidth/4);
        mNumBorderPaint.setTextSize(mWidth/2 + mWidth/10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        if (mState == COMPLETE){
            // Width 110 gives radius 55 - 10 + 1 = 46.
            canvas.drawCircle(width/2,width/2,width/2 -width/11 + 1, mColorPaint);
            Path tick = new Path();
            tick.reset();
            // The tick has three points. For width 120 they are (34,60), (60,86) and (86,30).
            tick.moveTo(width/4 + width/30,width/2);
            tick.lineTo(width/2,width*3*0.25f - width/30);
            tick.lineTo(width*3*0.25f - width/30,width/4);
            // The gray path at stroke 9 goes first and the colored one at stroke 5 on top, leaving
            // a 2 px gray edge on each side.
            canvas.drawPath(tick , mTickBorderPaint);
            canvas.drawPath(tick , mTickPaint);
        }else if (mState == SELECTED){

            Paint borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);

            borderPaint.setColor(mColor);
            borderPaint.setStrokeWidth(7);
            // The stroke-7 ring near the edge and the smaller filled circle leave a band of
            // background between them, which marks the selected swatch.
            canvas.drawCircle(width/2,width/2,width/2 - width/50, borderPaint);
            canvas.drawCircle(width/2,width/2,width/2 - width/11 - 1, mColorPaint);
            mNumPaint.setTextSize(width/2 - 6);
            // ascent is negative and descent positive, so subtracting half their sum centers the
            // text around width/2. With ascent -40 and descent 10, y = width/2 + 15.
            int y = (int)(width/2 - (mNumPaint.descent() + mNumPaint.ascent()) / 2);
            canvas.drawText(String.valueOf(mPosition + 1),width/2 ,y, mNumPaint);
        }else {
            // NONE uses a smaller circle (width/7 inset) and a smaller number than SELECTED.
            canvas.drawCircle(width/2,width/2,width/2 - width/7 - 1, mColorPaint);
            mNumPaint.setTextSize(width/2 - 16);
            int y = (int)(width/2 - (mNumPaint.descent() + mNumPaint.ascent()) / 2);
            canvas.drawText(String.valueOf(mPosition + 1), width/2, y, mNumPaint);
        }
        // The ImageView's own drawable, if any, is drawn after and so on top of the swatch.
        super.onDraw(canvas);
    }
}
