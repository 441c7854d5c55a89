/*
 * Wraps the valnorel_dlog_sav_layout resource, whose LinearLayout root has no child views bound by
 * id, so the binding holds only the root. inflate builds it, and bind checks it and casts it.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valnorel.colorbynumbers.mangapixelart.R;

public final class ValnorelDlogSavLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ValnorelDlogSavLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelDlogSavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelDlogSavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.valnorel_dlog_sav_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelDlogSavLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups that can fail, the only checks are this null test, which throws with
    // the message rootView, and the LinearLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ValnorelDlogSavLayoutBinding((LinearLayout) rootView);
  }
}
