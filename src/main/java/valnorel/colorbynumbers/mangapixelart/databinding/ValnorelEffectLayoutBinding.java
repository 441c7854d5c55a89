/*
 * Binds valnorel_effect_layout, whose LinearLayout root also serves as effectLayout and holds one
 * required ListView. inflate creates the tree, and bind casts the root and finds the list,
 * throwing if it is absent.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valnorel.colorbynumbers.mangapixelart.R;

public final class ValnorelEffectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout effectLayout;

  @NonNull
  public final ListView effectList;

  private ValnorelEffectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout effectLayout, @NonNull ListView effectList) {
    this.rootView = rootView;
    this.effectLayout = effectLayout;
    this.effectList = effectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelEffectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelEffectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valnorel_effect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelEffectLayoutBinding bind(@NonNull View rootView) {
    // findChildViewById skips the view it is searched from, so the root is cast instead of looked
    // up. This cast runs before the list lookup, so a wrong root type fails with
    // ClassCastException first.
    LinearLayout effectLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      // If effect_list is missing, the break leaves id set to it and the message names
      // effect_list.
      id = R.id.effect_list;
      ListView effectList = ViewBindings.findChildViewById(rootView, id);
      if (effectList == null) {
        break missingId;
      }

      return new ValnorelEffectLayoutBinding((LinearLayout) rootView, effectLayout, effectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
