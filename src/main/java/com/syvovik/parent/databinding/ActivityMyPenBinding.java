/*
 * Gives typed, named access to the views of the activity_my_pen layout through public final
 * fields, so callers need no findViewById calls of their own. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required id in a fixed order, wraps the
 * included header with LayoutHeadBinding, and only then calls the private constructor. Because
 * bind either returns a fully filled object or throws, every field of an instance is non-null, and
 * getRoot returns the very view that was searched.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityMyPenBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it was given to RelativeLayout before storing
   * it here, which lets getRoot return that narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final ImageView bIcon;

  @NonNull
  public final TextView bValue;

  @NonNull
  public final RelativeLayout battyView;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final ShapeButton btnPass;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final RelativeLayout clickView;

  @NonNull
  public final TextView days;

  /**
   * Holds a binding object rather than a plain view: bind finds the view under R.id.head and
   * passes it to LayoutHeadBinding.bind, and the result is stored here.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final TextView mac;

  @NonNull
  public final RoundedImageView myPenBg;

  @NonNull
  public final TextView myPenText;

  @NonNull
  public final TextView number;

  @NonNull
  public final RelativeLayout penAlliew;

  @NonNull
  public final ImageView penIcon;

  @NonNull
  public final ImageView penSmallIcon;

  @NonNull
  public final ShapeRelativeLayout penView;

  @NonNull
  public final TextView seeWork;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView stuName;

  @NonNull
  public final ShapeRelativeLayout studentInfoView;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView t4;

  @NonNull
  public final RelativeLayout textBottom;

  @NonNull
  public final RelativeLayout textTop;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null; the constructor only stores each argument in the field of the same name.
   */
  private ActivityMyPenBinding(@NonNull RelativeLayout rootView, @NonNull TextView b,
      @NonNull ImageView bIcon, @NonNull TextView bValue, @NonNull RelativeLayout battyView,
      @NonNull RelativeLayout bottomView, @NonNull ShapeButton btnPass,
      @NonNull AppCompatButton btnSure, @NonNull RelativeLayout clickView, @NonNull TextView days,
      @NonNull LayoutHeadBinding head, @NonNull ImageView iconStatus, @NonNull TextView mac,
      @NonNull RoundedImageView myPenBg, @NonNull TextView myPenText, @NonNull TextView number,
      @NonNull RelativeLayout penAlliew, @NonNull ImageView penIcon, @NonNull ImageView penSmallIcon,
      @NonNull ShapeRelativeLayout penView, @NonNull TextView seeWork, @NonNull TextView sn,
      @NonNull TextView status, @NonNull TextView stuName,
      @NonNull ShapeRelativeLayout studentInfoView, @NonNull TextView t1, @NonNull TextView t2,
      @NonNull TextView t3, @NonNull TextView t4, @NonNull RelativeLayout textBottom,
      @NonNull RelativeLayout textTop) {
    this.rootView = rootView;
    this.b = b;
    this.bIcon = bIcon;
    this.bValue = bValue;
    this.battyView = battyView;
    this.bottomView = bottomView;
    this.btnPass = btnPass;
    this.btnSure = btnSure;
    this.clickView = clickView;
    this.days = days;
    this.head = head;
    this.iconStatus = iconStatus;
    this.mac = mac;
    this.myPenBg = myPenBg;
    this.myPenText = myPenText;
    this.number = number;
    this.penAlliew = penAlliew;
    this.penIcon = penIcon;
    this.penSmallIcon = penSmallIcon;
    this.penView = penView;
    this.seeWork = seeWork;
    this.sn = sn;
    this.status = status;
    this.stuName = stuName;
    this.studentInfoView = studentInfoView;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.t4 = t4;
    this.textBottom = textBottom;
    this.textTop = textTop;
  }

  /**
   * Returns the view originally passed to bind, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a parent
   * and the caller must place it somewhere itself.
   */
  @NonNull
  public static ActivityMyPenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves the inflater only as a source of layout parameters, because false is always
   * passed there; attaching is done by hand afterwards. A true attachToParent therefore needs a
   * non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityMyPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_pen, parent, false);
    // The view is attached before bind runs, so if bind then throws for a missing view, the root
    // stays inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the 30 required ids in the order below and returns a binding only if every lookup
   * succeeds. id is assigned before each lookup, so when one returns null the break leaves the
   * labeled block with id still naming that view, and the code after the block reports it. A root
   * that is not a RelativeLayout gets through all lookups and then fails with ClassCastException
   * at the final cast.
   */
  @NonNull
  public static ActivityMyPenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.b;
      // The helper's return type is inferred from the variable, so a view of some other type under
      // a matching id fails with ClassCastException at this assignment instead of producing null
      // and the missing-id message.
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.b_icon;
      ImageView bIcon = ViewBindings.findChildViewById(rootView, id);
      if (bIcon == null) {
        break missingId;
      }

      id = R.id.bValue;
      TextView bValue = ViewBindings.findChildViewById(rootView, id);
      if (bValue == null) {
        break missingId;
      }

      id = R.id.battyView;
      RelativeLayout battyView = ViewBindings.findChildViewById(rootView, id);
      if (battyView == null) {
        break missingId;
      }

      id = R.id.bottomView;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btnPass;
      ShapeButton btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.btnSure;
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.clickView;
      RelativeLayout clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.head;
      // The header is fetched as a plain View because only LayoutHeadBinding.bind needs to know
      // its concrete type.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Runs before the later lookups, so the header binding is built even when a view checked
      // afterwards turns out to be missing and the whole call throws.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.icon_status;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.mac;
      TextView mac = ViewBindings.findChildViewById(rootView, id);
      if (mac == null) {
        break missingId;
      }

      id = R.id.myPenBg;
      RoundedImageView myPenBg = ViewBindings.findChildViewById(rootView, id);
      if (myPenBg == null) {
        break missingId;
      }

      id = R.id.my_pen_text;
      TextView myPenText = ViewBindings.findChildViewById(rootView, id);
      if (myPenText == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.penAlliew;
      RelativeLayout penAlliew = ViewBindings.findChildViewById(rootView, id);
      if (penAlliew == null) {
        break missingId;
      }

      id = R.id.penIcon;
      ImageView penIcon = ViewBindings.findChildViewById(rootView, id);
      if (penIcon == null) {
        break missingId;
      }

      id = R.id.penSmallIcon;
      ImageView penSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (penSmallIcon == null) {
        break missingId;
      }

      id = R.id.penView;
      ShapeRelativeLayout penView = ViewBindings.findChildViewById(rootView, id);
      if (penView == null) {
        break missingId;
      }

      id = R.id.seeWork;
      TextView seeWork = ViewBindings.findChildViewById(rootView, id);
      if (seeWork == null) {
        break missingId;
      }

      id = R.id.sn;
      TextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.stuName;
      TextView stuName = ViewBindings.findChildViewById(rootView, id);
      if (stuName == null) {
        break missingId;
      }

      id = R.id.studentInfoView;
      ShapeRelativeLayout studentInfoView = ViewBindings.findChildViewById(rootView, id);
      if (studentInfoView == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView t4 = ViewBindings.findChildViewById(rootView, id);
      if (t4 == null) {
        break missingId;
      }

      id = R.id.textBottom;
      RelativeLayout textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.textTop;
      RelativeLayout textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The arguments must stay in the constructor's
      // parameter order; many neighbours share a type, such as t1 to t4, so a swap would still
      // compile but would put views in the wrong fields.
      return new ActivityMyPenBinding((RelativeLayout) rootView, b, bIcon, bValue, battyView,
          bottomView, btnPass, btnSure, clickView, days, binding_head, iconStatus, mac, myPenBg,
          myPenText, number, penAlliew, penIcon, penSmallIcon, penView, seeWork, sn, status, stuName,
          studentInfoView, t1, t2, t3, t4, textBottom, textTop);
    }
    // Turns the numeric id into its resource name, so the message reads like
    // "com.syvovik.parent:id/mac" instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if battyView is absent, the four lookups before it succeed, id equals
    // R.id.battyView at the break, and the exception message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
