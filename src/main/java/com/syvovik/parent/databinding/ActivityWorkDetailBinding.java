/*
 * Gives typed access to the views of the activity_work_detail layout, including left and right
 * click images, a paper image, title texts and a header binding. inflate creates the layout and
 * passes the root to bind. bind resolves twelve ids in a fixed order into final fields, and either
 * returns a complete binding or throws a NullPointerException that names the first id that is
 * absent. getRoot returns the very view that bind was given.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class ActivityWorkDetailBinding implements ViewBinding {
  /**
   * Set from the view bind receives, after a cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeRelativeLayout allView;

  /**
   * Comes from the id R.id.click_left; ids written with underscores end up in camelCase fields,
   * such as click_right in clickRight and iv_paper in ivPaper.
   */
  @NonNull
  public final ImageView clickLeft;

  @NonNull
  public final ImageView clickRight;

  /**
   * A nested binding created from the head view as soon as that view is found.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView imgNumber;

  @NonNull
  public final ImageView ivPaper;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  /**
   * A RelativeLayout found under R.id.view, one of the twelve lookups; it is not the root.
   */
  @NonNull
  public final RelativeLayout view;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, and only once every lookup has returned a view.
   */
  private ActivityWorkDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeRelativeLayout allView, @NonNull ImageView clickLeft,
      @NonNull ImageView clickRight, @NonNull LayoutHeadBinding head, @NonNull ImageView icon,
      @NonNull TextView imgNumber, @NonNull ImageView ivPaper, @NonNull TextView subTitle,
      @NonNull TextView tag, @NonNull TextView title, @NonNull RelativeLayout view,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.allView = allView;
    this.clickLeft = clickLeft;
    this.clickRight = clickRight;
    this.head = head;
    this.icon = icon;
    this.imgNumber = imgNumber;
    this.ivPaper = ivPaper;
    this.subTitle = subTitle;
    this.tag = tag;
    this.title = title;
    this.view = view;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params while the root stays detached. With
   * attachToParent true, the root is added to parent afterwards, and a null parent then throws.
   */
  @NonNull
  public static ActivityWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_work_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it names the missing view. The search
      // covers only views below rootView.
      id = R.id.allView;
      ShapeRelativeLayout allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.click_left;
      ImageView clickLeft = ViewBindings.findChildViewById(rootView, id);
      if (clickLeft == null) {
        break missingId;
      }

      id = R.id.click_right;
      ImageView clickRight = ViewBindings.findChildViewById(rootView, id);
      if (clickRight == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBinding bindingHead = LayoutHeadBinding.bind(head);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imgNumber;
      TextView imgNumber = ViewBindings.findChildViewById(rootView, id);
      if (imgNumber == null) {
        break missingId;
      }

      id = R.id.iv_paper;
      ImageView ivPaper = ViewBindings.findChildViewById(rootView, id);
      if (ivPaper == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached after all twelve lookups have succeeded.
      return new ActivityWorkDetailBinding((RelativeLayout) rootView, allView, clickLeft, clickRight,
          bindingHead, icon, imgNumber, ivPaper, subTitle, tag, title, view, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing R.id.tag, the message ends with "com.syvovik.parent:id/tag". Because the
    // message names only the first missing id in lookup order, any further absent ids show up only
    // on a later run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
