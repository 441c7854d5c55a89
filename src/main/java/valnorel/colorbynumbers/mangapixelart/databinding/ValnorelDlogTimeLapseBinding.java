/*
 * Binds valnorel_dlog_time_lapse, a FrameLayout holding two ImageViews, a Button, a CardView and a
 * TextView, to final fields. inflate creates the tree and passes it to bind, which finds the five
 * children in a fixed order. bind constructs the object only if all five exist and otherwise
 * throws with the first missing id. Callers reach views through the public fields and the root
 * through getRoot.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valnorel.colorbynumbers.mangapixelart.R;

public final class ValnorelDlogTimeLapseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgTimeLapse;

  @NonNull
  public final Button btnDialog;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textShare;

  @NonNull
  public final ImageView timeLapse;

  /**
   * Private, so every instance comes from bind with all five children already resolved.
   */
  private ValnorelDlogTimeLapseBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bgTimeLapse, @NonNull Button btnDialog, @NonNull CardView cardView,
      @NonNull TextView textShare, @NonNull ImageView timeLapse) {
    this.rootView = rootView;
    this.bgTimeLapse = bgTimeLapse;
    this.btnDialog = btnDialog;
    this.cardView = cardView;
    this.textShare = textShare;
    this.timeLapse = timeLapse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelDlogTimeLapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelDlogTimeLapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes root the layout's own FrameLayout; the optional parent only
    // supplies layout parameters until addView attaches the view.
    View root = inflater.inflate(R.layout.valnorel_dlog_time_lapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelDlogTimeLapseBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id; e.g. if
    // card_view is missing, the lookups for text_share and time_lapse never run and the message
    // names card_view.
    missingId: {
      id = R.id.bg_time_lapse;
      ImageView bgTimeLapse = ViewBindings.findChildViewById(rootView, id);
      if (bgTimeLapse == null) {
        break missingId;
      }

      id = R.id.btn_dialog;
      Button btnDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.text_share;
      TextView textShare = ViewBindings.findChildViewById(rootView, id);
      if (textShare == null) {
        break missingId;
      }

      id = R.id.time_lapse;
      ImageView timeLapse = ViewBindings.findChildViewById(rootView, id);
      if (timeLapse == null) {
        break missingId;
      }

      return new ValnorelDlogTimeLapseBinding((FrameLayout) rootView, bgTimeLapse, btnDialog,
          cardView, textShare, timeLapse);
    }
    // getResourceName converts the integer id into its package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
