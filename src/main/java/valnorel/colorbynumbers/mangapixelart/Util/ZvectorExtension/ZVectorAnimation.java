/*
 * Tracks the current frame of a sprite sheet laid out as a numX by numY grid of equal cells and
 * returns that frame's source rectangle. The float frame counter t advances by speed frames per
 * second of update time.
 */
package valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ZVectorAnimation {
    private float t = 0;
    private float speed = 60;
    private Bitmap bitmap;
    private int numX, numY, w, h, numImgs;
    private Rect rect;
    public ZVectorAnimation(Bitmap bmp, int numX, int numY, int numImgs, int firstImg){
        this.bitmap  = bmp;
        this.numX    = numX;
        this.numY    = numY;
        this.numImgs = numImgs;

        // Integer division: leftover pixels at the right and bottom edges fall outside every cell.
        this.w = bitmap.getWidth() / numX;
        this.h = bitmap.getHeight() / numY;
        // numImgs must be non-zero, or this modulo throws.
        this.t = firstImg % numImgs;

        this.rect = new Rect(0, 0, 0, 0);
        getImage((int)(t));
    }
    /**
     * Cells are numbered row by row: with numX = 4, index 6 is column 2, row 1, giving left = 2w
     * and top = h. The same Rect is reused on every call, so a returned value changes on the next
     * call.
     */
    private Rect getImage(int i) {
        int x = i % numX;
        int y = i / numX;
        int left   = x * w;
        int top    = y * h;
        int right  = left + w;
        int bottom = top + h;
        rect.set(left, top, right, bottom);
        return rect;
    }

    public void update(float dt) {
        t += speed * dt;
    }

    public Rect getCurrentFrameRect(){ return getImage((int)(t) % numImgs); }
    public Bitmap getBitmap(){ return bitmap; }

    public void setSpeed(float s){
        this.speed = s;
    }

    public int getW(){return this.w;}
    public int getH(){return this.h;}
}
