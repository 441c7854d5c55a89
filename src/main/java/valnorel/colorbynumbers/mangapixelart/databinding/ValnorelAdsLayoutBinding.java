/*
 * Binds valnorel_ads_layout, a FrameLayout holding a close ImageView, a ViewPager and a
 * PageIndicatorView, to final fields. inflate builds the tree and defers to bind, which resolves
 * the three children in order and throws for the first one it cannot find. The pager and the
 * indicator are only exposed side by side; nothing here links them.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import valnorel.colorbynumbers.mangapixelart.R;

public final class ValnorelAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ViewPager viewpager;

  private ValnorelAdsLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.close = close;
    this.pageIndicatorView = pageIndicatorView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters. attachToRoot is false so root is the
    // FrameLayout itself and can be passed to bind.
    View root = inflater.inflate(R.layout.valnorel_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelAdsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id precedes its lookup, so a break leaves id naming the missing view;
      // if close is found but pageIndicatorView is not, the exception names pageIndicatorView.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ValnorelAdsLayoutBinding((FrameLayout) rootView, close, pageIndicatorView,
          viewpager);
    }
    // Reached only through a break; getResourceName gives the readable resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
