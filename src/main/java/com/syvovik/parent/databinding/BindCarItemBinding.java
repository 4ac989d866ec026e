/*
 * Holds the card_item_number, download and unbind text views of the bind_car_item layout, under a
 * RelativeLayout root. inflate builds the tree and bind checks the three ids in that order. bind
 * returns a holder only when all three are present; otherwise it throws with the first missing id.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

public final class BindCarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field cardItemNumber maps to the resource id card_item_number.
   */
  @NonNull
  public final TextView cardItemNumber;

  @NonNull
  public final TextView download;

  @NonNull
  public final TextView unbind;

  private BindCarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cardItemNumber, @NonNull TextView download, @NonNull TextView unbind) {
    this.rootView = rootView;
    this.cardItemNumber = cardItemNumber;
    this.download = download;
    this.unbind = unbind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindCarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind sees the item root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bind_car_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindCarItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view and skips the rest. For example, a
    // layout lacking download reports download even if unbind is also absent.
    missingId: {
      id = R.id.card_item_number;
      TextView cardItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardItemNumber == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.unbind;
      TextView unbind = ViewBindings.findChildViewById(rootView, id);
      if (unbind == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view message.
      return new BindCarItemBinding((RelativeLayout) rootView, cardItemNumber, download, unbind);
    }
    // The message is built from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
