/*
 * Binds the dialog_change_pen layout: a RelativeLayout root with a button, two images and two text
 * views. bind checks btnSure, iv_close, iv_img, title and tv_title in that order and returns a
 * holder only when all five are found. The first missing one ends the search and is named in the
 * exception. Both inflate overloads end in bind, so a returned instance always has every field
 * set.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

public final class DialogChangePenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  /**
   * title maps to id title and tvTitle to id tv_title, so they are two separate text views.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTitle;

  private DialogChangePenBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSure, @NonNull ImageView ivClose, @NonNull ImageView ivImg,
      @NonNull TextView title, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
    this.title = title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's parent-dependent layout attributes go unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is left false so that bind receives the root. attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_change_pen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSure;
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // title is checked before tv_title, so if both are missing the message names title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogChangePenBinding((RelativeLayout) rootView, btnSure, ivClose, ivImg, title,
          tvTitle);
    }
    // getResourceName gives the package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
