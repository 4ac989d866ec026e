/*
 * Binds the message list screen's layout to typed fields: a pull-to-refresh container with a
 * classic header, a recycler for the entries, a panel with an icon and text, and the shared
 * header. bind resolves the ids in a fixed order, wraps the header in its own binding, and either
 * returns a complete binding or throws with the first missing id's name. Both inflate overloads
 * inflate the layout and then hand it to bind.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set once by the private constructor, so once bind returns, every view
 * is present.
 */
public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClassicsHeader classicsHeader;

  /**
   * Nested binding for the included header, built in bind from the raw header view.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout noDatView;

  @NonNull
  public final RecyclerView penListRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView text;

  private ActivityMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ClassicsHeader classicsHeader, @NonNull LayoutHeadBinding head,
      @NonNull ImageView icon, @NonNull RelativeLayout noDatView,
      @NonNull RecyclerView penListRecycler, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.classicsHeader = classicsHeader;
    this.head = head;
    this.icon = icon;
    this.noDatView = noDatView;
    this.penListRecycler = penListRecycler;
    this.refreshLayout = refreshLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from XML are not applied; callers who need them
    // pass a parent to the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; in that case parent must not be null, because
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Checks run in this order, so when several views are absent the error names the earliest
      // one, here classicsHeader ahead of any later view.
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
      // Built before the remaining views are found; if a later view is missing, bind throws and
      // this wrapper is dropped.
      LayoutHeadBinding headBinding = LayoutHeadBinding.bind(head);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.noDatView;
      RelativeLayout noDatView = ViewBindings.findChildViewById(rootView, id);
      if (noDatView == null) {
        break missingId;
      }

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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ActivityMessageBinding((RelativeLayout) rootView, classicsHeader, headBinding,
          icon, noDatView, penListRecycler, refreshLayout, text);
    }
    // Reached only through a break; id then holds the failed lookup's id, which getResourceName
    // renders as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
