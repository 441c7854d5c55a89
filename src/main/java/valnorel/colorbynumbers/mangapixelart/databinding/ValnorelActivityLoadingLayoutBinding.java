/*
 * Holds typed references to the views of the valnorel_activity_loading_layout resource: inflate
 * builds the tree and hands it to bind, which looks up the image and text children and throws if
 * either is absent. The ConstraintLayout root doubles as activityLoading, so that field and
 * getRoot return the same object.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valnorel.colorbynumbers.mangapixelart.R;

public final class ValnorelActivityLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityLoading;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ValnorelActivityLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityLoading, @NonNull ImageView iv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.activityLoading = activityLoading;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelActivityLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelActivityLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind casts.
    // The parent only lends layout parameters and is attached to by addView below.
    View root = inflater.inflate(R.layout.valnorel_activity_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelActivityLoadingLayoutBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches only below the view it is given, so the root itself
    // is cast rather than looked up.
    ConstraintLayout activityLoading = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the first missing view; e.g.
      // with iv present and tv absent, the message names R.id.tv.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ValnorelActivityLoadingLayoutBinding((ConstraintLayout) rootView,
          activityLoading, iv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
