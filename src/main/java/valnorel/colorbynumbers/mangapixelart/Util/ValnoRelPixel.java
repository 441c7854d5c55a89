/*
 * Only the colour can change after construction, through setColor; x and y stay as given, and
 * nothing here checks them against any picture's size.
 */
package valnorel.colorbynumbers.mangapixelart.Util;

/**
 * One cell of a picture: its position and colour.
 */
public class ValnoRelPixel {
    private int color;
    private int x;
    private int y;

    public ValnoRelPixel(int color, int x, int y) {
        this.color = color;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
