/*
 * Binds the adapter_chapter_item_next layout, whose shape root holds a single title text. inflate
 * creates the row and passes the root to bind. bind casts the root, finds the title, and either
 * returns the binding or throws a NullPointerException naming the missing title id.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class AdapterChapterItemNextBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * The same object as rootView, taken from the root by a cast rather than by a child lookup.
   */
  @NonNull
  public final ShapeRelativeLayout allView;

  @NonNull
  public final TextView title;

  private AdapterChapterItemNextBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout allView, @NonNull TextView title) {
    this.rootView = rootView;
    this.allView = allView;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChapterItemNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it after
   * inflation.
   */
  @NonNull
  public static AdapterChapterItemNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_chapter_item_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChapterItemNextBinding bind(@NonNull View rootView) {
    // A root that is not a ShapeRelativeLayout fails here with a ClassCastException, before the
    // title is looked up.
    ShapeRelativeLayout allView = (ShapeRelativeLayout) rootView;

    // With only one required view, a direct check replaces the labeled block used for longer
    // lists; the error message takes the same form, ending with "com.syvovik.parent:id/title".
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The title was found, so every field is non-null.
    return new AdapterChapterItemNextBinding((ShapeRelativeLayout) rootView, allView, title);
  }
}
