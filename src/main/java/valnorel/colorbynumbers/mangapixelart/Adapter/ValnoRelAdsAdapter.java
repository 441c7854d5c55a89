/*
 * Pages a fixed list of FrameLayouts in a ViewPager, each page's key object being the view itself.
 * instantiateItem adds the view to the container and destroyItem removes it, so isViewFromObject
 * can compare by identity. A view must have no other parent when its page is created, or addView
 * throws.
 */
package valnorel.colorbynumbers.mangapixelart.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ValnoRelAdsAdapter extends PagerAdapter {
    private ArrayList<FrameLayout> mViews =new ArrayList<>();

    public ValnoRelAdsAdapter(ArrayList<FrameLayout> mViews) {
        this.mViews = mViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
