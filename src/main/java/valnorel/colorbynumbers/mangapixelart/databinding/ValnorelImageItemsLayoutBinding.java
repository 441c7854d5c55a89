/*
 * Binds valnorel_image_items_layout, a FrameLayout holding a CardView, a ValnoRelGridImageView, a
 * ProgressBar and a TextView, to final public fields. inflate creates the tree from the layout
 * resource and passes it to bind. bind resolves the four ids in field order and either returns a
 * fully populated binding or throws, so a returned instance never holds a null view.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelGridImageView;
import valnorel.colorbynumbers.mangapixelart.R;

/**
 * Typed handles to the four child views of valnorel_image_items_layout. Instances are built
 * only through inflate or bind.
 */
public final class ValnorelImageItemsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ValnoRelGridImageView imageContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  private ValnorelImageItemsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardView, @NonNull ValnoRelGridImageView imageContent,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageContent = imageContent;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelImageItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the root gets no
    // parent-derived layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelImageItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded to the inflater; attaching happens through addView below,
    // and both overloads end in the same bind call.
    View root = inflater.inflate(R.layout.valnorel_image_items_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelImageItemsLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.card_view;
      // ViewBindings.findChildViewById searches the root's children rather than the root itself,
      // so an id placed on the root would not be found.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_content;
      ValnoRelGridImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new ValnorelImageItemsLayoutBinding((FrameLayout) rootView, cardView, imageContent,
          progressBar, progressText);
    }
    // Reaching this line means one of the lookups failed. If progress_bar were absent, id would
    // still be R.id.progress_bar and progress_text would go unchecked, so the exception names
    // progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
