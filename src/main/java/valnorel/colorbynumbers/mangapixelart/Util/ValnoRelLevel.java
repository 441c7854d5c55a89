/*
 * Holds one level's state: its bitmap, color map, position in a list, progress and whether it
 * needs an ad. loadData paints the color map into the bitmap, and mIsLoaded keeps the copy from
 * being repeated.
 */
package valnorel.colorbynumbers.mangapixelart.Util;

import android.graphics.Bitmap;

public class ValnoRelLevel {
    private int mLevel = 0;
    private Bitmap mBitmap;
    private int mPosInList = 0;
    private ValnoRelColorMap mColorMap;
    private int mCurrentProgress = 0;
    private boolean mIsRequireWatchAds;

    /**
     * Set by loadData after the copy, or passed in already true when the bitmap needs no copy.
     */
    private boolean mIsLoaded = false;

    public ValnoRelLevel(int level, Bitmap bitmap, int positionInList, ValnoRelColorMap colorMap, int progress, boolean isLoaded, boolean requireWatchAds) {
        mBitmap = bitmap;
        this.mLevel = level;
        this.mPosInList = positionInList;
        this.mColorMap = colorMap;
        mCurrentProgress = progress;
        mIsLoaded = isLoaded;
        mIsRequireWatchAds = requireWatchAds;
    }

    public boolean isRequireWatchAds() {
        return mIsRequireWatchAds;
    }

    public void setRequireWatchAds(boolean requireWatchAds) {
        this.mIsRequireWatchAds = requireWatchAds;
    }

    public int getIntLevel() {
        return mLevel;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getPositionInList() {
        return mPosInList;
    }

    public ValnoRelColorMap getColorMap() {
        return mColorMap;
    }

    public int getProgress() {
        return mCurrentProgress;
    }

    public void setProgress(int progress) {
        this.mCurrentProgress = progress;
    }

    public boolean isLoaded() {return mIsLoaded;}

    public void setIsLoaded(boolean load) {mIsLoaded = load;}

    /**
     * The bitmap must be mutable and at least as large as the color map, or setPixel throws. The
     * flag is set inside the loop, so a map with zero width or height leaves it false.
     */
    public void loadData() {
        if (mIsLoaded) {
            return;
        }
        for (int i = 0; i < mColorMap.getWidth(); i++) {
            for (int j = 0; j < mColorMap.getHeight(); j++) {
                mBitmap.setPixel(i, j, mColorMap.getPixel(i, j));
                setIsLoaded(true);
            }
        }
    }
}
