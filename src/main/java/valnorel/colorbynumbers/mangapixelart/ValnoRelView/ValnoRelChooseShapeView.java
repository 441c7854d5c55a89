/*
 * An ImageView that keeps a black fill paint and shape type codes; all drawing, measuring and
 * layout go through the ImageView defaults, and setType just requests a redraw.
 */
package valnorel.colorbynumbers.mangapixelart.ValnoRelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ValnoRelChooseShapeView extends ImageView {

    /**
     * Shape codes that callers pass to setType.
     */
    public static final int TYPE_NORMAL_SHAPE = 0;
    public static final int TYPE_LEGO_SHAPE = 1;
    public static final int TYPE_HEART_SHAPE = 2;
    public static final int TYPE_CIRCLE_SHAPE = 3;



    private Paint mPaint = new Paint();

    public ValnoRelChooseShapeView(Context context) {
        super(context, null);
        init();
    }

    public ValnoRelChooseShapeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public ValnoRelChooseShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        init();
    }

    public ValnoRelChooseShapeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each constructor calls init, so the paint is set however the view is inflated.
     */
    private void init(){
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The argument is not stored; the call only schedules a redraw.
     */
    public void setType(int type){

        invalidate();
    }

    @Override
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
}
