/*
 * Binds the valnorel_activity_share_layout resource, a LinearLayout root holding six ImageViews
 * and one RecyclerView, to final fields. inflate creates the tree and delegates to bind, which
 * resolves the seven children in a fixed order and builds the object only when all are found;
 * otherwise it throws, naming the first absent id. The private constructor means bind is the only
 * way an instance is created.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valnorel.colorbynumbers.mangapixelart.R;

public final class ValnorelActivityShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backClose;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final RecyclerView shapeChoose;

  @NonNull
  public final ImageView shareMore;

  @NonNull
  public final ImageView twitter;

  /**
   * Takes the root plus the seven children exactly as bind resolved them; the argument order must
   * match bind's final call.
   */
  private ValnorelActivityShareLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backClose, @NonNull ImageView facebook, @NonNull ImageView imageShare,
      @NonNull ImageView instagram, @NonNull RecyclerView shapeChoose, @NonNull ImageView shareMore,
      @NonNull ImageView twitter) {
    this.rootView = rootView;
    this.backClose = backClose;
    this.facebook = facebook;
    this.imageShare = imageShare;
    this.instagram = instagram;
    this.shapeChoose = shapeChoose;
    this.shareMore = shareMore;
    this.twitter = twitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelActivityShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelActivityShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's top LinearLayout even when a
    // parent is given; attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.valnorel_activity_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelActivityShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out with id still holding the id that failed;
    // the return inside the block runs only when all seven succeed.
    missingId: {
      id = R.id.back_close;
      ImageView backClose = ViewBindings.findChildViewById(rootView, id);
      if (backClose == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.image_share;
      ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.shape_choose;
      RecyclerView shapeChoose = ViewBindings.findChildViewById(rootView, id);
      if (shapeChoose == null) {
        break missingId;
      }

      id = R.id.share_more;
      ImageView shareMore = ViewBindings.findChildViewById(rootView, id);
      if (shareMore == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose top view is another type throws
      // ClassCastException.
      return new ValnorelActivityShareLayoutBinding((LinearLayout) rootView, backClose, facebook,
          imageShare, instagram, shapeChoose, shareMore, twitter);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; e.g. a
    // missing share_more view yields a message ending in id/share_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
