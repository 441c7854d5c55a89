/*
 * Binds the inflated valnorel_gaming_view layout to typed fields: two ImageViews and a
 * ValnoRelGamingView under a FrameLayout root. Callers either inflate, which creates the view tree
 * and hands it to bind, or call bind directly on a tree they already have. bind looks up each
 * child id in a fixed order and fails fast on the first one it cannot find.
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

import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelGamingView;
import valnorel.colorbynumbers.mangapixelart.R;

/**
 * Typed handles to the views of valnorel_gaming_view. The constructor is private, so instances
 * come only from inflate or bind.
 */
public final class ValnorelGamingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ValnoRelGamingView gamingView;

  private ValnorelGamingViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView checkbox, @NonNull ValnoRelGamingView gamingView) {
    this.rootView = rootView;
    this.back = back;
    this.checkbox = checkbox;
    this.gamingView = gamingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelGamingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelGamingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Attaching happens separately below, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.valnorel_gaming_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelGamingViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.gamingView;
      ValnoRelGamingView gamingView = ViewBindings.findChildViewById(rootView, id);
      if (gamingView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ValnorelGamingViewBinding((FrameLayout) rootView, back, checkbox, gamingView);
    }
    // The break leaves id on the lookup that failed. For example, if checkbox is absent, id equals
    // R.id.checkbox and gamingView is never searched, so getResourceName turns that int into the
    // readable name carried by the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
