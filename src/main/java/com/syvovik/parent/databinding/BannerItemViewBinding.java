/*
 * Gives typed access to the banner_item_view layout, whose RelativeLayout root is exposed both as
 * rootView and as allRe. bind looks up banner12Bg, bannerTitle, bt_logout, coverImage, coverView
 * and shadow in that fixed order and builds the holder only after all six are found. The first
 * absent one ends the search and is named in a NullPointerException. Both inflate overloads end in
 * bind, so every instance returned has all seven view fields non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.view.ShapeButton;

public final class BannerItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root view itself, not a separate child.
   */
  @NonNull
  public final RelativeLayout allRe;

  @NonNull
  public final RelativeLayout banner12Bg;

  @NonNull
  public final TextView bannerTitle;

  /**
   * The field btLogout maps to the resource id bt_logout.
   */
  @NonNull
  public final ShapeButton btLogout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout coverView;

  @NonNull
  public final ImageView shadow;

  private BannerItemViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout allRe,
      @NonNull RelativeLayout banner12Bg, @NonNull TextView bannerTitle,
      @NonNull ShapeButton btLogout, @NonNull ImageView coverImage,
      @NonNull RelativeLayout coverView, @NonNull ImageView shadow) {
    this.rootView = rootView;
    this.allRe = allRe;
    this.banner12Bg = banner12Bg;
    this.bannerTitle = bannerTitle;
    this.btLogout = btLogout;
    this.coverImage = coverImage;
    this.coverView = coverView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout attributes that need one are left unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so that bind receives the banner root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.banner_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // allRe is assigned before any lookup and never checked, because the root always exists. The
      // cast throws ClassCastException for a root that is not a RelativeLayout.
      RelativeLayout allRe = (RelativeLayout) rootView;
      id = R.id.banner12Bg;
      RelativeLayout banner12Bg = ViewBindings.findChildViewById(rootView, id);
      if (banner12Bg == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // Lookup order matters only for reporting: if both bt_logout and shadow are missing, only
      // bt_logout is named.
      id = R.id.bt_logout;
      ShapeButton btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coverView;
      RelativeLayout coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new BannerItemViewBinding((RelativeLayout) rootView, allRe, banner12Bg, bannerTitle,
          btLogout, coverImage, coverView, shadow);
    }
    // When the block was left by a break, id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
