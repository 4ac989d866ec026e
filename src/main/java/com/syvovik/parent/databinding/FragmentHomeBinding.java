/*
 * Binds the views of the fragment_home layout to typed fields, so callers can reach them without
 * their own id lookups. Either inflate method builds the view tree from R.layout.fragment_home,
 * adds it to a parent if asked, and hands the root to bind. bind looks up each required child by
 * id and throws as soon as one is absent. An instance is built only after every lookup has
 * succeeded, so a caller holding one can use any public field without a null check.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syvovik.parent.R;
import com.syvovik.parent.view.BannerIndicatorView;
import com.hjq.shape.view.ShapeButton;

/**
 * Immutable holder: every field is final and is set once by the private constructor, which only
 * bind calls.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it is given to FrameLayout, so the layout's root
   * must be one or the cast throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds a child found under the root by its R.id entry and typed as bind
   * assigns it; a layout view of another class fails that assignment with ClassCastException.
   */
  @NonNull
  public final RelativeLayout banner12Bg;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final RelativeLayout bannerView;

  /**
   * Found with R.id.bt_logout, an id not spelled like the field.
   */
  @NonNull
  public final ShapeButton btLogout;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final TextView click;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout coverView;

  @NonNull
  public final RecyclerView homeList;

  /**
   * Found with R.id.home_view rather than an id spelled like the field.
   */
  @NonNull
  public final LinearLayout homeView;

  @NonNull
  public final LinearLayout homeWorkView;

  @NonNull
  public final ImageView icon;

  /**
   * This and the other ll fields are found with snake_case ids such as R.id.ll_beike and
   * R.id.ll_course_arrangement.
   */
  @NonNull
  public final LinearLayout llBeike;

  @NonNull
  public final LinearLayout llCourseArrangement;

  @NonNull
  public final LinearLayout llGexinghua;

  @NonNull
  public final LinearLayout llKaoshi;

  @NonNull
  public final LinearLayout llKehouzuoye;

  @NonNull
  public final LinearLayout llKeqian;

  @NonNull
  public final LinearLayout llLianxice;

  @NonNull
  public final LinearLayout llLxc;

  @NonNull
  public final LinearLayout llXueqing;

  @NonNull
  public final RelativeLayout noChildView;

  @NonNull
  public final RelativeLayout oneItemBanner;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final ImageView singerIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBeke;

  @NonNull
  public final TextView tvJiangjie;

  @NonNull
  public final TextView tvJiangjielast;

  @NonNull
  public final TextView tvPiyue;

  @NonNull
  public final TextView tvZuoye;

  /**
   * Typed only as View, so callers need a cast before using any subclass method.
   */
  @NonNull
  public final View viewL;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Found with R.id.vp2_indicator; its class comes from the app's own view package.
   */
  @NonNull
  public final BannerIndicatorView vp2Indicator;

  /**
   * Private, so instances come only from bind after every view is found; many parameters share a
   * type, so arguments passed out of order would still compile but bind the wrong views.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout banner12Bg,
      @NonNull TextView bannerTitle, @NonNull RelativeLayout bannerView,
      @NonNull ShapeButton btLogout, @NonNull AppCompatButton btnSure, @NonNull TextView click,
      @NonNull ImageView coverImage, @NonNull RelativeLayout coverView,
      @NonNull RecyclerView homeList, @NonNull LinearLayout homeView,
      @NonNull LinearLayout homeWorkView, @NonNull ImageView icon, @NonNull LinearLayout llBeike,
      @NonNull LinearLayout llCourseArrangement, @NonNull LinearLayout llGexinghua,
      @NonNull LinearLayout llKaoshi, @NonNull LinearLayout llKehouzuoye,
      @NonNull LinearLayout llKeqian, @NonNull LinearLayout llLianxice, @NonNull LinearLayout llLxc,
      @NonNull LinearLayout llXueqing, @NonNull RelativeLayout noChildView,
      @NonNull RelativeLayout oneItemBanner, @NonNull ImageView shadow,
      @NonNull ImageView singerIcon, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull TextView tvBeke, @NonNull TextView tvJiangjie, @NonNull TextView tvJiangjielast,
      @NonNull TextView tvPiyue, @NonNull TextView tvZuoye, @NonNull View viewL,
      @NonNull ViewPager viewpager, @NonNull BannerIndicatorView vp2Indicator) {
    // Plain reference copies; no view is changed or configured here.
    this.rootView = rootView;
    this.banner12Bg = banner12Bg;
    this.bannerTitle = bannerTitle;
    this.bannerView = bannerView;
    this.btLogout = btLogout;
    this.btnSure = btnSure;
    this.click = click;
    this.coverImage = coverImage;
    this.coverView = coverView;
    this.homeList = homeList;
    this.homeView = homeView;
    this.homeWorkView = homeWorkView;
    this.icon = icon;
    this.llBeike = llBeike;
    this.llCourseArrangement = llCourseArrangement;
    this.llGexinghua = llGexinghua;
    this.llKaoshi = llKaoshi;
    this.llKehouzuoye = llKehouzuoye;
    this.llKeqian = llKeqian;
    this.llLianxice = llLianxice;
    this.llLxc = llLxc;
    this.llXueqing = llXueqing;
    this.noChildView = noChildView;
    this.oneItemBanner = oneItemBanner;
    this.shadow = shadow;
    this.singerIcon = singerIcon;
    this.subTitle = subTitle;
    this.title = title;
    this.tvBeke = tvBeke;
    this.tvJiangjie = tvJiangjie;
    this.tvJiangjielast = tvJiangjielast;
    this.tvPiyue = tvPiyue;
    this.tvZuoye = tvZuoye;
    this.viewL = viewL;
    this.viewpager = viewpager;
    this.vp2Indicator = vp2Indicator;
  }

  /**
   * The return type narrows ViewBinding's View to FrameLayout, the object cast in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater give the root layout params from
    // the parent without adding it, and returns the layout's own root; with true it would return
    // the parent, which bind could not cast to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing view throws with the root already inside the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the fragment_home ids, not only one made by inflate.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id".
    int id;
    // Checks run top to bottom and stop at the first absent view, so the error names only that
    // one; if banner12Bg is found but bannerTitle is not, id still holds R.id.bannerTitle at the
    // break, and no later id is tried.
    missingId: {
      id = R.id.banner12Bg;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches; its generic result is cast to RelativeLayout on assignment.
      RelativeLayout banner12Bg = ViewBindings.findChildViewById(rootView, id);
      if (banner12Bg == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.bannerView;
      RelativeLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bt_logout;
      ShapeButton btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.btnSure;
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.click;
      TextView click = ViewBindings.findChildViewById(rootView, id);
      if (click == null) {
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

      id = R.id.homeList;
      RecyclerView homeList = ViewBindings.findChildViewById(rootView, id);
      if (homeList == null) {
        break missingId;
      }

      id = R.id.home_view;
      LinearLayout homeView = ViewBindings.findChildViewById(rootView, id);
      if (homeView == null) {
        break missingId;
      }

      id = R.id.homeWorkView;
      LinearLayout homeWorkView = ViewBindings.findChildViewById(rootView, id);
      if (homeWorkView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_beike;
      LinearLayout llBeike = ViewBindings.findChildViewById(rootView, id);
      if (llBeike == null) {
        break missingId;
      }

      id = R.id.ll_course_arrangement;
      LinearLayout llCourseArrangement = ViewBindings.findChildViewById(rootView, id);
      if (llCourseArrangement == null) {
        break missingId;
      }

      id = R.id.ll_gexinghua;
      LinearLayout llGexinghua = ViewBindings.findChildViewById(rootView, id);
      if (llGexinghua == null) {
        break missingId;
      }

      id = R.id.ll_kaoshi;
      LinearLayout llKaoshi = ViewBindings.findChildViewById(rootView, id);
      if (llKaoshi == null) {
        break missingId;
      }

      id = R.id.ll_kehouzuoye;
      LinearLayout llKehouzuoye = ViewBindings.findChildViewById(rootView, id);
      if (llKehouzuoye == null) {
        break missingId;
      }

      id = R.id.ll_keqian;
      LinearLayout llKeqian = ViewBindings.findChildViewById(rootView, id);
      if (llKeqian == null) {
        break missingId;
      }

      id = R.id.ll_lianxice;
      LinearLayout llLianxice = ViewBindings.findChildViewById(rootView, id);
      if (llLianxice == null) {
        break missingId;
      }

      id = R.id.ll_lxc;
      LinearLayout llLxc = ViewBindings.findChildViewById(rootView, id);
      if (llLxc == null) {
        break missingId;
      }

      id = R.id.ll_xueqing;
      LinearLayout llXueqing = ViewBindings.findChildViewById(rootView, id);
      if (llXueqing == null) {
        break missingId;
      }

      id = R.id.no_child_view;
      RelativeLayout noChildView = ViewBindings.findChildViewById(rootView, id);
      if (noChildView == null) {
        break missingId;
      }

      id = R.id.oneItemBanner;
      RelativeLayout oneItemBanner = ViewBindings.findChildViewById(rootView, id);
      if (oneItemBanner == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.singerIcon;
      ImageView singerIcon = ViewBindings.findChildViewById(rootView, id);
      if (singerIcon == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_beke;
      TextView tvBeke = ViewBindings.findChildViewById(rootView, id);
      if (tvBeke == null) {
        break missingId;
      }

      id = R.id.tv_jiangjie;
      TextView tvJiangjie = ViewBindings.findChildViewById(rootView, id);
      if (tvJiangjie == null) {
        break missingId;
      }

      id = R.id.tv_jiangjielast;
      TextView tvJiangjielast = ViewBindings.findChildViewById(rootView, id);
      if (tvJiangjielast == null) {
        break missingId;
      }

      id = R.id.tv_piyue;
      TextView tvPiyue = ViewBindings.findChildViewById(rootView, id);
      if (tvPiyue == null) {
        break missingId;
      }

      id = R.id.tv_zuoye;
      TextView tvZuoye = ViewBindings.findChildViewById(rootView, id);
      if (tvZuoye == null) {
        break missingId;
      }

      id = R.id.viewL;
      View viewL = ViewBindings.findChildViewById(rootView, id);
      if (viewL == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Last lookup; getting past it means every earlier check passed, since each break leaves the
      // whole block.
      id = R.id.vp2_indicator;
      BannerIndicatorView vp2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (vp2Indicator == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null; the order must match
      // the constructor's parameters.
      return new FragmentHomeBinding((FrameLayout) rootView, banner12Bg, bannerTitle, bannerView,
          btLogout, btnSure, click, coverImage, coverView, homeList, homeView, homeWorkView, icon,
          llBeike, llCourseArrangement, llGexinghua, llKaoshi, llKehouzuoye, llKeqian, llLianxice,
          llLxc, llXueqing, noChildView, oneItemBanner, shadow, singerIcon, subTitle, title,
          tvBeke, tvJiangjie, tvJiangjielast, tvPiyue, tvZuoye, viewL, viewpager, vp2Indicator);
    }
    // Reached only by a break; getResourceName turns id into the full package:type/entry name, so
    // the example above gives a name ending in id/bannerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle a layout that lacks a required
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
