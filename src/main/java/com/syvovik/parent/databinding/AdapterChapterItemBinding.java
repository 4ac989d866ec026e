/*
 * Binds the adapter_chapter_item layout: a shape root that holds a title, an image and a nested
 * RecyclerView. inflate creates the row and passes the root to bind. bind casts the root, looks up
 * three child ids in order, and either returns a full binding or throws a NullPointerException
 * that names the first id it cannot find.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class AdapterChapterItemBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * Holds the same object as rootView. Because child lookups skip the root itself, bind takes this
   * field from the root rather than searching for it.
   */
  @NonNull
  public final ShapeRelativeLayout allView;

  @NonNull
  public final ImageView ivZhankai;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  /**
   * Receives rootView twice, as rootView and as allView; bind is the only caller.
   */
  private AdapterChapterItemBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout allView, @NonNull ImageView ivZhankai,
      @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.allView = allView;
    this.ivZhankai = ivZhankai;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that root is the row root that bind casts; it is added to parent
    // afterwards only on request, and a null parent then throws.
    View root = inflater.inflate(R.layout.adapter_chapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChapterItemBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a ShapeRelativeLayout fails with a
    // ClassCastException before any id is checked.
    ShapeRelativeLayout allView = (ShapeRelativeLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is kept current so that after a break it names the missing view; for a missing
      // R.id.list, the message ends with "com.syvovik.parent:id/list".
      id = R.id.iv_zhankai;
      ImageView ivZhankai = ViewBindings.findChildViewById(rootView, id);
      if (ivZhankai == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups have found their views.
      return new AdapterChapterItemBinding((ShapeRelativeLayout) rootView, allView, ivZhankai, list,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
