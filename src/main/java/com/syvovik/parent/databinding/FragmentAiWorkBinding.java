/*
 * Binds the fragment_ai_work layout to typed fields. inflate builds the tree without attaching it,
 * adds it to the parent only when asked, and passes the root to bind. bind finds thirty-six
 * required children by id in a fixed order and stores them, with the RelativeLayout root, in final
 * fields. One of them, head, is an included layout that bind wraps in its own LayoutHeadBinding,
 * so that nested binding's requirements also apply here. Any missing id ends bind with a
 * NullPointerException naming the first id not found.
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
import androidx.viewpager.widget.ViewPager;

import com.syvovik.parent.R;
import com.syvovik.parent.view.BannerIndicatorView;
import com.syvovik.parent.view.FadeInTextView;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class FragmentAiWorkBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after its cast to RelativeLayout; getRoot returns this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout allView;

  @NonNull
  public final ImageView bottomPaopao;

  /**
   * content1 to content7 are seven separate FadeInTextView fields. Each is resolved from its own
   * id in bind, so renaming or removing one id in the layout breaks only that lookup.
   */
  @NonNull
  public final FadeInTextView content1;

  @NonNull
  public final FadeInTextView content2;

  @NonNull
  public final FadeInTextView content3;

  @NonNull
  public final FadeInTextView content4;

  @NonNull
  public final FadeInTextView content5;

  @NonNull
  public final FadeInTextView content6;

  @NonNull
  public final FadeInTextView content7;

  @NonNull
  public final RelativeLayout dataTopView;

  @NonNull
  public final RelativeLayout dataView;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final ImageView flagIcon1;

  /**
   * Holds a nested binding rather than a View. bind finds the included view by id and passes it to
   * LayoutHeadBinding.bind, so the head's own children are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView iconTop;

  @NonNull
  public final ImageView iconTop1;

  @NonNull
  public final ImageView leftPaopao;

  @NonNull
  public final RelativeLayout newView;

  @NonNull
  public final TextView next;

  @NonNull
  public final RelativeLayout oldView;

  @NonNull
  public final TextView other;

  @NonNull
  public final ImageView rightPaopao;

  @NonNull
  public final ImageView sanjiao;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * tips is a RelativeLayout while tips1 is an ImageView. Similar names here do not mean matching
   * types, so check each field's type before changing the layout.
   */
  @NonNull
  public final RelativeLayout tips;

  @NonNull
  public final ImageView tips1;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView value1;

  @NonNull
  public final ShapeRelativeLayout view;

  /**
   * viewpager and vp2Indicator are stored as independent fields; nothing in this class connects
   * the indicator to the pager.
   */
  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final BannerIndicatorView vp2Indicator;

  @NonNull
  public final TextView weekValue;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The constructor itself only stores references and checks nothing.
   */
  private FragmentAiWorkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout allView, @NonNull ImageView bottomPaopao,
      @NonNull FadeInTextView content1, @NonNull FadeInTextView content2,
      @NonNull FadeInTextView content3, @NonNull FadeInTextView content4,
      @NonNull FadeInTextView content5, @NonNull FadeInTextView content6,
      @NonNull FadeInTextView content7, @NonNull RelativeLayout dataTopView,
      @NonNull RelativeLayout dataView, @NonNull ImageView flagIcon, @NonNull ImageView flagIcon1,
      @NonNull LayoutHeadBinding head, @NonNull ImageView iconTop, @NonNull ImageView iconTop1,
      @NonNull ImageView leftPaopao, @NonNull RelativeLayout newView, @NonNull TextView next,
      @NonNull RelativeLayout oldView, @NonNull TextView other, @NonNull ImageView rightPaopao,
      @NonNull ImageView sanjiao, @NonNull TextView submit, @NonNull TextView text,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull RelativeLayout tips, @NonNull ImageView tips1, @NonNull TextView value,
      @NonNull TextView value1, @NonNull ShapeRelativeLayout view, @NonNull ViewPager viewpager,
      @NonNull BannerIndicatorView vp2Indicator, @NonNull TextView weekValue) {
    this.rootView = rootView;
    this.allView = allView;
    this.bottomPaopao = bottomPaopao;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
    this.content5 = content5;
    this.content6 = content6;
    this.content7 = content7;
    this.dataTopView = dataTopView;
    this.dataView = dataView;
    this.flagIcon = flagIcon;
    this.flagIcon1 = flagIcon1;
    this.head = head;
    this.iconTop = iconTop;
    this.iconTop1 = iconTop1;
    this.leftPaopao = leftPaopao;
    this.newView = newView;
    this.next = next;
    this.oldView = oldView;
    this.other = other;
    this.rightPaopao = rightPaopao;
    this.sanjiao = sanjiao;
    this.submit = submit;
    this.text = text;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.tips = tips;
    this.tips1 = tips1;
    this.value = value;
    this.value1 = value1;
    this.view = view;
    this.viewpager = viewpager;
    this.vp2Indicator = vp2Indicator;
    this.weekValue = weekValue;
  }

  /**
   * Returns the same view that bind received, typed as RelativeLayout so callers need no cast from
   * the ViewBinding interface's View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent. The root then gets no parent-derived
   * layout params and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentAiWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the root. The root is attached separately below, so a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_ai_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiWorkBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // id is declared outside the block so its last value survives a break. The only normal exit
    // from the block is the return at its end, so falling past the closing brace always means a
    // lookup failed.
    missingId: {
      id = R.id.allView;
      // findChildViewById is generic, so the found view is cast to the declared type on
      // assignment. A view of an unrelated class at this id throws ClassCastException here instead
      // of yielding null.
      RelativeLayout allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.bottom_paopao;
      ImageView bottomPaopao = ViewBindings.findChildViewById(rootView, id);
      if (bottomPaopao == null) {
        break missingId;
      }

      id = R.id.content1;
      FadeInTextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      FadeInTextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      FadeInTextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content4;
      FadeInTextView content4 = ViewBindings.findChildViewById(rootView, id);
      if (content4 == null) {
        break missingId;
      }

      id = R.id.content5;
      FadeInTextView content5 = ViewBindings.findChildViewById(rootView, id);
      if (content5 == null) {
        break missingId;
      }

      id = R.id.content6;
      FadeInTextView content6 = ViewBindings.findChildViewById(rootView, id);
      if (content6 == null) {
        break missingId;
      }

      id = R.id.content7;
      FadeInTextView content7 = ViewBindings.findChildViewById(rootView, id);
      if (content7 == null) {
        break missingId;
      }

      id = R.id.dataTopView;
      RelativeLayout dataTopView = ViewBindings.findChildViewById(rootView, id);
      if (dataTopView == null) {
        break missingId;
      }

      id = R.id.dataView;
      RelativeLayout dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.flag_icon;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.flag_icon1;
      ImageView flagIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon1 == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The head view is fetched as a plain View and handed to LayoutHeadBinding.bind. A head that
      // is present but lacks one of its own required children throws from that nested call, before
      // any lookup from icon_top onward runs.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.icon_top;
      ImageView iconTop = ViewBindings.findChildViewById(rootView, id);
      if (iconTop == null) {
        break missingId;
      }

      id = R.id.icon_top1;
      ImageView iconTop1 = ViewBindings.findChildViewById(rootView, id);
      if (iconTop1 == null) {
        break missingId;
      }

      id = R.id.left_paopao;
      ImageView leftPaopao = ViewBindings.findChildViewById(rootView, id);
      if (leftPaopao == null) {
        break missingId;
      }

      id = R.id.newView;
      RelativeLayout newView = ViewBindings.findChildViewById(rootView, id);
      if (newView == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.oldView;
      RelativeLayout oldView = ViewBindings.findChildViewById(rootView, id);
      if (oldView == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.right_paopao;
      ImageView rightPaopao = ViewBindings.findChildViewById(rootView, id);
      if (rightPaopao == null) {
        break missingId;
      }

      id = R.id.sanjiao;
      ImageView sanjiao = ViewBindings.findChildViewById(rootView, id);
      if (sanjiao == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.tips;
      RelativeLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tips1;
      ImageView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value1;
      TextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.view;
      ShapeRelativeLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The id name vp2_indicator becomes the field vp2Indicator: underscores are dropped and the
      // next letter capitalised. The same rule maps bottom_paopao, flag_icon and icon_top to their
      // fields.
      id = R.id.vp2_indicator;
      BannerIndicatorView vp2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (vp2Indicator == null) {
        break missingId;
      }

      id = R.id.weekValue;
      TextView weekValue = ViewBindings.findChildViewById(rootView, id);
      if (weekValue == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with binding_head in the head
      // slot. Adding or removing a view means changing the field, the constructor parameter, the
      // assignment and this call together.
      return new FragmentAiWorkBinding((RelativeLayout) rootView, allView, bottomPaopao, content1,
          content2, content3, content4, content5, content6, content7, dataTopView, dataView,
          flagIcon, flagIcon1, binding_head, iconTop, iconTop1, leftPaopao, newView, next, oldView,
          other, rightPaopao, sanjiao, submit, text, text1, text2, text3, tips, tips1, value,
          value1, view, viewpager, vp2Indicator, weekValue);
    }
    // Reached only after a break. For example, if bottom_paopao and text3 are both missing, id
    // still holds bottom_paopao, because that lookup comes first, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
