/*
 * Binds valnorel_privacy_layout, a LinearLayout root with one TextView, privacy_text. inflate
 * builds the tree and calls bind, which returns a binding only when privacy_text is found and
 * otherwise throws NullPointerException naming that id.
 */
package valnorel.colorbynumbers.mangapixelart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valnorel.colorbynumbers.mangapixelart.R;

/**
 * Typed handle to privacy_text under the LinearLayout root of valnorel_privacy_layout.
 * Instances are created only via inflate or bind.
 */
public final class ValnorelPrivacyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyText;

  private ValnorelPrivacyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnorelPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValnorelPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The view is added below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.valnorel_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnorelPrivacyLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException after the
      // child lookup has already succeeded.
      return new ValnorelPrivacyLayoutBinding((LinearLayout) rootView, privacyText);
    }
    // Only one id is ever assigned, so the message here always names privacy_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
