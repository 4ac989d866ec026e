/*
 * Wires the login screen's layout to typed, non-null view references, so code can reach the
 * agreement checkbox, the account, number and password inputs, the login button and the text links
 * without repeated lookups. Callers either inflate the layout through one of the inflate overloads
 * or pass an already-inflated root to bind. Both paths end in bind, which resolves every required
 * id in a fixed order. It then either builds the binding through the private constructor or
 * throws, naming the first absent id. The included header is exposed as its own nested binding
 * rather than as a raw view.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.view.ShapeEditText;

/**
 * Each public field is assigned once by the private constructor, and only bind creates instances,
 * so a binding from this class never holds a null view.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; getRoot is how callers reach
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final RelativeLayout codeLogin;

  /**
   * A nested binding built from the included header view, so the header's children are reached
   * through it rather than through this class.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout numberLogin;

  @NonNull
  public final RelativeLayout re1;

  @NonNull
  public final RelativeLayout re2;

  @NonNull
  public final RelativeLayout reBg;

  @NonNull
  public final RelativeLayout reLView;

  @NonNull
  public final View reLeftFlag;

  @NonNull
  public final TextView reLeftText;

  @NonNull
  public final RelativeLayout reRView;

  @NonNull
  public final AppCompatButton sbLogin;

  @NonNull
  public final ShapeEditText setAccount;

  @NonNull
  public final ShapeEditText setNumberLogin;

  @NonNull
  public final ShapeEditText setPwd;

  @NonNull
  public final ScrollView sl;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final View viewL;

  @NonNull
  public final View viewR;

  /**
   * Does no lookups or checks and relies on bind to pass views it has already found, which is why
   * it is private.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAgreement,
      @NonNull RelativeLayout codeLogin, @NonNull LayoutHeadBinding head, @NonNull ImageView icon,
      @NonNull RelativeLayout numberLogin, @NonNull RelativeLayout re1, @NonNull RelativeLayout re2,
      @NonNull RelativeLayout reBg, @NonNull RelativeLayout reLView, @NonNull View reLeftFlag,
      @NonNull TextView reLeftText, @NonNull RelativeLayout reRView,
      @NonNull AppCompatButton sbLogin, @NonNull ShapeEditText setAccount,
      @NonNull ShapeEditText setNumberLogin, @NonNull ShapeEditText setPwd, @NonNull ScrollView sl,
      @NonNull TextView textCode, @NonNull TextView textNumber, @NonNull TextView tvForget,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvUserAgreement,
      @NonNull View viewL, @NonNull View viewR) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.codeLogin = codeLogin;
    this.head = head;
    this.icon = icon;
    this.numberLogin = numberLogin;
    this.re1 = re1;
    this.re2 = re2;
    this.reBg = reBg;
    this.reLView = reLView;
    this.reLeftFlag = reLeftFlag;
    this.reLeftText = reLeftText;
    this.reRView = reRView;
    this.sbLogin = sbLogin;
    this.setAccount = setAccount;
    this.setNumberLogin = setNumberLogin;
    this.setPwd = setPwd;
    this.sl = sl;
    this.textCode = textCode;
    this.textNumber = textNumber;
    this.tvForget = tvForget;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
    this.viewL = viewL;
    this.viewR = viewR;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container; use
   * the three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated for it, but attachToRoot is
    // false so the returned view is the layout's own root rather than the parent; attaching
    // happens below only on request.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null because addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids; they are checked in the order below
   * and the first absent one ends the search.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each id is stored in id before its lookup so that a break leaves id pointing at exactly
      // the view that was not found; for example, if set_pwd were absent, every check up to
      // set_account would pass and id would hold R.id.set_pwd when control leaves the block.
      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.codeLogin;
      RelativeLayout codeLogin = ViewBindings.findChildViewById(rootView, id);
      if (codeLogin == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Wrapped right after the null check and before the remaining lookups; if a later view is
      // missing, this wrapper is discarded with the rest.
      LayoutHeadBinding headBinding = LayoutHeadBinding.bind(head);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.numberLogin;
      RelativeLayout numberLogin = ViewBindings.findChildViewById(rootView, id);
      if (numberLogin == null) {
        break missingId;
      }

      id = R.id.re1;
      RelativeLayout re1 = ViewBindings.findChildViewById(rootView, id);
      if (re1 == null) {
        break missingId;
      }

      id = R.id.re2;
      RelativeLayout re2 = ViewBindings.findChildViewById(rootView, id);
      if (re2 == null) {
        break missingId;
      }

      id = R.id.reBg;
      RelativeLayout reBg = ViewBindings.findChildViewById(rootView, id);
      if (reBg == null) {
        break missingId;
      }

      id = R.id.reLView;
      RelativeLayout reLView = ViewBindings.findChildViewById(rootView, id);
      if (reLView == null) {
        break missingId;
      }

      id = R.id.reLeftFlag;
      View reLeftFlag = ViewBindings.findChildViewById(rootView, id);
      if (reLeftFlag == null) {
        break missingId;
      }

      id = R.id.reLeftText;
      TextView reLeftText = ViewBindings.findChildViewById(rootView, id);
      if (reLeftText == null) {
        break missingId;
      }

      id = R.id.reRView;
      RelativeLayout reRView = ViewBindings.findChildViewById(rootView, id);
      if (reRView == null) {
        break missingId;
      }

      id = R.id.sb_login;
      AppCompatButton sbLogin = ViewBindings.findChildViewById(rootView, id);
      if (sbLogin == null) {
        break missingId;
      }

      id = R.id.set_account;
      ShapeEditText setAccount = ViewBindings.findChildViewById(rootView, id);
      if (setAccount == null) {
        break missingId;
      }

      id = R.id.setNumberLogin;
      ShapeEditText setNumberLogin = ViewBindings.findChildViewById(rootView, id);
      if (setNumberLogin == null) {
        break missingId;
      }

      id = R.id.set_pwd;
      ShapeEditText setPwd = ViewBindings.findChildViewById(rootView, id);
      if (setPwd == null) {
        break missingId;
      }

      id = R.id.sl;
      ScrollView sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.textCode;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.textNumber;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.viewL;
      View viewL = ViewBindings.findChildViewById(rootView, id);
      if (viewL == null) {
        break missingId;
      }

      id = R.id.viewR;
      View viewR = ViewBindings.findChildViewById(rootView, id);
      if (viewR == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's root is a
      // LinearLayout, so binding a view of another type fails here with ClassCastException rather
      // than the missing-view error.
      return new ActivityLoginBinding((LinearLayout) rootView, cbAgreement, codeLogin, headBinding,
          icon, numberLogin, re1, re2, reBg, reLView, reLeftFlag, reLeftText, reRView, sbLogin,
          setAccount, setNumberLogin, setPwd, sl, textCode, textNumber, tvForget,
          tvPrivacyAgreement, tvUserAgreement, viewL, viewR);
    }
    // getResourceName turns the kept numeric id into a readable name of the form package:id/entry,
    // for example one ending in id/set_pwd in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view fail at bind time with its name, rather than later at the
    // first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
