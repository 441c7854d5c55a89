/*
 * A particle drawn as an animated sprite. Each draw moves, spins and shrinks it with the same 0.97
 * decay as the circle particle. The vertical scale follows a sine wave, so the sprite seems to
 * flip. It stops drawing once its radius falls to 0.1.
 */
package valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class SpriteZVectorParticle implements ZVectorParticle {
    private float x, y, vx, vy, r, max;
    private ZVectorSprite sprite;
    private float va = 0, a = 0, t = 0, dt = 0;
    public SpriteZVectorParticle(ZVectorAnimation animation, float maxR, float x, float y, float vx, float vy, float va){
        this.r = (float) Math.random() * maxR / 2 + maxR / 2;
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        int i = (int) (Math.random()*100) % ZVectorColorUtil.colors.length;
        int j = (int) (Math.random()*100) % ZVectorColorUtil.colors.length;
        this.va = va;
        this.max = maxR;
        // Start angle is random in degrees within [0, 360); va is added to it each step.
        this.a = (float) (Math.random() * 360);

        sprite = new ZVectorSprite(animation, x, y, a);
        // t is a random phase and dt a per-particle rate in [0.01, 0.31), so particles flip out of
        // step with each other.
        t = (float) Math.random() * 100;
        dt = (float) Math.random() * 0.3f + 0.01f;
    }

    private boolean update() {
        if(this.r > 0.1f){
            r *= 0.97f;
            vx *= 0.97f;
            vy *= 0.97f;
            va *= 0.97f;
            x += vx;
            y += vy;
            a += va;
            t += dt;
            // Position, angle and scale are pushed before sprite.update, which builds the sprite
            // matrix from them.
            sprite.setTransform(x, y, a);
            // s falls from r/maxR, at most 1, toward zero. Math.sin(t)*s swings between -s and s,
            // mirroring the sprite vertically while negative.
            float s = this.r / max;
            sprite.setScale(s, (float) Math.sin(t) * s);
            // A fixed 1/60 step advances the animation by speed/60 frames, which is one frame per
            // draw at the default speed. Every particle built on the same ZVectorAnimation
            // advances it.
            sprite.update(1f / 60f);
            return true;
        }
        else return false;
    }

    @Override
    public boolean draw(Canvas canvas, Matrix matrix, Paint paint) {
        if(update()){
            sprite.draw(canvas, matrix, paint);
            return true;
        }
        else return false;
    }

}
