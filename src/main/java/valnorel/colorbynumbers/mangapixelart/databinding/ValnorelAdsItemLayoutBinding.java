/*
 * Binds valnorel_ads_item_layout, whose FrameLayout root holds one required ImageView,
 * houseadImage. inflate produces the tree, and bind checks for that child before constructing the
 * object.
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

import valnorel.colorbynumbers.mangapixelart.R;

public final class ValnorelAdsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView houseadImage;

  private ValnorelAdsItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView houseadImage) {
    this.rootView = rootView;
    this.houseadImage = houseadImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelAdsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelAdsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root, not the parent, is returned; attaching is
    // done with addView when requested.
    View root = inflater.inflate(R.layout.valnorel_ads_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelAdsItemLayoutBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed; the id is checked and reported
    // directly.
    int id = R.id.housead_image;
    ImageView houseadImage = ViewBindings.findChildViewById(rootView, id);
    if (houseadImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's top view to be a FrameLayout; any other type throws
    // ClassCastException.
    return new ValnorelAdsItemLayoutBinding((FrameLayout) rootView, houseadImage);
  }
}
