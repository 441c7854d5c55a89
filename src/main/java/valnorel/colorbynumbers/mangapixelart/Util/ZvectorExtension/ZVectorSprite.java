/*
 * Draws the current frame of a ZVectorAnimation through the sprite's own transform matrix,
 * positioned, rotated and scaled from fields the setters fill. update rebuilds the matrix and
 * advances the animation. Setters must run before update, and update before draw, for a frame to
 * reflect them.
 */
package valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class ZVectorSprite {
    ZVectorAnimation animation;
    private float x, y, angle, scaleX = 1f, scaleY = 1f;
    private float cenX = .5f, cenY = .5f;
    private Matrix matrix;
    private RectF rectF;
    public ZVectorSprite(ZVectorAnimation animation, float x, float y, float a) {
        this.animation = animation;
        this.x = x;
        this.y = y;
        this.angle = a;
        this.matrix = new Matrix();
        // The destination rect is centred on the origin, so the matrix alone places the sprite.
        // With integer division, a 116-pixel-wide frame gives -2 to 2.
        this.rectF = new RectF(
                -animation.getW() / 58,
                -animation.getH() / 58,
                animation.getW() / 58,
                animation.getH() / 58
        );
    }

    public void update(float dt){
        matrix.reset();
        matrix.postTranslate(-cenX * animation.getW(),
                -cenY * animation.getH());
        matrix.setScale(scaleX, scaleY);

        matrix.postTranslate(x, y);
        // Rotation pivots on (x, y), so the sprite turns in place after being moved there; angle
        // is in degrees.
        matrix.postRotate(angle, x, y);

        animation.update(dt);
    }

    public void draw(Canvas canvas, Matrix baseMatrix, Paint paint){
        // concat stacks the sprite matrix on the canvas's current one. setMatrix afterwards
        // replaces the canvas matrix with baseMatrix, so callers must pass the matrix the canvas
        // held before, or later drawing is misplaced.
        canvas.concat(matrix);
        canvas.drawBitmap(
                animation.getBitmap(),
                animation.getCurrentFrameRect(),
                rectF,
                paint
        );
        canvas.setMatrix(baseMatrix);
    }

    public void setX(float x){this.x = x;}
    public void setY(float y){this.y = y;}

    public void setPos(float x, float y){
        this.x = x;
        this.y = y;
    }

    public void setTransform(float x, float y, float a){
        this.x = x;
        this.y = y;
        this.angle = a;
    }

    public void setScale(float x, float y){
        this.scaleX = x;
        this.scaleY = y;
    }
}
