/*
 * Gives typed access to the activity_preview layout, which has just two required children: an
 * included header, wrapped as a LayoutHeadBinding, and a ViewPagerPhotoView. bind resolves both
 * ids in order and throws with the missing id's resource name if either is absent, so both fields
 * are always non-null.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.syvovik.parent.view.ViewPagerPhotoView;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ViewPagerPhotoView viewpager;

  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull LayoutHeadBinding head,
      @NonNull ViewPagerPhotoView viewpager) {
    this.rootView = rootView;
    this.head = head;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked before viewpager, so when both are missing the message names R.id.head.
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.viewpager;
      ViewPagerPhotoView viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; otherwise it throws
      // ClassCastException even though both lookups succeeded.
      return new ActivityPreviewBinding((RelativeLayout) rootView, binding_head, viewpager);
    }
    // id still holds whichever of the two ids failed, because it is reassigned right before each
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
