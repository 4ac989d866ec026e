/*
 * Holds typed references to the views of the dialog_choose layout, whose root must be a
 * LinearLayout. inflate builds the tree and delegates to bind. bind resolves all thirteen required
 * children in declaration order and returns a binding only when every one is present. The fields
 * are public and final, so a binding's view references never change after bind returns. The
 * binding does not remember which layout produced the tree. bind accepts any tree that has these
 * ids and a LinearLayout root.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.syvovik.parent.view.TextSimpleView;
import com.hjq.shape.view.ShapeButton;

public final class DialogChooseBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bbotoom;

  @NonNull
  public final RelativeLayout bottom;

  /**
   * Typed as ShapeButton while btnSure is an AppCompatButton. A view of a different class under
   * either id fails in bind with a ClassCastException rather than a missing-view error.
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
   * One of three TextSimpleView children, alongside reset1 and reset2. bind requires all three, so
   * removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final TextSimpleView reset;

  @NonNull
  public final TextSimpleView reset1;

  @NonNull
  public final TextSimpleView reset2;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final View viewL;

  @NonNull
  public final View viewL1;

  @NonNull
  public final View viewL2;

  /**
   * Reached only from bind once all thirteen lookups have succeeded, so each field is non-null.
   */
  private DialogChooseBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bbotoom,
      @NonNull RelativeLayout bottom, @NonNull ShapeButton btnPass,
      @NonNull AppCompatButton btnSure, @NonNull ImageView imageClose, @NonNull LinearLayout linear,
      @NonNull TextSimpleView reset, @NonNull TextSimpleView reset1, @NonNull TextSimpleView reset2,
      @NonNull RelativeLayout top, @NonNull View viewL, @NonNull View viewL1,
      @NonNull View viewL2) {
    this.rootView = rootView;
    this.bbotoom = bbotoom;
    this.bottom = bottom;
    this.btnPass = btnPass;
    this.btnSure = btnSure;
    this.imageClose = imageClose;
    this.linear = linear;
    this.reset = reset;
    this.reset1 = reset1;
    this.reset2 = reset2;
    this.top = top;
    this.viewL = viewL;
    this.viewL1 = viewL1;
    this.viewL2 = viewL2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from a container and stays detached until
    // the caller adds or shows it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the root is returned itself rather than the
    // parent. addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent child. It throws ClassCastException if a
   * child or the root has an unexpected class.
   */
  @NonNull
  public static DialogChooseBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.bbotoom;
      // The search covers descendants of rootView but not rootView itself, and returns null when
      // the id is absent.
      RelativeLayout bbotoom = ViewBindings.findChildViewById(rootView, id);
      if (bbotoom == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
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

      id = R.id.reset;
      TextSimpleView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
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

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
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

      id = R.id.viewL2;
      View viewL2 = ViewBindings.findChildViewById(rootView, id);
      if (viewL2 == null) {
        break missingId;
      }

      // The root cast happens only here, after every child lookup. A tree with a non-LinearLayout
      // root therefore passes all the id checks and then throws ClassCastException.
      return new DialogChooseBinding((LinearLayout) rootView, bbotoom, bottom, btnPass, btnSure,
          imageClose, linear, reset, reset1, reset2, top, viewL, viewL1, viewL2);
    }
    // getResourceName turns the last id tried into package:type/entry form. For example, a missing
    // viewL2 is reported as com.syvovik.parent:id/viewL2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
