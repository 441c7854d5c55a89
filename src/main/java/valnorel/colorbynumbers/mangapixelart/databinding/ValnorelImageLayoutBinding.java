/*
 * Wraps valnorel_image_layout, whose root view is itself the RecyclerView, so there are no child
 * lookups and no missing-id error path. inflate builds the view and passes it to bind, which only
 * checks it for null and casts it.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import valnorel.colorbynumbers.mangapixelart.R;

public final class ValnorelImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView cardRecyclerView;

  private ValnorelImageLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView cardRecyclerView) {
    this.rootView = rootView;
    this.cardRecyclerView = cardRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valnorel_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelImageLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only error path, giving a plain
    // NullPointerException when the caller passes null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and cardRecyclerView are the same object; the cast throws ClassCastException if the
    // layout root is not a RecyclerView.
    RecyclerView cardRecyclerView = (RecyclerView) rootView;

    return new ValnorelImageLayoutBinding((RecyclerView) rootView, cardRecyclerView);
  }
}
