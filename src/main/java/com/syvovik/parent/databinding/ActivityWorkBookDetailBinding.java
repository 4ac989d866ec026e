/*
 * Holds typed references to the views of the activity_work_book_detail layout. Callers get one
 * either from inflate, which builds the layout and passes the new root to bind, or from bind
 * alone, which wraps a view tree that already exists. bind checks the required ids below the root
 * in a fixed order. It returns a binding only when every id is found, and otherwise throws on the
 * first one that is absent, so callers never receive a partly filled binding. All fields are final
 * and are set once in the private constructor, which only bind calls.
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

public final class ActivityWorkBookDetailBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it receives to RelativeLayout, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final ShapeRelativeLayout clickSearch;

  @NonNull
  public final TextView content;

  /**
   * Holds a nested binding built from the view under R.id.head rather than the view itself; that
   * view's children are reached through it.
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
  public final RelativeLayout search;

  @NonNull
  public final EditText searchContent;

  @NonNull
  public final ImageView searchRight;

  @NonNull
  public final TextView text;

  @NonNull
  public final View viewAlpha;

  private ActivityWorkBookDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSearch, @NonNull ShapeRelativeLayout clickSearch,
      @NonNull TextView content, @NonNull LayoutHeadBinding head, @NonNull ImageView icon,
      @NonNull ImageView imageClose, @NonNull RelativeLayout noDatView,
      @NonNull RecyclerView penListRecycler, @NonNull RelativeLayout search,
      @NonNull EditText searchContent, @NonNull ImageView searchRight, @NonNull TextView text,
      @NonNull View viewAlpha) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.clickSearch = clickSearch;
    this.content = content;
    this.head = head;
    this.icon = icon;
    this.imageClose = imageClose;
    this.noDatView = noDatView;
    this.penListRecycler = penListRecycler;
    this.search = search;
    this.searchContent = searchContent;
    this.searchRight = searchRight;
    this.text = text;
    this.viewAlpha = viewAlpha;
  }

  /**
   * Returns the same object that bind received, typed as RelativeLayout instead of View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it to build layout params for the root even though
   * the root is not attached at this point. parent must be non-null whenever attachToParent is
   * true, or addView throws.
   */
  @NonNull
  public static ActivityWorkBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the view is added by hand below. With attach set to true,
    // LayoutInflater would return the parent instead of the layout root, and bind needs the layout
    // root.
    View root = inflater.inflate(R.layout.activity_work_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkBookDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView and returns null on no match. id is
      // set before each lookup so that a break leaves it naming the view that was missing.
      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.clickSearch;
      ShapeRelativeLayout clickSearch = ViewBindings.findChildViewById(rootView, id);
      if (clickSearch == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Wraps head as soon as it is found, before the remaining ids are checked.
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

      // Reached only after all thirteen lookups returned a view; the RelativeLayout cast is the
      // last thing that can fail.
      return new ActivityWorkBookDetailBinding((RelativeLayout) rootView, btnSearch, clickSearch,
          content, bindingHead, icon, imageClose, noDatView, penListRecycler, search, searchContent,
          searchRight, text, viewAlpha);
    }
    // id still holds the lookup that failed. For R.id.icon, the message ends with its full
    // resource name, such as "com.syvovik.parent:id/icon".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, makes a layout without one of these ids break at
    // bind time and not later where a field is used. If both icon and text were absent, the
    // message would name only icon, because icon is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
