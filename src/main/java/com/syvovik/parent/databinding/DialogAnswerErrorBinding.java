/*
 * Provides typed fields for the dialog_answer_error layout: an icon, three ShapeButtons (know,
 * pass, retry), two text views and a LinearLayout, all under a LinearLayout root. bind checks
 * connect_icon, know, pass, retry, subTitle, title and viewLine in that order and builds the
 * holder only after all seven are found. inflate funnels into bind, so every returned instance has
 * every field non-null. A layout lacking any of these ids fails with a NullPointerException naming
 * the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.view.ShapeButton;

public final class DialogAnswerErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field connectIcon maps to the resource id connect_icon.
   */
  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final ShapeButton know;

  @NonNull
  public final ShapeButton pass;

  @NonNull
  public final ShapeButton retry;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * viewLine is a LinearLayout found by id, separate from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout viewLine;

  private DialogAnswerErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView connectIcon, @NonNull ShapeButton know, @NonNull ShapeButton pass,
      @NonNull ShapeButton retry, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull LinearLayout viewLine) {
    this.rootView = rootView;
    this.connectIcon = connectIcon;
    this.know = know;
    this.pass = pass;
    this.retry = retry;
    this.subTitle = subTitle;
    this.title = title;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnswerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that bind gets the dialog root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_answer_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnswerErrorBinding bind(@NonNull View rootView) {
    int id;
    // Seven checks run one after another. For example, a layout with every view except retry and
    // title reports retry, because the search stops at the first null.
    missingId: {
      id = R.id.connect_icon;
      ImageView connectIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectIcon == null) {
        break missingId;
      }

      id = R.id.know;
      ShapeButton know = ViewBindings.findChildViewById(rootView, id);
      if (know == null) {
        break missingId;
      }

      id = R.id.pass;
      ShapeButton pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.retry;
      ShapeButton retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewLine;
      LinearLayout viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new DialogAnswerErrorBinding((LinearLayout) rootView, connectIcon, know, pass, retry,
          subTitle, title, viewLine);
    }
    // id here is the id left by the break that exited the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
