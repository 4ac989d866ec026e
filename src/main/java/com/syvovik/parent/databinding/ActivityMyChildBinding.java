/*
 * Binds the layout for the my-child screen to typed fields for a button, the shared header, a
 * recycler list and a title. bind checks the four ids in order, wraps the header in its own
 * binding, and throws with the first missing id's name. The inflate overloads inflate the layout
 * and then delegate to bind.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

/**
 * Fields are final and assigned only through bind, so none of them is null once an instance
 * exists.
 */
public final class ActivityMyChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private ActivityMyChildBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSure, @NonNull LayoutHeadBinding head,
      @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.head = head;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given; the explicit addView below does the
    // attaching, so the return value is always the inflated root.
    View root = inflater.inflate(R.layout.activity_my_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Assigning id first lets a break report this exact view; if btnSure is missing, id stays
      // R.id.btnSure and no later lookup runs.
      id = R.id.btnSure;
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBinding headBinding = LayoutHeadBinding.bind(head);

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

      return new ActivityMyChildBinding((RelativeLayout) rootView, btnSure, headBinding, list,
          title);
    }
    // getResourceName maps the kept id to its package:id/name text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
