/*
 * Pages a ViewPager through a list of prebuilt LinearLayout pages. instantiateItem adds the page
 * to the container and returns that same view as its key, which is why isViewFromObject compares
 * by identity.
 */
package valnorel.colorbynumbers.mangapixelart.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ValnoRelTutorAdapter extends PagerAdapter {
    /**
     * The constructor swaps this empty list for the caller's list, which is used as is rather than
     * copied.
     */
    private ArrayList<LinearLayout> mViews = new ArrayList<LinearLayout>();

    public ValnoRelTutorAdapter(ArrayList<LinearLayout> views) {
        super();
        mViews = views;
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

}
