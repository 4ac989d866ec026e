/*
 * Binds the activity_web layout to typed fields: a RelativeLayout root, a LinearLayout, a
 * ProgressBar and a plain View. Both inflate overloads build the tree and then call bind. bind
 * looks up the three children by id in order and throws a NullPointerException naming the first
 * one it cannot find. When all three are present it returns a binding with every field non-null.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

public final class ActivityWebBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, from a cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llWeb;

  @NonNull
  public final ProgressBar pbWebProgress;

  /**
   * Typed as plain View; any subclass use needs a cast.
   */
  @NonNull
  public final View showHide;

  private ActivityWebBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llWeb,
      @NonNull ProgressBar pbWebProgress, @NonNull View showHide) {
    this.rootView = rootView;
    this.llWeb = llWeb;
    this.pbWebProgress = pbWebProgress;
    this.showHide = showHide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below does the attaching and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_web;
      // id is assigned before each lookup so a break reports the view that was not found among
      // rootView's descendants.
      LinearLayout llWeb = ViewBindings.findChildViewById(rootView, id);
      if (llWeb == null) {
        break missingId;
      }

      id = R.id.pb_web_progress;
      ProgressBar pbWebProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbWebProgress == null) {
        break missingId;
      }

      id = R.id.showHide;
      View showHide = ViewBindings.findChildViewById(rootView, id);
      if (showHide == null) {
        break missingId;
      }

      // The cast follows all three lookups, so a non-RelativeLayout root fails with
      // ClassCastException only when every child exists.
      return new ActivityWebBinding((RelativeLayout) rootView, llWeb, pbWebProgress, showHide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
