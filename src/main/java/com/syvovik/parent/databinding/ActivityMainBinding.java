/*
 * Binds the main screen's layout, a RelativeLayout holding a tab strip, a pager and two plain
 * views, to typed fields. Inflation runs through bind, which resolves the four ids in order and
 * throws with the resource name of the first one that is absent.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syvovik.parent.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Immutable after construction; only bind creates instances, and only after all four lookups
 * succeed.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonTabLayout ctlTab;

  @NonNull
  public final View tagView;

  @NonNull
  public final View view;

  @NonNull
  public final ViewPager2 vpMain;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTabLayout ctlTab, @NonNull View tagView, @NonNull View view,
      @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.ctlTab = ctlTab;
    this.tagView = tagView;
    this.view = view;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the check below, so the
    // returned root is this layout's own root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that on a break it names the missing view; with ctl_tab
      // present but tagView absent, the error reports tagView.
      id = R.id.ctl_tab;
      CommonTabLayout ctlTab = ViewBindings.findChildViewById(rootView, id);
      if (ctlTab == null) {
        break missingId;
      }

      id = R.id.tagView;
      View tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vp_main;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView, ctlTab, tagView, view, vpMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
