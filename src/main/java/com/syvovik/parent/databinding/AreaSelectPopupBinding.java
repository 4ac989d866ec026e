/*
 * Wraps the area_select_popup layout, whose ShapeLinearLayout root holds one required RecyclerView
 * stored in the field reset. inflate builds the tree and bind checks for that single child, so a
 * holder exists only when the list is present.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class AreaSelectPopupBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * This field is the RecyclerView found under R.id.reset.
   */
  @NonNull
  public final RecyclerView reset;

  private AreaSelectPopupBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull RecyclerView reset) {
    this.rootView = rootView;
    this.reset = reset;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaSelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaSelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation, so the popup root, not the parent, reaches bind.
    // A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.area_select_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaSelectPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure message names reset.
      id = R.id.reset;
      RecyclerView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      // The root must be a ShapeLinearLayout, or this cast throws ClassCastException.
      return new AreaSelectPopupBinding((ShapeLinearLayout) rootView, reset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
