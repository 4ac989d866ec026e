/*
 * Binds the views of the activity_work_book_list layout to typed, final fields. The layout holds a
 * list, a search bar, a header binding, and a refresh layout with its classic header view. inflate
 * creates the tree and hands the root to bind. bind looks up fourteen ids in a fixed order and
 * either builds the whole binding or throws a NullPointerException that names the first id it did
 * not find.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWorkBookListBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSearch;

  /**
   * Typed as the third-party ClassicsHeader; bind assigns the lookup result straight to that type,
   * so a view of a different class under this id fails with a ClassCastException rather than the
   * missing-id error.
   */
  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final ShapeRelativeLayout clickSearch;

  /**
   * A nested binding over the head view, not the view itself.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final RelativeLayout noDatView;

  @NonNull
  public final RecyclerView penListRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout search;

  @NonNull
  public final EditText searchContent;

  @NonNull
  public final ImageView searchRight;

  @NonNull
  public final TextView text;

  @NonNull
  public final View viewAlpha;

  /**
   * Private; bind is the only path to an instance, and it reaches this constructor only once every
   * view has been found.
   */
  private ActivityWorkBookListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSearch, @NonNull ClassicsHeader classicsHeader,
      @NonNull ShapeRelativeLayout clickSearch, @NonNull LayoutHeadBinding head,
      @NonNull ImageView icon, @NonNull ImageView imageClose, @NonNull RelativeLayout noDatView,
      @NonNull RecyclerView penListRecycler, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout search, @NonNull EditText searchContent,
      @NonNull ImageView searchRight, @NonNull TextView text, @NonNull View viewAlpha) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.classicsHeader = classicsHeader;
    this.clickSearch = clickSearch;
    this.head = head;
    this.icon = icon;
    this.imageClose = imageClose;
    this.noDatView = noDatView;
    this.penListRecycler = penListRecycler;
    this.refreshLayout = refreshLayout;
    this.search = search;
    this.searchContent = searchContent;
    this.searchRight = searchRight;
    this.text = text;
    this.viewAlpha = viewAlpha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static ActivityWorkBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static ActivityWorkBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that root is the layout's own root view; attaching here would make
    // inflate return parent instead.
    View root = inflater.inflate(R.layout.activity_work_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkBookListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break it still holds the one that failed.
      // Lookups search only the descendants of rootView, never rootView itself.
      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.clickSearch;
      ShapeRelativeLayout clickSearch = ViewBindings.findChildViewById(rootView, id);
      if (clickSearch == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The nested bind runs as soon as head is found, ahead of the lookups that follow.
      LayoutHeadBinding bindingHead = LayoutHeadBinding.bind(head);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.noDatView;
      RelativeLayout noDatView = ViewBindings.findChildViewById(rootView, id);
      if (noDatView == null) {
        break missingId;
      }

      id = R.id.penListRecycler;
      RecyclerView penListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (penListRecycler == null) {
        break missingId;
      }

      // The refresh layout is found by the same flat search under rootView as every other id,
      // whether or not it nests the list or the header.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search;
      RelativeLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchContent;
      EditText searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_right;
      ImageView searchRight = ViewBindings.findChildViewById(rootView, id);
      if (searchRight == null) {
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

      // Every one of the fourteen lookups succeeded; the RelativeLayout cast of rootView is the
      // only step left that can fail.
      return new ActivityWorkBookListBinding((RelativeLayout) rootView, btnSearch, classicsHeader,
          clickSearch, bindingHead, icon, imageClose, noDatView, penListRecycler, refreshLayout,
          search, searchContent, searchRight, text, viewAlpha);
    }
    // The name has the form package:id/entry. If R.id.refreshLayout were the first id missing, the
    // message would end with "com.syvovik.parent:id/refreshLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops any required id fails here on every bind, not only when the absent field
    // is later used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
