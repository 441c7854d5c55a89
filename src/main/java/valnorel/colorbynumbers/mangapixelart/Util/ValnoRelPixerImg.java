/*
 * Builds a picture's maps from a PNG asset: colorMap holds the target colors, grayMap the template
 * from ValnoRelPixerReader.greyMap, processMap the user's saved progress, and combineMap the
 * progress laid over the template. processMap is read through ValnoRelColorMapIO, so that class
 * must have been constructed first. updateProcess turns processMap against colorMap into a
 * percentage that decides whether an ad is required. Load failures set notNull to false instead of
 * throwing, and callers check notNULL() before using any map.
 */
package valnorel.colorbynumbers.mangapixelart.Util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ValnoRelPixerImg {
    String path = "";
    private ValnoRelColorMap colorMap, grayMap, processMap, combineMap;
    private int process = 0;
    private boolean isWatchAds =false;
    /**
     * False when the path is empty or lacks "png", the asset can't be opened, or no color map
     * comes out; the maps then stay null.
     */
    private boolean notNull = true;

    public ValnoRelPixerImg(Context context, String path) {
        if (path == null || path.equals("") || !path.contains("png")) {
            notNull = false;
            return;
        }
        this.path = path;
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(path);
        } catch (IOException e) {
            notNull = false;
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
        }
        colorMap = ValnoRelPixerReader.colorsMapFromBitmap(bitmap);
        // The decoded pixels now live in colorMap, so the bitmap's memory is released at once.
        bitmap.recycle();
        if (colorMap == null) {
            notNull = false;
            return;
        }
        int map[][] = new int[colorMap.getWidth()][colorMap.getHeight()];
        clearMap(map, colorMap.getWidth(), colorMap.getHeight());

        // Pixels are grouped by color and passed through greyMap, then written at their x,y; cells
        // no group covers stay 0.
        List<ValnoRelColorPixer> creativeCTColorPixerList = ValnoRelPixerReader.colorPixelListFromColorMap(colorMap);
        ValnoRelPixerReader.greyMap(creativeCTColorPixerList);

        for (int i = 0; i < creativeCTColorPixerList.size(); i++) {
            ValnoRelColorPixer colorPixer = creativeCTColorPixerList.get(i);
            for (int j = 0; j < colorPixer.getCreativeCTPixels().size(); j++) {
                ValnoRelPixel pixel = colorPixer.getCreativeCTPixels().get(j);
                map[pixel.getX()][pixel.getY()] = pixel.getColor();
            }
        }
        grayMap = new ValnoRelColorMap(map, colorMap.getWidth(), colorMap.getHeight());
        // Progress is saved under the asset path. With nothing saved, the blank map is all 0,
        // which equals Color.TRANSPARENT and so reads as untouched.
        processMap = ValnoRelColorMapIO.loadColorMap(this.path);
        if (processMap == null) {
            int process[][] = new int[colorMap.getWidth()][colorMap.getHeight()];
            clearMap(process, colorMap.getWidth(), colorMap.getHeight());
            processMap = new ValnoRelColorMap(process, colorMap.getWidth(), colorMap.getHeight());
        }
        // Runs only after both colorMap and processMap are set, since it reads both.
        updateProcess();
        int combine[][] = new int[colorMap.getWidth()][colorMap.getHeight()];
        clearMap(combine, colorMap.getWidth(), colorMap.getHeight());

        // unpainted cells show the gray template, painted cells show the progress
        for (int i = 0; i < colorMap.getWidth(); i ++) {
            for (int j  = 0; j < colorMap.getHeight(); j++) {
                if (processMap.getPixel(i, j) == Color.TRANSPARENT) {
                    combine[i][j] = grayMap.getPixel(i, j);
                } else {
                    combine[i][j] = processMap.getPixel(i, j);
                }
            }
        }
        combineMap = new ValnoRelColorMap(combine, colorMap.getWidth(), colorMap.getHeight());
    }

    public int getProcess() {
        return process;
    }

    /**
     * sum counts painted cells that match the target color, and total counts target cells that are
     * neither white nor transparent. For example, 3 correct cells out of 200 give 100*3/200 = 1.5,
     * cast to 1. A single correct cell gives 0.5, cast to 0, and is raised to 1 so any correct
     * cell shows progress.
     */
    public void updateProcess() {
        if (processMap != null && colorMap != null) {
            float sum = 0;
            float total = 0;
            for (int i = 0; i < colorMap.getWidth(); i ++) {
                for (int j = 0; j < colorMap.getHeight(); j ++) {
                    if (processMap.getPixel(i, j) != Color.TRANSPARENT && processMap.getPixel(i , j) == colorMap.getPixel(i, j)) {
                        sum = sum + 1;
                    }
                    if (colorMap.getPixel(i, j) != Color.WHITE && colorMap.getPixel(i, j) != Color.TRANSPARENT) {
                        total = total + 1;
                    }
                }
            }
            process = (int) (100*sum/total);
            if (process == 0 && sum > 0) {
                process = 1;
            }
        }
    }

    public void enableWatchAds(boolean b) {
         isWatchAds = b;
    }

    public boolean isWatchAds() {
        // An ad is needed only while no progress exists; once progress is above 0 this returns
        // false even if the flag is set.
        if (isWatchAds && process == 0) {
            return true;
        }
        return false;
    }

    public void stopWatchAds() {
        isWatchAds = false;
        // Setting progress to 1 makes isWatchAds false until updateProcess recomputes it.
        process = 1;
    }

    /**
     * Sets every cell to 0, the value of Color.TRANSPARENT.
     */
    private void clearMap(int map[][], int width, int height){
        for (int i = 0; i < width; i ++) {
            for (int j = 0; j < height; j++) {
                map[i][j] = 0;
            }
        }
    }

    public String getPath() {
        return path;
    }
    public ValnoRelColorMap getValnoRelColorMap() {
        return colorMap;
    }
    public ValnoRelColorMap getGrayMap() {
        return grayMap;
    }
    public ValnoRelColorMap getProcessMap() {
        return processMap;
    }
    public ValnoRelColorMap getCombineMap() {
        return combineMap;
    }

    public boolean notNULL() {
        return notNull;

    }
}
