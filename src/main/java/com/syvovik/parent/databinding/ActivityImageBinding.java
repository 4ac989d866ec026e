/*
 * Binds the activity_image layout, a RelativeLayout root, to a typed field for its image and the
 * LayoutHeadBinding of its included header. Both inflate overloads end in bind, which finds the
 * two views by id, fails on the first absent one, and otherwise builds the binding.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

public final class ActivityImageBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView image;

  private ActivityImageBinding(@NonNull RelativeLayout rootView, @NonNull LayoutHeadBinding head,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.head = head;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the call returns the inflated root while parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.activity_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The head view has passed its null check before it is wrapped by LayoutHeadBinding.bind,
      // and the image is looked up only after that.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other type throws ClassCastException even when
      // both ids were found.
      return new ActivityImageBinding((RelativeLayout) rootView, binding_head, image);
    }
    // If head is absent, image is never searched, and the message carries the full resource name
    // of head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
