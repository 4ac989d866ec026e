/*
 * Binds the activity_setting layout to typed fields: a FrameLayout root, one ShapeButton, a nested
 * LayoutHeadBinding and five LinearLayouts. Both inflate overloads build the view tree and end in
 * bind, and bind can also be called on a tree that already exists. bind looks up each required
 * child by id in a fixed order and builds the object only when every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first absent id. All fields are final, so a binding
 * keeps the same view references for its whole life.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.view.ShapeButton;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the incoming root to FrameLayout after the lookups,
   * so a layout whose root is another class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeButton btLogout;

  /**
   * A nested binding built by LayoutHeadBinding.bind from the view with id head, not a View
   * itself.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final LinearLayout llFankui;

  @NonNull
  public final LinearLayout llGuanyu;

  @NonNull
  public final LinearLayout llXieyi;

  @NonNull
  public final LinearLayout llZhengce;

  @NonNull
  public final LinearLayout llZhuxiao;

  private ActivitySettingBinding(@NonNull FrameLayout rootView, @NonNull ShapeButton btLogout,
      @NonNull LayoutHeadBinding head, @NonNull LinearLayout llFankui,
      @NonNull LinearLayout llGuanyu, @NonNull LinearLayout llXieyi,
      @NonNull LinearLayout llZhengce, @NonNull LinearLayout llZhuxiao) {
    this.rootView = rootView;
    this.btLogout = btLogout;
    this.head = head;
    this.llFankui = llFankui;
    this.llGuanyu = llGuanyu;
    this.llXieyi = llXieyi;
    this.llZhengce = llZhengce;
    this.llZhuxiao = llZhuxiao;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout_ attributes get no container to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. The addView below does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_logout;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. Each id is stored before its lookup so that a break reports that id.
      ShapeButton btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind is never handed a missing head
      // view.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.ll_fankui;
      LinearLayout llFankui = ViewBindings.findChildViewById(rootView, id);
      if (llFankui == null) {
        break missingId;
      }

      id = R.id.ll_guanyu;
      LinearLayout llGuanyu = ViewBindings.findChildViewById(rootView, id);
      if (llGuanyu == null) {
        break missingId;
      }

      id = R.id.ll_xieyi;
      LinearLayout llXieyi = ViewBindings.findChildViewById(rootView, id);
      if (llXieyi == null) {
        break missingId;
      }

      id = R.id.ll_zhengce;
      LinearLayout llZhengce = ViewBindings.findChildViewById(rootView, id);
      if (llZhengce == null) {
        break missingId;
      }

      id = R.id.ll_zhuxiao;
      LinearLayout llZhuxiao = ViewBindings.findChildViewById(rootView, id);
      if (llZhuxiao == null) {
        break missingId;
      }

      return new ActivitySettingBinding((FrameLayout) rootView, btLogout, binding_head, llFankui,
          llGuanyu, llXieyi, llZhengce, llZhuxiao);
    }
    // Resolves the numeric id to its resource name, so the message names the view instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
