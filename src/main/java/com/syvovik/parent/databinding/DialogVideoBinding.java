/*
 * Binds the dialog_video layout to typed fields. inflate builds the tree without attaching it,
 * adds it to the parent only on request, and hands the root to bind. bind resolves the five
 * required children by id in a fixed order. The result holds final references and returns the
 * LinearLayout root through getRoot. A root lacking any of the ids makes bind throw a
 * NullPointerException carrying that id's resource name.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

public final class DialogVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseVideo;

  /**
   * jie and jieBig are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View jie;

  @NonNull
  public final View jieBig;

  @NonNull
  public final TextView pass;

  @NonNull
  public final TextView takeVideo;

  private DialogVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseVideo,
      @NonNull View jie, @NonNull View jieBig, @NonNull TextView pass,
      @NonNull TextView takeVideo) {
    this.rootView = rootView;
    this.chooseVideo = chooseVideo;
    this.jie = jie;
    this.jieBig = jieBig;
    this.pass = pass;
    this.takeVideo = takeVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chooseVideo;
      TextView chooseVideo = ViewBindings.findChildViewById(rootView, id);
      if (chooseVideo == null) {
        break missingId;
      }

      id = R.id.jie;
      View jie = ViewBindings.findChildViewById(rootView, id);
      if (jie == null) {
        break missingId;
      }

      id = R.id.jieBig;
      View jieBig = ViewBindings.findChildViewById(rootView, id);
      if (jieBig == null) {
        break missingId;
      }

      id = R.id.pass;
      TextView pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.takeVideo;
      TextView takeVideo = ViewBindings.findChildViewById(rootView, id);
      if (takeVideo == null) {
        break missingId;
      }

      return new DialogVideoBinding((LinearLayout) rootView, chooseVideo, jie, jieBig, pass,
          takeVideo);
    }
    // getResourceName turns the int id back into its package:type/name string, so the message ends
    // in id/takeVideo when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
