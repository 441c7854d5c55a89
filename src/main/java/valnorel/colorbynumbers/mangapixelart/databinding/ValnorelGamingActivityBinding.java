/*
 * Binds valnorel_gaming_activity, a LinearLayout holding an ad container, a RecyclerView, three
 * ImageViews, a ValnoRelFillToolView and an included sub-layout, to final fields. inflate builds
 * the tree and passes it to bind, which resolves the children in a fixed order and stops at the
 * first missing one. The included layout is not exposed as a raw view but wrapped in a
 * ValnorelGamingViewBinding, so its inner views are reached through includeView's own fields.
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

import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelFillToolView;
import valnorel.colorbynumbers.mangapixelart.R;

public final class ValnorelGamingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final RecyclerView drawTool;

  @NonNull
  public final ImageView effectCenterControl;

  @NonNull
  public final ValnoRelFillToolView fillToolControl;

  /**
   * A nested binding rather than a view: it wraps the view with id includeView and is built in
   * bind by ValnorelGamingViewBinding.bind.
   */
  @NonNull
  public final ValnorelGamingViewBinding includeView;

  @NonNull
  public final ImageView volumeViewControl;

  @NonNull
  public final ImageView zoomControl;

  private ValnorelGamingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull RecyclerView drawTool,
      @NonNull ImageView effectCenterControl, @NonNull ValnoRelFillToolView fillToolControl,
      @NonNull ValnorelGamingViewBinding includeView, @NonNull ImageView volumeViewControl,
      @NonNull ImageView zoomControl) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.drawTool = drawTool;
    this.effectCenterControl = effectCenterControl;
    this.fillToolControl = fillToolControl;
    this.includeView = includeView;
    this.volumeViewControl = volumeViewControl;
    this.zoomControl = zoomControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelGamingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelGamingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's LinearLayout so bind can cast it; the parent
    // is attached to by addView only when asked.
    View root = inflater.inflate(R.layout.valnorel_gaming_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelGamingActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup breaks out the exception names that view;
    // e.g. a missing draw_tool stops the search before effect_center_control.
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.draw_tool;
      RecyclerView drawTool = ViewBindings.findChildViewById(rootView, id);
      if (drawTool == null) {
        break missingId;
      }

      id = R.id.effect_center_control;
      ImageView effectCenterControl = ViewBindings.findChildViewById(rootView, id);
      if (effectCenterControl == null) {
        break missingId;
      }

      id = R.id.fill_tool_control;
      ValnoRelFillToolView fillToolControl = ViewBindings.findChildViewById(rootView, id);
      if (fillToolControl == null) {
        break missingId;
      }

      id = R.id.includeView;
      // Fetched as a plain View because only its presence is checked before it is handed on.
      View includeView = ViewBindings.findChildViewById(rootView, id);
      if (includeView == null) {
        break missingId;
      }
      // Runs as soon as the include is found, before volume_view_control and zoom_control are
      // looked up, so any exception from this call propagates before those last two lookups run.
      ValnorelGamingViewBinding binding_includeView = ValnorelGamingViewBinding.bind(includeView);

      id = R.id.volume_view_control;
      ImageView volumeViewControl = ViewBindings.findChildViewById(rootView, id);
      if (volumeViewControl == null) {
        break missingId;
      }

      id = R.id.zoom_control;
      ImageView zoomControl = ViewBindings.findChildViewById(rootView, id);
      if (zoomControl == null) {
        break missingId;
      }

      return new ValnorelGamingActivityBinding((LinearLayout) rootView, adContainer, drawTool,
          effectCenterControl, fillToolControl, binding_includeView, volumeViewControl, zoomControl);
    }
    // Converts the stored id to its resource name for the message; this line is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
