/*
 * Binds the views of the fragment_my layout to typed fields. The inflate methods build the tree
 * from R.layout.fragment_my, add it to a parent if asked, and pass the root to bind. bind finds
 * each required child by id in a fixed order and throws on the first one that is absent, so a
 * returned binding has every field set.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Immutable holder whose private constructor is called only from bind.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is a child found by its R.id entry; a layout view of another class
   * fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final ShapeButton btnPass;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivZhankai;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llChild;

  /**
   * ShapeLinearLayout and ShapeRelativeLayout come from the com.hjq.shape library, so the layout
   * must use those classes at these ids.
   */
  @NonNull
  public final ShapeLinearLayout llGuanzhu;

  @NonNull
  public final ShapeLinearLayout llHezuo;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView mac;

  /**
   * Typed as plain View, like showHide, so callers need a cast for any subclass method.
   */
  @NonNull
  public final View messageLine;

  /**
   * A RoundedImageView from the makeramen library, not a platform ImageView.
   */
  @NonNull
  public final RoundedImageView myPenBg;

  @NonNull
  public final TextView myPenText;

  @NonNull
  public final ImageView penIcon;

  @NonNull
  public final ImageView penSmallIcon;

  @NonNull
  public final ImageView penStatus;

  @NonNull
  public final ShapeRelativeLayout penView;

  @NonNull
  public final View showHide;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout xitong;

  /**
   * Arguments must come in the order bind passes them; several share a type, so a swap would
   * compile and bind the wrong views.
   */
  private FragmentMyBinding(@NonNull FrameLayout rootView, @NonNull ShapeButton btnPass,
      @NonNull TextView count, @NonNull ImageView ivHead, @NonNull ImageView ivZhankai,
      @NonNull LinearLayout llCenter, @NonNull LinearLayout llChild,
      @NonNull ShapeLinearLayout llGuanzhu, @NonNull ShapeLinearLayout llHezuo,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llName, @NonNull TextView mac,
      @NonNull View messageLine, @NonNull RoundedImageView myPenBg, @NonNull TextView myPenText,
      @NonNull ImageView penIcon, @NonNull ImageView penSmallIcon, @NonNull ImageView penStatus,
      @NonNull ShapeRelativeLayout penView, @NonNull View showHide, @NonNull TextView sn,
      @NonNull TextView tvName, @NonNull LinearLayout xitong) {
    this.rootView = rootView;
    this.btnPass = btnPass;
    this.count = count;
    this.ivHead = ivHead;
    this.ivZhankai = ivZhankai;
    this.llCenter = llCenter;
    this.llChild = llChild;
    this.llGuanzhu = llGuanzhu;
    this.llHezuo = llHezuo;
    this.llMessage = llMessage;
    this.llName = llName;
    this.mac = mac;
    this.messageLine = messageLine;
    this.myPenBg = myPenBg;
    this.myPenText = myPenText;
    this.penIcon = penIcon;
    this.penSmallIcon = penSmallIcon;
    this.penStatus = penStatus;
    this.penView = penView;
    this.showHide = showHide;
    this.sn = sn;
    this.tvName = tvName;
    this.xitong = xitong;
  }

  /**
   * Narrows ViewBinding's View return to the FrameLayout cast in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no parent layout params and is left detached for the caller to
   * add.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, not the parent,
    // while still taking layout params from the parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the fragment_my ids, not only one from inflate.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups stop at the first absent view; if btnPass and count are found but iv_head is not, id
    // holds R.id.iv_head when control leaves the block.
    missingId: {
      id = R.id.btnPass;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches.
      ShapeButton btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // Ids here are snake_case, such as R.id.iv_head and R.id.ll_center, while the fields are
      // camel case.
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_zhankai;
      ImageView ivZhankai = ViewBindings.findChildViewById(rootView, id);
      if (ivZhankai == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_child;
      LinearLayout llChild = ViewBindings.findChildViewById(rootView, id);
      if (llChild == null) {
        break missingId;
      }

      id = R.id.ll_guanzhu;
      ShapeLinearLayout llGuanzhu = ViewBindings.findChildViewById(rootView, id);
      if (llGuanzhu == null) {
        break missingId;
      }

      id = R.id.ll_hezuo;
      ShapeLinearLayout llHezuo = ViewBindings.findChildViewById(rootView, id);
      if (llHezuo == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.mac;
      TextView mac = ViewBindings.findChildViewById(rootView, id);
      if (mac == null) {
        break missingId;
      }

      id = R.id.message_line;
      View messageLine = ViewBindings.findChildViewById(rootView, id);
      if (messageLine == null) {
        break missingId;
      }

      id = R.id.myPenBg;
      RoundedImageView myPenBg = ViewBindings.findChildViewById(rootView, id);
      if (myPenBg == null) {
        break missingId;
      }

      id = R.id.my_pen_text;
      TextView myPenText = ViewBindings.findChildViewById(rootView, id);
      if (myPenText == null) {
        break missingId;
      }

      id = R.id.penIcon;
      ImageView penIcon = ViewBindings.findChildViewById(rootView, id);
      if (penIcon == null) {
        break missingId;
      }

      id = R.id.penSmallIcon;
      ImageView penSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (penSmallIcon == null) {
        break missingId;
      }

      id = R.id.penStatus;
      ImageView penStatus = ViewBindings.findChildViewById(rootView, id);
      if (penStatus == null) {
        break missingId;
      }

      id = R.id.penView;
      ShapeRelativeLayout penView = ViewBindings.findChildViewById(rootView, id);
      if (penView == null) {
        break missingId;
      }

      id = R.id.showHide;
      View showHide = ViewBindings.findChildViewById(rootView, id);
      if (showHide == null) {
        break missingId;
      }

      id = R.id.sn;
      TextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.xitong;
      LinearLayout xitong = ViewBindings.findChildViewById(rootView, id);
      if (xitong == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so no argument is null.
      return new FragmentMyBinding((FrameLayout) rootView, btnPass, count, ivHead, ivZhankai,
          llCenter, llChild, llGuanzhu, llHezuo, llMessage, llName, mac, messageLine, myPenBg,
          myPenText, penIcon, penSmallIcon, penStatus, penView, showHide, sn, tvName, xitong);
    }
    // Reached only by a break; the id becomes its full package:type/entry name, ending in
    // id/iv_head in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
