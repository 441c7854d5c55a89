/*
 * Particle contract: each draw call advances and paints one step, returning false once the
 * particle has ended.
 */
package valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public interface ZVectorParticle {
    boolean draw(Canvas canvas, Matrix matrix, Paint paint);
}
