/*
 * Turns a bitmap into a colour map and groups the map's coloured pixels into ValnoRelColorPixer
 * groups sorted by colour. It can then shade those groups in grey according to their list
 * position.
 */
package valnorel.colorbynumbers.mangapixelart.Util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ValnoRelPixerReader {

	public static ValnoRelColorMap colorsMapFromBitmap(Bitmap bitmap) {
		// A mutable ARGB_8888 copy gives getPixels a known format; pixels land row by row, at
		// index y * width + x.
		Bitmap argbBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int[] buffer = new int[argbBitmap.getWidth() * argbBitmap.getHeight()];
		argbBitmap.getPixels(buffer, 0, argbBitmap.getWidth(), 0, 0, argbBitmap.getWidth(), argbBitmap.getHeight());

		return new ValnoRelColorMap(buffer, argbBitmap.getWidth(), argbBitmap.getHeight());
	}

	public static List<ValnoRelColorPixer> colorPixelListFromColorMap(ValnoRelColorMap colorMap) {
		List<ValnoRelColorPixer> cColorPixers = new ArrayList<ValnoRelColorPixer>();
		for (int x = 0; x < colorMap.getWidth(); x++) {
			for (int y = 0; y < colorMap.getHeight(); y++) {
				// skip transparent and white pixels
				if (colorMap.getPixel(x, y) == Color.TRANSPARENT || colorMap.getPixel(x, y) == Color.WHITE)
					continue;

				// Each pixel is offered to the groups in list order and taken by the first whose
				// addPixel accepts it; if none does, a new group with that pixel's colour is
				// appended.
				if (cColorPixers.size() != 0) {
					ValnoRelPixel cPixel = new ValnoRelPixel(colorMap.getPixel(x, y), x, y);

					for (int index = 0; index < cColorPixers.size(); index++) {
						if (cColorPixers.get(index).addPixel(cPixel)) {
							break;
						} else {
							if (index == cColorPixers.size() - 1) {
								ValnoRelColorPixer mPix = new ValnoRelColorPixer(colorMap.getPixel(x, y));
								cColorPixers.add(mPix);
								mPix.addPixel(cPixel);
								break;
							}
						}
					}
				} else {
					ValnoRelColorPixer mPix = new ValnoRelColorPixer(colorMap.getPixel(x, y));
					cColorPixers.add(mPix);
					mPix.addPixel(new ValnoRelPixel(colorMap.getPixel(x, y), x, y));
				}
			}
		}
		// sort list
		Collections.sort(cColorPixers, new Comparator<ValnoRelColorPixer>() {
			@Override
			public int compare(ValnoRelColorPixer lhs, ValnoRelColorPixer rhs) {
				// Orders groups by colour int from largest to smallest, compared as signed values.
				if (lhs.getColor() == rhs.getColor()) {
					return 0;
				} else if (lhs.getColor() > rhs.getColor()) {
					return -1;
				} else {
					return 1;
				}
			}
		});
		return cColorPixers;
	}

	public static void greyMap(List<ValnoRelColorPixer> cColorPixers) {
		int size = cColorPixers.size();
		for (int i = 0; i < size; i++) {
			ValnoRelColorPixer colorPixer = cColorPixers.get(i);
			for (int j = 0; j < colorPixer.getCreativeCTPixels().size(); j++) {
				ValnoRelPixel cPixel = colorPixer.getCreativeCTPixels().get(j);
				// Group i gets alpha 255 * (i + 1) / size, so 4 groups get 63, 127, 191 and 255.
				// An empty list skips the loop, so size is never used as a zero divisor.
				cPixel.setColor(Color.argb(255 * (i + 1) / size, 88, 88, 88));
			}
		}
	}

}
