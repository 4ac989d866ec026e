/*
 * Binds the activity_week_clear layout to typed fields: a LinearLayout root, two RecyclerViews, a
 * refresh header and layout, a nested LayoutHeadBinding, an ImageView, a RelativeLayout and a
 * TextView. Both inflate overloads build the tree and finish in bind. bind first takes allView
 * from the root itself, then looks up eight views by id in a fixed order. It throws a
 * NullPointerException naming the first id that finds nothing. Only a full set of views produces a
 * binding, so every public field is non-null.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWeekClearBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as allView, since both come from the root passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from the root by a cast, not by an id lookup, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout allView;

  /**
   * One of two RecyclerViews here. bookList and rvClass are found by different ids and never refer
   * to the same view.
   */
  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final ClassicsHeader classicsHeader;

  /**
   * A nested binding for the head view, not the view itself.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout noDatView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvClass;

  @NonNull
  public final TextView text;

  private ActivityWeekClearBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allView,
      @NonNull RecyclerView bookList, @NonNull ClassicsHeader classicsHeader,
      @NonNull LayoutHeadBinding head, @NonNull ImageView icon,
      @NonNull RelativeLayout noDatView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvClass, @NonNull TextView text) {
    this.rootView = rootView;
    this.allView = allView;
    this.bookList = bookList;
    this.classicsHeader = classicsHeader;
    this.head = head;
    this.icon = icon;
    this.noDatView = noDatView;
    this.refreshLayout = refreshLayout;
    this.rvClass = rvClass;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeekClearBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeekClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; attaching happens below and needs
    // parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_week_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeekClearBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Runs before any id is set, so a root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-view exception.
      LinearLayout allView = (LinearLayout) rootView;

      id = R.id.bookList;
      // findChildViewById searches rootView's descendants and returns null on no match. id is
      // updated first so a break names this lookup.
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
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
      // Only reached after head passed its null check.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.noDatView;
      RelativeLayout noDatView = ViewBindings.findChildViewById(rootView, id);
      if (noDatView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_class;
      RecyclerView rvClass = ViewBindings.findChildViewById(rootView, id);
      if (rvClass == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This cast cannot fail at this point, because the same cast already succeeded when allView
      // was set.
      return new ActivityWeekClearBinding((LinearLayout) rootView, allView, bookList,
          classicsHeader, binding_head, icon, noDatView, refreshLayout, rvClass, text);
    }
    // For example, when every earlier view exists but rv_class is absent, the message ends with
    // "com.syvovik.parent:id/rv_class".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
