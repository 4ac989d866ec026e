/*
 * Gives typed access to the views of the dialog_create_year layout. It looks up the same four ids
 * as DialogCreateSubjectBinding (imageClose, noDataView, reContent and rv_class), but against a
 * different layout resource. Inflation runs through bind, which fails fast on the first absent
 * child. The result holds fixed references to the root and those four children.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

public final class DialogCreateYearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final RelativeLayout noDataView;

  @NonNull
  public final RelativeLayout reContent;

  @NonNull
  public final RecyclerView rvClass;

  private DialogCreateYearBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageClose,
      @NonNull RelativeLayout noDataView, @NonNull RelativeLayout reContent,
      @NonNull RecyclerView rvClass) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.noDataView = noDataView;
    this.reContent = reContent;
    this.rvClass = rvClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateYearBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no container layout params and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given; the parent only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.dialog_create_year, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateYearBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is updated before each one. The break therefore
    // carries out the id that was not found. For example, a layout lacking only rv_class gets
    // through three lookups and reports rv_class.
    missingId: {
      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.noDataView;
      RelativeLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.reContent;
      RelativeLayout reContent = ViewBindings.findChildViewById(rootView, id);
      if (reContent == null) {
        break missingId;
      }

      id = R.id.rv_class;
      RecyclerView rvClass = ViewBindings.findChildViewById(rootView, id);
      if (rvClass == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root class raises ClassCastException at this
      // cast.
      return new DialogCreateYearBinding((LinearLayout) rootView, imageClose, noDataView, reContent,
          rvClass);
    }
    // getResourceName returns the full resource name, so the exception message identifies exactly
    // which id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
