/*
 * Gives typed access to the dialog_exam_choose layout, whose LinearLayout root holds 23 required
 * children. These include two buttons, four q containers, four reset views and several plain
 * spacer-like Views. Both inflate overloads end in bind. bind searches for each id in the order
 * the fields are declared, stops at the first one absent, and reports it by resource name. A
 * successful bind yields an immutable set of references that callers use directly for listeners
 * and content.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.syvovik.parent.view.TextSimpleView;
import com.hjq.shape.view.ShapeButton;

public final class DialogExamChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ShapeButton from the com.hjq.shape library, unlike btnSure, which is an AppCompatButton.
   */
  @NonNull
  public final ShapeButton btnPass;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout linear;

  /**
   * q1 to q4 are four separate required RelativeLayouts; removing any one from the layout makes
   * bind throw.
   */
  @NonNull
  public final RelativeLayout q1;

  @NonNull
  public final RelativeLayout q2;

  @NonNull
  public final RelativeLayout q3;

  @NonNull
  public final RelativeLayout q4;

  /**
   * reset1 to reset4 use the project's own TextSimpleView type, so the layout must declare them
   * with that class for the typed lookup to fit.
   */
  @NonNull
  public final TextSimpleView reset1;

  @NonNull
  public final TextSimpleView reset2;

  @NonNull
  public final TextSimpleView reset3;

  @NonNull
  public final TextSimpleView reset4;

  /**
   * Typed only as View, so callers reach just View members on it without a cast; the same holds
   * for viewL, viewL1, viewL3, viewL4 and viewx.
   */
  @NonNull
  public final View sds;

  /**
   * Bound from the resource id select_icon; the field name is the camel-cased form of that id.
   */
  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final RelativeLayout topCenter;

  @NonNull
  public final View viewL;

  @NonNull
  public final View viewL1;

  @NonNull
  public final View viewL3;

  @NonNull
  public final View viewL4;

  @NonNull
  public final View viewx;

  @NonNull
  public final TextView xuenian;

  @NonNull
  public final RelativeLayout zz;

  /**
   * Private; bind is the only path that fills these final fields, so all 23 are non-null once an
   * instance exists.
   */
  private DialogExamChooseBinding(@NonNull LinearLayout rootView, @NonNull ShapeButton btnPass,
      @NonNull AppCompatButton btnSure, @NonNull ImageView imageClose,
      @NonNull LinearLayout linear, @NonNull RelativeLayout q1, @NonNull RelativeLayout q2,
      @NonNull RelativeLayout q3, @NonNull RelativeLayout q4, @NonNull TextSimpleView reset1,
      @NonNull TextSimpleView reset2, @NonNull TextSimpleView reset3,
      @NonNull TextSimpleView reset4, @NonNull View sds, @NonNull ImageView selectIcon,
      @NonNull RelativeLayout top, @NonNull RelativeLayout topCenter, @NonNull View viewL,
      @NonNull View viewL1, @NonNull View viewL3, @NonNull View viewL4, @NonNull View viewx,
      @NonNull TextView xuenian, @NonNull RelativeLayout zz) {
    this.rootView = rootView;
    this.btnPass = btnPass;
    this.btnSure = btnSure;
    this.imageClose = imageClose;
    this.linear = linear;
    this.q1 = q1;
    this.q2 = q2;
    this.q3 = q3;
    this.q4 = q4;
    this.reset1 = reset1;
    this.reset2 = reset2;
    this.reset3 = reset3;
    this.reset4 = reset4;
    this.sds = sds;
    this.selectIcon = selectIcon;
    this.top = top;
    this.topCenter = topCenter;
    this.viewL = viewL;
    this.viewL1 = viewL1;
    this.viewL3 = viewL3;
    this.viewL4 = viewL4;
    this.viewx = viewx;
    this.xuenian = xuenian;
    this.zz = zz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExamChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExamChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation time; attachment, when requested, is done manually so
    // bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_exam_choose, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExamChooseBinding bind(@NonNull View rootView) {
    int id;
    // The 23 lookups run in field order, and id is set before each search. A layout missing both
    // q2 and viewx therefore reports only q2, because q2 is checked first and the break skips the
    // rest.
    missingId: {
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

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.q1;
      RelativeLayout q1 = ViewBindings.findChildViewById(rootView, id);
      if (q1 == null) {
        break missingId;
      }

      id = R.id.q2;
      RelativeLayout q2 = ViewBindings.findChildViewById(rootView, id);
      if (q2 == null) {
        break missingId;
      }

      id = R.id.q3;
      RelativeLayout q3 = ViewBindings.findChildViewById(rootView, id);
      if (q3 == null) {
        break missingId;
      }

      id = R.id.q4;
      RelativeLayout q4 = ViewBindings.findChildViewById(rootView, id);
      if (q4 == null) {
        break missingId;
      }

      id = R.id.reset1;
      TextSimpleView reset1 = ViewBindings.findChildViewById(rootView, id);
      if (reset1 == null) {
        break missingId;
      }

      id = R.id.reset2;
      TextSimpleView reset2 = ViewBindings.findChildViewById(rootView, id);
      if (reset2 == null) {
        break missingId;
      }

      id = R.id.reset3;
      TextSimpleView reset3 = ViewBindings.findChildViewById(rootView, id);
      if (reset3 == null) {
        break missingId;
      }

      id = R.id.reset4;
      TextSimpleView reset4 = ViewBindings.findChildViewById(rootView, id);
      if (reset4 == null) {
        break missingId;
      }

      id = R.id.sds;
      View sds = ViewBindings.findChildViewById(rootView, id);
      if (sds == null) {
        break missingId;
      }

      // The id here is select_icon, not selectIcon; renaming the id in the layout changes this
      // constant.
      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.topCenter;
      RelativeLayout topCenter = ViewBindings.findChildViewById(rootView, id);
      if (topCenter == null) {
        break missingId;
      }

      id = R.id.viewL;
      View viewL = ViewBindings.findChildViewById(rootView, id);
      if (viewL == null) {
        break missingId;
      }

      id = R.id.viewL1;
      View viewL1 = ViewBindings.findChildViewById(rootView, id);
      if (viewL1 == null) {
        break missingId;
      }

      id = R.id.viewL3;
      View viewL3 = ViewBindings.findChildViewById(rootView, id);
      if (viewL3 == null) {
        break missingId;
      }

      id = R.id.viewL4;
      View viewL4 = ViewBindings.findChildViewById(rootView, id);
      if (viewL4 == null) {
        break missingId;
      }

      id = R.id.viewx;
      View viewx = ViewBindings.findChildViewById(rootView, id);
      if (viewx == null) {
        break missingId;
      }

      // TextView lookup; a view of an unrelated class under this id would fail when assigned to
      // this type.
      id = R.id.xuenian;
      TextView xuenian = ViewBindings.findChildViewById(rootView, id);
      if (xuenian == null) {
        break missingId;
      }

      id = R.id.zz;
      RelativeLayout zz = ViewBindings.findChildViewById(rootView, id);
      if (zz == null) {
        break missingId;
      }

      // All lookups succeeded; the cast requires the layout root to be a LinearLayout, otherwise
      // ClassCastException is thrown.
      return new DialogExamChooseBinding((LinearLayout) rootView, btnPass, btnSure, imageClose,
          linear, q1, q2, q3, q4, reset1, reset2, reset3, reset4, sds, selectIcon, top, topCenter,
          viewL, viewL1, viewL3, viewL4, viewx, xuenian, zz);
    }
    // Reached only through a break; id still holds the constant of the first missing view, which
    // getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
