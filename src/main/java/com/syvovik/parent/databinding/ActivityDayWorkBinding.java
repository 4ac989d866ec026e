/*
 * Binds the views of the activity_day_work layout to typed fields; its LinearLayout root also
 * serves as the allView field. inflate produces the tree and passes it to bind. bind takes the
 * root by cast and then finds sixteen descendants by id in a fixed order, wrapping the included
 * header in a LayoutHeadBinding. Any view not found stops the search and raises a
 * NullPointerException that names its id; otherwise one binding holding every reference is
 * returned. No adapter, listener or refresh setup happens here, so callers configure the
 * RecyclerViews and SmartRefreshLayout themselves.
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances are made only by bind, directly or via inflate, since the constructor is private.
 */
public final class ActivityDayWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout allView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final ClassicsHeader classicsHeader;

  /**
   * The nested binding for the included header; its views are reached through this object.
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
  public final TextView selectFanwei;

  @NonNull
  public final TextView selectFanwei2;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ImageView selectIcon2;

  @NonNull
  public final ShapeLinearLayout selectView;

  @NonNull
  public final ShapeLinearLayout selectView2;

  @NonNull
  public final TextView text;

  @NonNull
  public final View viewAlpha;

  @NonNull
  public final View viewAlpha2;

  /**
   * rootView and allView receive the same object. Many parameters share a type (two RecyclerViews,
   * several TextViews, ImageViews, ShapeLinearLayouts and plain Views), so the order here must
   * match the call in bind, or views would swap without a compile error.
   */
  private ActivityDayWorkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allView,
      @NonNull RecyclerView bookList, @NonNull ClassicsHeader classicsHeader,
      @NonNull LayoutHeadBinding head, @NonNull ImageView icon,
      @NonNull RelativeLayout noDatView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvClass, @NonNull TextView selectFanwei,
      @NonNull TextView selectFanwei2, @NonNull ImageView selectIcon,
      @NonNull ImageView selectIcon2, @NonNull ShapeLinearLayout selectView,
      @NonNull ShapeLinearLayout selectView2, @NonNull TextView text, @NonNull View viewAlpha,
      @NonNull View viewAlpha2) {
    this.rootView = rootView;
    this.allView = allView;
    this.bookList = bookList;
    this.classicsHeader = classicsHeader;
    this.head = head;
    this.icon = icon;
    this.noDatView = noDatView;
    this.refreshLayout = refreshLayout;
    this.rvClass = rvClass;
    this.selectFanwei = selectFanwei;
    this.selectFanwei2 = selectFanwei2;
    this.selectIcon = selectIcon;
    this.selectIcon2 = selectIcon2;
    this.selectView = selectView;
    this.selectView2 = selectView2;
    this.text = text;
    this.viewAlpha = viewAlpha;
    this.viewAlpha2 = viewAlpha2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDayWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, while parent still supplies layout params;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_day_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDayWorkBinding bind(@NonNull View rootView) {
    // Remembers the id of the current lookup so the error path can name the first view not found.
    int id;
    missingId: {
      // Taken by cast before any lookup and outside the checks, so the root never triggers the
      // missing-id path; a root that is not a LinearLayout throws ClassCastException immediately.
      LinearLayout allView = (LinearLayout) rootView;

      id = R.id.bookList;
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
      // Binding the header here makes that layout's own required views fail inside
      // LayoutHeadBinding.bind.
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

      // Resource ids keep the layout's underscores while fields use camelCase, so rv_class becomes
      // rvClass and select_fanwei2 becomes selectFanwei2.
      id = R.id.rv_class;
      RecyclerView rvClass = ViewBindings.findChildViewById(rootView, id);
      if (rvClass == null) {
        break missingId;
      }

      id = R.id.select_fanwei;
      TextView selectFanwei = ViewBindings.findChildViewById(rootView, id);
      if (selectFanwei == null) {
        break missingId;
      }

      id = R.id.select_fanwei2;
      TextView selectFanwei2 = ViewBindings.findChildViewById(rootView, id);
      if (selectFanwei2 == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.select_icon2;
      ImageView selectIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon2 == null) {
        break missingId;
      }

      id = R.id.select_view;
      ShapeLinearLayout selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.select_view2;
      ShapeLinearLayout selectView2 = ViewBindings.findChildViewById(rootView, id);
      if (selectView2 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.viewAlpha;
      View viewAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewAlpha == null) {
        break missingId;
      }

      id = R.id.viewAlpha2;
      View viewAlpha2 = ViewBindings.findChildViewById(rootView, id);
      if (viewAlpha2 == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object already stored in allView.
      return new ActivityDayWorkBinding((LinearLayout) rootView, allView, bookList, classicsHeader,
          binding_head, icon, noDatView, refreshLayout, rvClass, selectFanwei, selectFanwei2,
          selectIcon, selectIcon2, selectView, selectView2, text, viewAlpha, viewAlpha2);
    }
    // Only reached after a break; if viewAlpha2 is absent, the message ends with id/viewAlpha2,
    // and earlier ids in the order were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
