/*
 * Wraps the view tree of the activity_del_acc layout in one object, so callers reach its button,
 * checkbox, included header and containers through final fields instead of their own lookups. Both
 * inflate overloads end in bind, which can also be called on a tree that already exists. bind
 * resolves every field by id before the private constructor runs, so a returned binding never
 * holds a null view; the first absent view aborts with an exception instead.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

public final class ActivityDelAccBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton agree;

  @NonNull
  public final CheckBox cbAgreement;

  /**
   * Holds the wrapper built by LayoutHeadBinding.bind around the view with id head, not that raw
   * view.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final RelativeLayout isAgree;

  @NonNull
  public final LinearLayout re;

  @NonNull
  public final ScrollView scr;

  private ActivityDelAccBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton agree, @NonNull CheckBox cbAgreement,
      @NonNull LayoutHeadBinding head, @NonNull RelativeLayout isAgree,
      @NonNull LinearLayout re, @NonNull ScrollView scr) {
    this.rootView = rootView;
    this.agree = agree;
    this.cbAgreement = cbAgreement;
    this.head = head;
    this.isAgree = isAgree;
    this.re = re;
    this.scr = scr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDelAccBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDelAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can still supply layout params for the
    // root while the call returns the inflated root itself; any attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_del_acc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDelAccBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.agree;
      AppCompatButton agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.isAgree;
      RelativeLayout isAgree = ViewBindings.findChildViewById(rootView, id);
      if (isAgree == null) {
        break missingId;
      }

      id = R.id.re;
      LinearLayout re = ViewBindings.findChildViewById(rootView, id);
      if (re == null) {
        break missingId;
      }

      id = R.id.scr;
      ScrollView scr = ViewBindings.findChildViewById(rootView, id);
      if (scr == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a RelativeLayout; any other root type
      // throws ClassCastException here even when all six ids were found.
      return new ActivityDelAccBinding((RelativeLayout) rootView, agree, cbAgreement,
          binding_head, isAgree, re, scr);
    }
    // Lookups run in field order, so only the first absent id is reported: with agree and scr both
    // absent, the message names agree and scr is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
