/*
 * Binds the activity_forget_pwd layout, a LinearLayout root, to typed fields for five text inputs,
 * a get-code label, a confirm button and the included header. Both inflate overloads inflate the
 * layout and pass the root to bind, which is also usable on its own for an existing tree. bind
 * checks eight ids in a fixed order, stops at the first one that is absent, and reports it through
 * an exception. Only when all are found does it build the binding, so every public field of a
 * returned instance refers to a view in that tree.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.view.ShapeButton;

public final class ActivityForgetPwdBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, matching the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwd2;

  /**
   * Wrapper from LayoutHeadBinding.bind around the view with id head; the raw header view itself
   * is not kept as a field.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ShapeButton sbConfirm;

  @NonNull
  public final TextView tvGetCode;

  private ActivityForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull EditText etPwd,
      @NonNull EditText etPwd2, @NonNull LayoutHeadBinding head, @NonNull ShapeButton sbConfirm,
      @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etPwd2 = etPwd2;
    this.head = head;
    this.sbConfirm = sbConfirm;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attach is false, so the returned view is the
    // inflated root even when a parent is given.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      // The resource id is et_pwd_2 while the field is etPwd2, so searching the layout for the
      // field's name will not find this view.
      id = R.id.et_pwd_2;
      EditText etPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd2 == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The header view has already been checked for null at this point, so LayoutHeadBinding.bind
      // always receives a real view.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.sb_confirm;
      ShapeButton sbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sbConfirm == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other top-level type throws ClassCastException here
      // after all eight lookups have succeeded.
      return new ActivityForgetPwdBinding((LinearLayout) rootView, etAccount, etCode, etPhone,
          etPwd, etPwd2, binding_head, sbConfirm, tvGetCode);
    }
    // Reports only the first id that was absent, in lookup order: if et_code and tv_get_code are
    // both absent, the message names et_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
