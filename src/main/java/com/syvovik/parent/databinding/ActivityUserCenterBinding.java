/*
 * Binds the activity_user_center layout to typed fields: a FrameLayout root, a nested
 * LayoutHeadBinding, an ImageView, a LinearLayout and five TextViews. Both inflate overloads build
 * the tree from the layout resource and finish in bind. bind looks up eight views by id in a fixed
 * order, starting with head and ending with tv_set. It stops at the first missing one and throws a
 * NullPointerException with that id's resource name. The object is built only after every lookup
 * succeeds, so all public fields are non-null.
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

public final class ActivityUserCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; comes from casting the view given to bind to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for the view with id head. It is separate from ivHead and llHead, which use
   * their own ids and lookups.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSet;

  private ActivityUserCenterBinding(@NonNull FrameLayout rootView, @NonNull LayoutHeadBinding head,
      @NonNull ImageView ivHead, @NonNull LinearLayout llHead, @NonNull TextView tvAccount,
      @NonNull TextView tvClass, @NonNull TextView tvMobile, @NonNull TextView tvNickname,
      @NonNull TextView tvSet) {
    this.rootView = rootView;
    this.head = head;
    this.ivHead = ivHead;
    this.llHead = llHead;
    this.tvAccount = tvAccount;
    this.tvClass = tvClass;
    this.tvMobile = tvMobile;
    this.tvNickname = tvNickname;
    this.tvSet = tvSet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // done explicitly below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.head;
      // findChildViewById searches the descendants of rootView and yields null on no match. Each
      // id is assigned before its lookup so a break reports that view.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Reached only once head is known to be non-null.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all eight lookups pass, so a root of another type
      // fails with ClassCastException and not the missing-view exception.
      return new ActivityUserCenterBinding((FrameLayout) rootView, binding_head, ivHead, llHead,
          tvAccount, tvClass, tvMobile, tvNickname, tvSet);
    }
    // Produces the package:type/entry name of the last id tried; for example, a missing tv_set
    // ends the message with its id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
