/*
 * Binds the area_select_item layout, whose root RelativeLayout doubles as allView. bind then
 * requires isSelectIcon, line and text_area_select_item beneath the root, in that order. The
 * inflate overloads build the tree and delegate to bind, which either returns a holder with every
 * field non-null or throws, naming the first missing id.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

public final class AreaSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, so changes made through allView, such as padding,
   * listeners or visibility, affect the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout allView;

  @NonNull
  public final ImageView isSelectIcon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView textAreaSelectItem;

  private AreaSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout allView, @NonNull ImageView isSelectIcon, @NonNull View line,
      @NonNull TextView textAreaSelectItem) {
    this.rootView = rootView;
    this.allView = allView;
    this.isSelectIcon = isSelectIcon;
    this.line = line;
    this.textAreaSelectItem = textAreaSelectItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind gets the item root, not the parent.
    // addView follows only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.area_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken directly as allView without a lookup, so it can never be reported
      // missing. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout allView = (RelativeLayout) rootView;
      id = R.id.isSelectIcon;
      ImageView isSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (isSelectIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The field name textAreaSelectItem differs from the resource name text_area_select_item,
      // and an error for this view reports the resource name.
      id = R.id.text_area_select_item;
      TextView textAreaSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (textAreaSelectItem == null) {
        break missingId;
      }

      return new AreaSelectItemBinding((RelativeLayout) rootView, allView, isSelectIcon, line,
          textAreaSelectItem);
    }
    // Reached only through a break, so id names the first absent view. For example, it names line
    // when isSelectIcon exists but line does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
