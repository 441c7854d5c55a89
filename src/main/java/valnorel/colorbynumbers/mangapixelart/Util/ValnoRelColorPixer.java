/*
 * Groups pixels that share one color: addPixel keeps a pixel only if its color equals the group's,
 * and returns whether it did.
 */
package valnorel.colorbynumbers.mangapixelart.Util;

import java.util.ArrayList;
import java.util.List;

public class ValnoRelColorPixer    {

    private int color;
    List<ValnoRelPixel> creativectPixels = new ArrayList<>();
    public ValnoRelColorPixer(int color){
        this.color = color;
    }

    public boolean addPixel(ValnoRelPixel pixel) {
        if (color == pixel.getColor()) {
            creativectPixels.add(pixel);
            return true;
        }
        return false;
    }

    public int getColor() {
        return color;
    }

    /**
     * Returns the live list, so any change a caller makes alters this group.
     */
    public List<ValnoRelPixel> getCreativeCTPixels(){
        return creativectPixels;
    }
}
