/*
 * Gives typed access to the dialog_new_choose_chapter layout: a LinearLayout root with seven
 * required children. These include a ShapeLinearLayout, two buttons, a close image, a recycler
 * view and a top container. Inflation and direct binding both go through bind. bind checks the
 * children in field order, and the first absent id aborts construction with a NullPointerException
 * naming it.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

public final class DialogNewChooseChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library's ShapeLinearLayout, so the view in the layout must be that class or a
   * subclass for the lookup to fit.
   */
  @NonNull
  public final ShapeLinearLayout allView;

  @NonNull
  public final ShapeButton btnPass;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout linear;

  /**
   * The RecyclerView that callers must give an adapter and layout manager; this holder sets
   * neither.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Private; instances exist only after bind has found all seven children, so none of these fields
   * is null.
   */
  private DialogNewChooseChapterBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeLinearLayout allView, @NonNull ShapeButton btnPass,
      @NonNull AppCompatButton btnSure, @NonNull ImageView imageClose,
      @NonNull LinearLayout linear, @NonNull RecyclerView list,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.allView = allView;
    this.btnPass = btnPass;
    this.btnSure = btnSure;
    this.imageClose = imageClose;
    this.linear = linear;
    this.list = list;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewChooseChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewChooseChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout's own root; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_new_choose_chapter, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewChooseChapterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, starting with allView, with id set before each search. If the
    // layout lacks list and topView, only list is reported, because the break happens at the first
    // failure.
    missingId: {
      id = R.id.allView;
      ShapeLinearLayout allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.btnPass;
      ShapeButton btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.btnSure;
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new DialogNewChooseChapterBinding((LinearLayout) rootView, allView, btnPass, btnSure,
          imageClose, linear, list, topView);
    }
    // getResourceName turns the remembered id constant into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
