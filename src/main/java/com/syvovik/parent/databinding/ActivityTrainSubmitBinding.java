/*
 * Binds the activity_train_submit layout to typed fields: a LinearLayout root, a RecyclerView, a
 * refresh header and layout, a nested LayoutHeadBinding, two paired sets of TextView, ImageView
 * and ShapeLinearLayout, and several single views. Both inflate overloads build the tree and pass
 * it to bind. bind takes allView straight from the root and then runs fourteen lookups by id in a
 * fixed order. Each lookup can end the block and raise a NullPointerException naming its id. Only
 * when all fourteen succeed does bind build the object, so every public field holds a non-null
 * view.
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

public final class ActivityTrainSubmitBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as allView, since both come from the root passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot() return the same
   * instance.
   */
  @NonNull
  public final LinearLayout allView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final ClassicsHeader classicsHeader;

  /**
   * A nested binding built from the head view, not the view itself.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout noDatView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The unsuffixed and 2-suffixed fields form pairs, but each has its own id and lookup, so either
   * member of a pair can be the one reported missing.
   */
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

  /**
   * Typed as plain View, so using any subclass behaviour needs a cast.
   */
  @NonNull
  public final View viewAlpha;

  private ActivityTrainSubmitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allView, @NonNull RecyclerView bookList,
      @NonNull ClassicsHeader classicsHeader, @NonNull LayoutHeadBinding head,
      @NonNull ImageView icon, @NonNull RelativeLayout noDatView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView selectFanwei,
      @NonNull TextView selectFanwei2, @NonNull ImageView selectIcon, @NonNull ImageView selectIcon2,
      @NonNull ShapeLinearLayout selectView, @NonNull ShapeLinearLayout selectView2,
      @NonNull TextView text, @NonNull View viewAlpha) {
    this.rootView = rootView;
    this.allView = allView;
    this.bookList = bookList;
    this.classicsHeader = classicsHeader;
    this.head = head;
    this.icon = icon;
    this.noDatView = noDatView;
    this.refreshLayout = refreshLayout;
    this.selectFanwei = selectFanwei;
    this.selectFanwei2 = selectFanwei2;
    this.selectIcon = selectIcon;
    this.selectIcon2 = selectIcon2;
    this.selectView = selectView;
    this.selectView2 = selectView2;
    this.text = text;
    this.viewAlpha = viewAlpha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone tree: without a parent the root's layout_ attributes have no container
    // to build params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below attaches, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_train_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainSubmitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception below.
      LinearLayout allView = (LinearLayout) rootView;

      id = R.id.bookList;
      // findChildViewById searches rootView's descendants and returns null when the id is absent.
      // id is set first so a break leaves it naming this lookup.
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
      // Runs only after head passed its null check, so the nested bind always gets a real view.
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

      id = R.id.select_fanwei;
      TextView selectFanwei = ViewBindings.findChildViewById(rootView, id);
      if (selectFanwei == null) {
        break missingId;
      }

      // A missing select_fanwei2 is reported by its own name even when select_fanwei was found,
      // because id is overwritten before each lookup.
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

      // The second cast of rootView always succeeds by this point, because the same cast already
      // ran when allView was set.
      return new ActivityTrainSubmitBinding((LinearLayout) rootView, allView, bookList,
          classicsHeader, binding_head, icon, noDatView, refreshLayout, selectFanwei,
          selectFanwei2, selectIcon, selectIcon2, selectView, selectView2, text, viewAlpha);
    }
    // getResourceName gives the package:type/entry form. For example, a missing text view yields
    // "com.syvovik.parent:id/text" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
