/*
 * Binds the activity_submit_work_list layout to typed fields: a LinearLayout root, a ShapeButton,
 * a refresh header and layout, a nested LayoutHeadBinding, an ImageView, a RecyclerView, a
 * RelativeLayout and a plain View. Both inflate overloads build the tree from the layout resource
 * and hand it to bind. bind runs eight lookups by id in declaration order and stops at the first
 * one that finds nothing, throwing a NullPointerException with that id's resource name. A binding
 * exists only when all eight views were found, which is why every public field is non-null.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.view.ShapeButton;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySubmitWorkListBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type; set from a cast of the view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton bottomText;

  @NonNull
  public final ClassicsHeader classicsHeader;

  /**
   * Holds a nested binding for the head view rather than the view; reach its children through this
   * object.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView penListRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout tips;

  /**
   * Typed as plain View, so callers need a cast to use any subclass methods.
   */
  @NonNull
  public final View viewL;

  private ActivitySubmitWorkListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton bottomText, @NonNull ClassicsHeader classicsHeader,
      @NonNull LayoutHeadBinding head, @NonNull ImageView icon,
      @NonNull RecyclerView penListRecycler, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout tips, @NonNull View viewL) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.classicsHeader = classicsHeader;
    this.head = head;
    this.icon = icon;
    this.penListRecycler = penListRecycler;
    this.refreshLayout = refreshLayout;
    this.tips = tips;
    this.viewL = viewL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: no parent, so the root gets no container layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching happens in the next step,
    // which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_submit_work_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitWorkListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomText;
      // Setting id before each lookup keeps the reported id in step with the lookup that failed;
      // for example, if only tips is missing, the first five lookups pass and tips is reported.
      ShapeButton bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // LayoutHeadBinding.bind runs only after head is found, so its input is never null.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.penListRecycler;
      RecyclerView penListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (penListRecycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tips;
      RelativeLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.viewL;
      View viewL = ViewBindings.findChildViewById(rootView, id);
      if (viewL == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all eight lookups, so a wrong root type shows up as
      // ClassCastException only when every child exists.
      return new ActivitySubmitWorkListBinding((LinearLayout) rootView, bottomText, classicsHeader,
          binding_head, icon, penListRecycler, refreshLayout, tips, viewL);
    }
    // getResourceName returns the package:type/entry form, so the message carries the full name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
