/*
 * Binds one row of the adapter_ai_list layout: a shape container, title, subtitle, tag and number
 * texts, and a progress bar. inflate builds the row and passes its root to bind, which looks up
 * six ids in order. bind returns a binding with every field set, or throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class AdapterAiListBinding implements ViewBinding {
  /**
   * The row root; bind casts the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found as a child under R.id.allView, so it is a different view from rootView.
   */
  @NonNull
  public final ShapeRelativeLayout allView;

  @NonNull
  public final TextView itemSubTitle;

  @NonNull
  public final TextView itemTag;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView number;

  @NonNull
  public final ProgressBar t1Pro;

  /**
   * Called only from bind, and only after all six views have been found.
   */
  private AdapterAiListBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeRelativeLayout allView, @NonNull TextView itemSubTitle,
      @NonNull TextView itemTag, @NonNull TextView itemTitle, @NonNull TextView number,
      @NonNull ProgressBar t1Pro) {
    this.rootView = rootView;
    this.allView = allView;
    this.itemSubTitle = itemSubTitle;
    this.itemTag = itemTag;
    this.itemTitle = itemTitle;
    this.number = number;
    this.t1Pro = t1Pro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws. Passing parent with
   * attachToParent false still lets the inflater size the root for that parent.
   */
  @NonNull
  public static AdapterAiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that root is the row view itself, which bind needs; it is then added by
    // hand only when asked.
    View root = inflater.inflate(R.layout.adapter_ai_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAiListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves the failing one in id. Only views
      // below rootView are searched.
      id = R.id.allView;
      ShapeRelativeLayout allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.itemSubTitle;
      TextView itemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle == null) {
        break missingId;
      }

      id = R.id.itemTag;
      TextView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The last required lookup; if it returns null, the row cannot be bound at all.
      id = R.id.t1Pro;
      ProgressBar t1Pro = ViewBindings.findChildViewById(rootView, id);
      if (t1Pro == null) {
        break missingId;
      }

      // Every lookup succeeded. A root that is not a RelativeLayout still fails here, on the cast.
      return new AdapterAiListBinding((RelativeLayout) rootView, allView, itemSubTitle, itemTag,
          itemTitle, number, t1Pro);
    }
    // For a missing R.id.number, the message ends with "com.syvovik.parent:id/number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
