/*
 * Binds valnorel_dlog_tutorial, a LinearLayout holding a PageIndicatorView and a ViewPager, to
 * final fields. inflate builds the tree and calls bind, which locates both children and throws if
 * either is missing. The two views are only exposed here, not connected.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import valnorel.colorbynumbers.mangapixelart.R;

public final class ValnorelDlogTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ViewPager viewpager;

  private ValnorelDlogTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.pageIndicatorView = pageIndicatorView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelDlogTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelDlogTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's LinearLayout; when attachToParent is true it
    // is added to the parent by addView.
    View root = inflater.inflate(R.layout.valnorel_dlog_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelDlogTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pageIndicatorView is looked up first, so if both children are missing the exception names
      // pageIndicatorView.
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

      // The cast needs the layout's top view to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new ValnorelDlogTutorialBinding((LinearLayout) rootView, pageIndicatorView,
          viewpager);
    }
    // Reached only by a break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
