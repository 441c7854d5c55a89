/*
 * Pages a list of RecyclerViews in a ViewPager, adding each view on instantiate and removing it on
 * destroy, with identity as the page key. Tab titles come by position from a fixed seven-name
 * array, so a title requested for position seven or beyond throws ArrayIndexOutOfBoundsException.
 */
package valnorel.colorbynumbers.mangapixelart.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ValnoRelColorPagerAdapter extends PagerAdapter {
    private ArrayList<RecyclerView> mViews = new ArrayList<>();
    /**
     * Title order must match the order of the views in mViews, since both are indexed by the same
     * position.
     */
    private final String[] CATEGORY = {"Beginner", "Skilled", "Proficient", "Advanced", "Flag", "Food", "Travel"};
    public ValnoRelColorPagerAdapter(Context context,ArrayList<RecyclerView> mViews) {
        this.mViews = mViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CATEGORY[position];
    }
}
