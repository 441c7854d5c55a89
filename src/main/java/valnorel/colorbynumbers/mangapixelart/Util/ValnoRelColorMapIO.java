/*
 * Stores color maps and a tap history ("time lapse") in one SharedPreferences file held in static
 * fields. The constructor must run before any static method, because pref and editor stay null
 * until it does. A map is stored as one int per pixel under keys like "path_x_y", plus
 * "path_width" and "path_height", and loadColorMap reads it back under the same scheme. The tap
 * history lives in ZVectorApplication's timeLapseArr: saveCurrentTimeLapse appends to it,
 * saveTimeLapseToPref writes it as Gson JSON, and loadTimelapseArr replaces it from that JSON.
 */
package valnorel.colorbynumbers.mangapixelart.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorApplication;

public class ValnoRelColorMapIO {
    /**
     * Static and shared by every caller, so each new instance rebinds both fields to the given
     * context.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    public ValnoRelColorMapIO(Context context) {
        pref = context.getSharedPreferences("valnorel.sandboxpixel.colorbynumberpk", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Keys follow the scheme id_x_y; for id "a", pixel (2,3) is stored under "a_2_3".
     */
    public static void saveBitmapToColorMap(Bitmap bitmap, String id) {
        ValnoRelColorMap map = ValnoRelPixerReader.colorsMapFromBitmap(bitmap);
        editor.putInt(id + "_width", map.getWidth());
        editor.putInt(id + "_height", map.getHeight());
        for (int i = 0; i < map.getWidth(); i++) {
            for (int j = 0; j < map.getHeight(); j++) {
                editor.putInt(id + "_" + i + "_" + j, map.getPixel(i,j));
            }
        }
        // commit writes synchronously, and all pixel puts reach disk in this single write.
        editor.commit();
    }

    /**
     * Stores under the image's path and also copies each pixel into the image's process map, so
     * the in-memory progress matches what is saved. Transparent pixels are not copied into the
     * combine map, which leaves the gray template showing in those cells.
     */
    public static void saveBitmap(Bitmap bitmap, ValnoRelPixerImg image) {
        ValnoRelColorMap map = ValnoRelPixerReader.colorsMapFromBitmap(bitmap);
        editor.putInt(image.getPath() + "_width", map.getWidth());
        editor.putInt(image.getPath() + "_height", map.getHeight());
        for (int i = 0; i < map.getWidth(); i++) {
            for (int j = 0; j < map.getHeight(); j++) {
                editor.putInt(image.getPath() + "_" + i + "_" + j, map.getPixel(i,j));
                image.getProcessMap().setPixel(map.getPixel(i, j), i, j);
                if (map.getPixel(i, j) != Color.TRANSPARENT) {
                    image.getCombineMap().setPixel(map.getPixel(i, j), i, j);
                }
            }
        }
        editor.commit();
    }

    public static ValnoRelColorMap loadColorMap(String path) {
        int width = pref.getInt(path + "_width", -1);
        int height = pref.getInt(path + "_height", -1);
        // -1 marks a map that was never saved, and null tells the caller to start from a blank
        // map.
        if (width == -1 || height == -1) return null;
        int map[][] = new int[width][height];

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // A missing pixel key reads as 0, the same value as Color.TRANSPARENT, so that
                // cell counts as unpainted.
                map[i][j] = pref.getInt(path + "_" + i + "_" + j, 0);
            }
        }
        return new ValnoRelColorMap(map, width, height);
    }

    /**
     * One tapped cell; Gson writes and reads it through its x and y fields.
     */
    public static class Position {
        private int x;
        private int y;

        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    public static void saveCurrentTimeLapse(Context context, int x, int y) {
        Position position = new Position(x, y);
        ZVectorApplication.getInstance(context).timeLapseArr.add(position);
    }

    public static void saveTimeLapseToPref(Context context, String mapName) {
        // An empty history is not written, so a list saved earlier for this map stays stored.
        if (ZVectorApplication.getInstance(context).timeLapseArr.size() == 0)
            return;
        Gson gson = new Gson();

        String json = gson.toJson(ZVectorApplication.getInstance(context).timeLapseArr);
        editor.putString("TimeLapse_" + mapName, json);
        editor.commit();
    }

    public static void loadTimelapseArr(Context context, String mapName) {
        Gson gson = new Gson();
        String json = pref.getString("TimeLapse_" + mapName, "");
        // The anonymous TypeToken subclass keeps the generic List<Position> type, which a plain
        // class literal loses to erasure.
        Type type = new TypeToken<List<Position>>(){}.getType();
        List<Position> positions = gson.fromJson(json, type);
        // When nothing was saved the parse gives no list, and the in-memory history is left as it
        // is.
        if (positions != null) {
            // Clearing before addAll replaces the history instead of appending the saved taps to
            // it.
            ZVectorApplication.getInstance(context).timeLapseArr.clear();
            ZVectorApplication.getInstance(context).timeLapseArr.addAll(positions);
        }
    }
}
