/*
 * Binds the book_error_next_item layout, whose ShapeRelativeLayout root also serves as allView.
 * bind requires content, imageCover, item_name and yinying under that root, checked in that order,
 * and builds the holder only once all four are found. A missing one stops the search and is
 * reported by resource name. inflate always routes through bind, so callers get either a fully
 * populated holder or an exception.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;

public final class BookErrorNextItemBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * This points to the same ShapeRelativeLayout as rootView.
   */
  @NonNull
  public final ShapeRelativeLayout allView;

  @NonNull
  public final TextView content;

  /**
   * The generic lookup's result is cast on assignment in bind, so a view of an incompatible type
   * under imageCover throws ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final RoundedImageView imageCover;

  @NonNull
  public final ShapeTextView itemName;

  @NonNull
  public final View yinying;

  private BookErrorNextItemBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout allView, @NonNull TextView content,
      @NonNull RoundedImageView imageCover, @NonNull ShapeTextView itemName,
      @NonNull View yinying) {
    this.rootView = rootView;
    this.allView = allView;
    this.content = content;
    this.imageCover = imageCover;
    this.itemName = itemName;
    this.yinying = yinying;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookErrorNextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookErrorNextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that the returned binding wraps the item root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.book_error_next_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookErrorNextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // allView is taken straight from the root, so it can never be the view reported missing.
      ShapeRelativeLayout allView = (ShapeRelativeLayout) rootView;
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imageCover;
      RoundedImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      // The field itemName maps to the resource id item_name.
      id = R.id.item_name;
      ShapeTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.yinying;
      View yinying = ViewBindings.findChildViewById(rootView, id);
      if (yinying == null) {
        break missingId;
      }

      return new BookErrorNextItemBinding((ShapeRelativeLayout) rootView, allView, content,
          imageCover, itemName, yinying);
    }
    // If content exists but imageCover does not, id here is imageCover and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
