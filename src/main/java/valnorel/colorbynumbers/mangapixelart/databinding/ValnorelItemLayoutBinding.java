/*
 * Binds valnorel_item_layout, a LinearLayout root with an ImageView and a TextView, to typed
 * fields. Both inflate overloads build the tree from the layout resource and end in bind. bind
 * finds tutorial_image and then tutorial_text, and either returns a binding with both set or
 * throws naming the first id it could not find.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valnorel.colorbynumbers.mangapixelart.R;

/**
 * Typed handles to tutorial_image and tutorial_text in valnorel_item_layout. The private
 * constructor leaves inflate and bind as the only factories.
 */
public final class ValnorelItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tutorialImage;

  @NonNull
  public final TextView tutorialText;

  private ValnorelItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tutorialImage, @NonNull TextView tutorialText) {
    this.rootView = rootView;
    this.tutorialImage = tutorialImage;
    this.tutorialText = tutorialText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false; the caller must add the
    // result to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valnorel_item_layout, parent, false);
    // attachToParent true with a null parent would dereference null here, so callers that attach
    // must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.tutorial_image;
      ImageView tutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImage == null) {
        break missingId;
      }

      id = R.id.tutorial_text;
      TextView tutorialText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialText == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the inflated root is of another
      // type, even when both children were found.
      return new ValnorelItemLayoutBinding((LinearLayout) rootView, tutorialImage, tutorialText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
