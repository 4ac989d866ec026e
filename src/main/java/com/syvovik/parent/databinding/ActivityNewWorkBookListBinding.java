/*
 * Gives typed access to the views of the activity_new_work_book_list layout, among them a
 * SmartRefreshLayout, a ClassicsHeader, a RecyclerView, an EditText and an included header
 * binding. inflate builds the tree and passes its root to bind. bind resolves fifteen ids in a
 * fixed order and constructs the object only when all are present, so every field of an instance
 * is non-null. A root that is not a RelativeLayout fails at the cast at the end of bind.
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

public final class ActivityNewWorkBookListBinding implements ViewBinding {
  /**
   * Root of the layout, stored after bind casts it to RelativeLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final ShapeRelativeLayout clickSearch;

  /**
   * Binding produced by LayoutHeadBinding.bind from the view found under R.id.head, not the raw
   * view itself.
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
  public final TextView selectContent;

  @NonNull
  public final TextView text;

  /**
   * Typed as a plain View, so the lookup accepts whatever view class sits under R.id.viewAlpha,
   * and callers get only View methods without casting.
   */
  @NonNull
  public final View viewAlpha;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private ActivityNewWorkBookListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSearch, @NonNull ClassicsHeader classicsHeader,
      @NonNull ShapeRelativeLayout clickSearch, @NonNull LayoutHeadBinding head,
      @NonNull ImageView icon, @NonNull ImageView imageClose, @NonNull RelativeLayout noDatView,
      @NonNull RecyclerView penListRecycler, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout search, @NonNull EditText searchContent,
      @NonNull ImageView searchRight, @NonNull TextView selectContent, @NonNull TextView text,
      @NonNull View viewAlpha) {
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
    this.selectContent = selectContent;
    this.text = text;
    this.viewAlpha = viewAlpha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewWorkBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewWorkBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted, so the parent here supplies layout parameters
    // only; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_work_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup follows the same pattern: set id, search below rootView, and leave the labeled
   * block on the first null so that id names the missing view.
   */
  @NonNull
  public static ActivityNewWorkBookListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      // A view of another class under this id throws ClassCastException at this assignment,
      // because the helper's generic result is cast to ClassicsHeader here.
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
      // Built right after the header is found and before the remaining lookups, so it is created
      // even if a later id is missing.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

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

      id = R.id.selectContent;
      TextView selectContent = ViewBindings.findChildViewById(rootView, id);
      if (selectContent == null) {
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

      // The argument order must match the constructor's parameter list; several adjacent
      // parameters share a type, such as the ImageViews icon and imageClose, so a swap would still
      // compile.
      return new ActivityNewWorkBookListBinding((RelativeLayout) rootView, btnSearch,
          classicsHeader, clickSearch, binding_head, icon, imageClose, noDatView, penListRecycler,
          refreshLayout, search, searchContent, searchRight, selectContent, text, viewAlpha);
    }
    // For example, if the search_right view is absent, id equals R.id.search_right when the block
    // is left, and the message ends with that resource name, for instance ":id/search_right".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
