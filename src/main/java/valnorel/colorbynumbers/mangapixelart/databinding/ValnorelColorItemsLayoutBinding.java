/*
 * inflate creates the valnorel_color_items_layout tree, and bind pulls out its single required
 * child, the backgroundColor view. bind throws if that id is absent and otherwise casts the root;
 * the result exposes both through final fields.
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

import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelChooseColorView;
import valnorel.colorbynumbers.mangapixelart.R;

/**
 * Binds one color item: a LinearLayout root wrapping a ValnoRelChooseColorView.
 */
public final class ValnorelColorItemsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ValnoRelChooseColorView, so the view with id backgroundColor must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ValnoRelChooseColorView backgroundColor;

  private ValnorelColorItemsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ValnoRelChooseColorView backgroundColor) {
    this.rootView = rootView;
    this.backgroundColor = backgroundColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelColorItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelColorItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's LinearLayout; attaching, when asked, is a
    // separate addView call.
    View root = inflater.inflate(R.layout.valnorel_color_items_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelColorItemsLayoutBinding bind(@NonNull View rootView) {
    // Only one child is required, so the id is checked directly and named in the exception if
    // missing.
    int id = R.id.backgroundColor;
    ValnoRelChooseColorView backgroundColor = ViewBindings.findChildViewById(rootView, id);
    if (backgroundColor == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ValnorelColorItemsLayoutBinding((LinearLayout) rootView, backgroundColor);
  }
}
