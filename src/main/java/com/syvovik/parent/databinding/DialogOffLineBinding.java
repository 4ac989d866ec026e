/*
 * Gives typed access to the dialog_off_line layout: a RelativeLayout root with a reconnection
 * ShapeButton, a close image, an image and a description text. inflate builds the tree and passes
 * it to bind. bind finds the four children in order and fails on the first absent one. It shares
 * the iv_close, iv_img and tv_desc ids with DialogImageBinding, but looks them up in its own
 * layout.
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
import com.hjq.shape.view.ShapeButton;

public final class DialogOffLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only button here; callers attach the reconnection click handling to it.
   */
  @NonNull
  public final ShapeButton btReconnection;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvDesc;

  private DialogOffLineBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btReconnection, @NonNull ImageView ivClose, @NonNull ImageView ivImg,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btReconnection = btReconnection;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOffLineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOffLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation; any attachment is done manually right after, with a
    // non-null parent required.
    View root = inflater.inflate(R.layout.dialog_off_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOffLineBinding bind(@NonNull View rootView) {
    int id;
    // bt_reconnection is checked first, so if it is missing the error names it even when other ids
    // are also absent.
    missingId: {
      id = R.id.bt_reconnection;
      ShapeButton btReconnection = ViewBindings.findChildViewById(rootView, id);
      if (btReconnection == null) {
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

      // The final lookup; reaching the constructor call below means all four ids were found.
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Needs the layout root to be a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new DialogOffLineBinding((RelativeLayout) rootView, btReconnection, ivClose, ivImg,
          tvDesc);
    }
    // Reports the first missing id by resource name, taken from the value id held when the break
    // happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
