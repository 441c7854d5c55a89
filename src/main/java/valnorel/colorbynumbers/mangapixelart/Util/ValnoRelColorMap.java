package valnorel.colorbynumbers.mangapixelart.Util;

/**
 * Colour grid of a picture, indexed [x][y]. Gson writes it by its field names width, height and
 * map, which is what CTool.loadColorsMapFromJSON reads back.
 */
public class ValnoRelColorMap {
    private int width;
    private int height;
    private int[][] map;

    /**
     * From a row-major buffer of width * height pixels, as Bitmap.getPixels fills it.
     */
    public ValnoRelColorMap(int[] buffer, int width, int height) {
        this.width = width;
        this.height = height;
        this.map = new int[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                map[x][y] = buffer[y * width + x];
            }
        }
    }

    public ValnoRelColorMap(int[][] map, int width, int height) {
        this.width = width;
        this.height = height;
        this.map = map;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel(int x, int y) {
        return map[x][y];
    }

    public void setPixel(int color, int x, int y) {
        map[x][y] = color;
    }
}
