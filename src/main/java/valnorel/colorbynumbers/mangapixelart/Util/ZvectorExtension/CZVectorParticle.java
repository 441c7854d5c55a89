/*
 * A coloured circle particle that moves along its velocity while its radius and speed shrink on
 * each draw, until draw reports it finished.
 */
package valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class CZVectorParticle implements ZVectorParticle {
    private float x, y, vx, vy, r;
    private int color;

    public CZVectorParticle(float maxR, float x, float y, float vx, float vy, int color){
        // Radius lies in [maxR/2, maxR).
        this.r = (float) Math.random() * maxR / 2 + maxR / 2;
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        // (int)(random*100) gives 0..99, reduced modulo the palette size to a valid index. A
        // colour of -1, which is also opaque white as an ARGB int, means pick from the palette.
        int i = (int) (Math.random()*100) % ZVectorColorUtil.colors.length;
        if(color==-1){this.color = Color.parseColor(ZVectorColorUtil.colors[i]);}
        else{this.color = color;}
    }

    private boolean update() {
        // Each step multiplies radius and velocity by 0.97. A radius of 10 takes 152 steps to fall
        // to 0.1, after which the particle stops.
        if(this.r > 0.1f){
            r *= 0.97f;
            vx *= 0.97f;
            vy *= 0.97f;
            x += vx;
            y += vy;
            return true;
        }
        else return false;
    }

    @Override
    public boolean draw(Canvas canvas, Matrix matrix, Paint paint) {
        if(update()){
            paint.setColor(color);
            canvas.drawCircle(x, y, r, paint);
            return true;
        }
        else return false;
    }


}
