/*
 * Binds valnorel_shape_items, a LinearLayout root holding one ValnoRelChooseShapeView. inflate
 * turns the layout resource into views and passes the root to bind. bind finds shape_item under it
 * and either wraps both in a binding or throws NullPointerException with the resource name of
 * shape_item.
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

import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelChooseShapeView;
import valnorel.colorbynumbers.mangapixelart.R;

/**
 * Typed handle to the single ValnoRelChooseShapeView in valnorel_shape_items. The private
 * constructor leaves inflate and bind as the only way in.
 */
public final class ValnorelShapeItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null in every instance, since bind throws before construction when shape_item is missing.
   */
  @NonNull
  public final ValnoRelChooseShapeView shapeItem;

  private ValnorelShapeItemsBinding(@NonNull LinearLayout rootView,
      @NonNull ValnoRelChooseShapeView shapeItem) {
    this.rootView = rootView;
    this.shapeItem = shapeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelShapeItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelShapeItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both overloads pass false to the inflater and attach with addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.valnorel_shape_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelShapeItemsBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.shape_item;
      // The generic result is cast to the type of the assigned variable. A view with this id but
      // of another class would therefore fail with ClassCastException at this assignment rather
      // than yield null.
      ValnoRelChooseShapeView shapeItem = ViewBindings.findChildViewById(rootView, id);
      if (shapeItem == null) {
        break missingId;
      }

      return new ValnorelShapeItemsBinding((LinearLayout) rootView, shapeItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
