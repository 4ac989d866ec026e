/*
 * Binds the activity_home_work_list layout, a LinearLayout root, to typed fields for a
 * pull-to-refresh container, its header view, a RecyclerView list and the included header. inflate
 * builds the tree and delegates to bind, which finds the four children by id in order and
 * constructs the binding only if none is absent. The first absent id stops bind with an exception
 * that names that id.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityHomeWorkListBinding implements ViewBinding {
  /**
   * Private root view; getRoot returns it typed as LinearLayout for callers that add or measure
   * the whole screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClassicsHeader classicsHeader;

  /**
   * Holds the LayoutHeadBinding built from the view with id head, not the view itself.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final RecyclerView penListRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityHomeWorkListBinding(@NonNull LinearLayout rootView,
      @NonNull ClassicsHeader classicsHeader, @NonNull LayoutHeadBinding head,
      @NonNull RecyclerView penListRecycler, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.classicsHeader = classicsHeader;
    this.head = head;
    this.penListRecycler = penListRecycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only provides layout params; any attaching happens in the addView
    // call below.
    View root = inflater.inflate(R.layout.activity_home_work_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeWorkListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The header binding is created right after its null check and before penListRecycler and
      // refreshLayout are looked up.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.penListRecycler;
      RecyclerView penListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (penListRecycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout; a different root
      // throws ClassCastException here.
      return new ActivityHomeWorkListBinding((LinearLayout) rootView, classicsHeader, binding_head,
          penListRecycler, refreshLayout);
    }
    // With classicsHeader and refreshLayout both absent, the message names classicsHeader, because
    // it is checked first and the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
