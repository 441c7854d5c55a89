/*
 * Palette of hex colour strings in the form Color.parseColor accepts; particles pick a random
 * entry when no colour is given.
 */
package valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension;

public class ZVectorColorUtil {
    public static String[] colors = {
            "#D500F9",
            "#FF4081",
            "#FF1744",
            "#3D5AFE",
            "#651FFF",
            "#1DE9B6",
            "#0091EA",
            "#64DD17",
            "#2E7D32",
            "#FF6D00",
            "#FFFF00",
            "#8D6E63"
    };
}
