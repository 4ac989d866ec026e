/*
 * Gives typed access to the views of the dialog_create_subject layout: a close image, two relative
 * layouts and a recycler view. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each required child by id and builds the holder. bind can also be called directly on
 * a tree inflated elsewhere, and the finished instance keeps fixed references without further
 * lookups.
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

public final class DialogCreateSubjectBinding implements ViewBinding {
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

  /**
   * Private, so callers get instances only through bind, after every child has been found.
   */
  private DialogCreateSubjectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageClose, @NonNull RelativeLayout noDataView,
      @NonNull RelativeLayout reContent, @NonNull RecyclerView rvClass) {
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
  public static DialogCreateSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is passed with attach false so the inflater can size the root with that parent's
    // layout params; attaching is done separately just below.
    View root = inflater.inflate(R.layout.dialog_create_subject, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateSubjectBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. For example, if imageClose is found but noDataView is not, the error names noDataView
    // and the later two views are never searched.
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

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogCreateSubjectBinding((LinearLayout) rootView, imageClose, noDataView,
          reContent, rvClass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
