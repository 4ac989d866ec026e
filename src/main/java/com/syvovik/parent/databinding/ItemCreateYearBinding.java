/*
 * Binds the item_create_year layout, whose root is a RelativeLayout holding a TextView found by
 * R.id.textName; bind throws if that view is absent.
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

public final class ItemCreateYearBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView textName;

  private ItemCreateYearBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.item = item;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_create_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateYearBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root; the cast throws ClassCastException if the root isn't a RelativeLayout.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      // The only lookup that can break out, so a thrown error always names textName.
      if (textName == null) {
        break missingId;
      }

      // rootView and item are the same object, stored in two fields.
      return new ItemCreateYearBinding((RelativeLayout) rootView, item, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
