/*
 * Gives typed access to the views of the activity_pen_connect layout: a header binding, an
 * ImageView, a RecyclerView, a ShapeButton and two TextViews under a LinearLayout root. inflate
 * builds the tree and hands its root to bind. bind checks each id in turn and constructs the
 * object only if all six are found, so no field is ever null.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.view.ShapeButton;

public final class ActivityPenConnectBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout before storing it here; a layout with a different root
   * class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RecyclerView rvPen;

  @NonNull
  public final ShapeButton sbResearch;

  @NonNull
  public final TextView tvPen;

  @NonNull
  public final TextView tvSearching;

  private ActivityPenConnectBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadBinding head,
      @NonNull ImageView ivLoading, @NonNull RecyclerView rvPen, @NonNull ShapeButton sbResearch,
      @NonNull TextView tvPen, @NonNull TextView tvSearching) {
    this.rootView = rootView;
    this.head = head;
    this.ivLoading = ivLoading;
    this.rvPen = rvPen;
    this.sbResearch = sbResearch;
    this.tvPen = tvPen;
    this.tvSearching = tvSearching;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPenConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPenConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the parent only supplies layout parameters; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_pen_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPenConnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The header is checked first, so if it is missing, none of the other five ids is looked up
      // and the message names R.id.head.
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Wraps the found header view in its own binding, which becomes the head field.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.rv_pen;
      RecyclerView rvPen = ViewBindings.findChildViewById(rootView, id);
      if (rvPen == null) {
        break missingId;
      }

      id = R.id.sb_research;
      ShapeButton sbResearch = ViewBindings.findChildViewById(rootView, id);
      if (sbResearch == null) {
        break missingId;
      }

      id = R.id.tv_pen;
      TextView tvPen = ViewBindings.findChildViewById(rootView, id);
      if (tvPen == null) {
        break missingId;
      }

      id = R.id.tv_searching;
      TextView tvSearching = ViewBindings.findChildViewById(rootView, id);
      if (tvSearching == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views.
      return new ActivityPenConnectBinding((LinearLayout) rootView, binding_head, ivLoading, rvPen,
          sbResearch, tvPen, tvSearching);
    }
    // For example, if rv_pen is absent, the head and iv_loading lookups succeed, id holds
    // R.id.rv_pen at the break, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
