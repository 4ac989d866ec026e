/*
 * Binds the dialog_choose_chapter layout, whose LinearLayout root must contain canBack, imageClose
 * and list. inflate delegates to bind, which returns the binding or throws on the first of the
 * three it cannot find.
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

public final class DialogChooseChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView canBack;

  @NonNull
  public final ImageView imageClose;

  /**
   * The RecyclerView is handed over as found. No adapter or layout manager is set here, so a
   * caller must supply both before it shows items.
   */
  @NonNull
  public final RecyclerView list;

  private DialogChooseChapterBinding(@NonNull LinearLayout rootView, @NonNull TextView canBack,
      @NonNull ImageView imageClose, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.canBack = canBack;
    this.imageClose = imageClose;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams. Attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choose_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks canBack, imageClose and list in that order. If both imageClose and list are absent,
   * only imageClose is reported.
   */
  @NonNull
  public static DialogChooseChapterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.canBack;
      TextView canBack = ViewBindings.findChildViewById(rootView, id);
      if (canBack == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new DialogChooseChapterBinding((LinearLayout) rootView, canBack, imageClose, list);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
