/*
 * Holds typed references to the four views of the adapter_work_book_details_item layout, so
 * callers need no repeated lookups. Either inflate overload builds the view tree and passes it to
 * bind. bind finds allView, imageLayout, textSubTitle and textTitle under the root, in that order,
 * and builds the holder only when every one exists. Otherwise it throws, naming the first absent
 * id. The fields are final, and getRoot returns the RelativeLayout root.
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
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class AdapterWorkBookDetailsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeRelativeLayout allView;

  @NonNull
  public final ImageView imageLayout;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  private AdapterWorkBookDetailsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeRelativeLayout allView, @NonNull ImageView imageLayout,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.allView = allView;
    this.imageLayout = imageLayout;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWorkBookDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so root layout
    // attributes that depend on a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWorkBookDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach as false, even when attaching, so the parent still supplies
    // layout params but bind gets the inflated root rather than the parent. parent must be
    // non-null whenever attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.adapter_work_book_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWorkBookDetailsItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being checked, so a break leaves it on the first missing view. For
    // example, if textSubTitle is absent, the message ends in id/textSubTitle and textTitle is
    // never looked up.
    missingId: {
      id = R.id.allView;
      ShapeRelativeLayout allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ImageView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; a root of another type passed to bind
      // throws ClassCastException here.
      return new AdapterWorkBookDetailsItemBinding((RelativeLayout) rootView, allView, imageLayout,
          textSubTitle, textTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
