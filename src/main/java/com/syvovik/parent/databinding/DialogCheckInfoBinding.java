/*
 * Wraps the views of the dialog_check_info layout in one object, so callers reach each child
 * through a typed field instead of looking it up again. Both inflate overloads create the view
 * tree and pass it to bind. Callers can also call bind directly on a tree they inflated
 * themselves. bind finds all eleven required children and checks that the root is a
 * RelativeLayout, then builds the binding. If any child is absent, it fails on the first one it
 * misses.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

public final class DialogCheckInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pass;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView t4;

  @NonNull
  public final TextView t5;

  /**
   * Typed as a RelativeLayout; if the view carrying this id were of another class, bind would fail
   * with a ClassCastException when assigning the lookup result.
   */
  @NonNull
  public final RelativeLayout textView;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field of a built
   * binding is null.
   */
  private DialogCheckInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView pass,
      @NonNull TextView sure, @NonNull TextView t1, @NonNull TextView t2, @NonNull TextView t3,
      @NonNull TextView t4, @NonNull TextView t5, @NonNull RelativeLayout textView,
      @NonNull TextView tipsText, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.pass = pass;
    this.sure = sure;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.t4 = t4;
    this.t5 = t5;
    this.textView = textView;
    this.tipsText = tipsText;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Returns the same root view that bind received, not a copy, so changes made through it show in
   * the dialog.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the root's own
   * layout_ attributes are dropped and the root is left unattached.
   */
  @NonNull
  public static DialogCheckInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams. Attaching
    // happens in the explicit addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_check_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order, then casts rootView to RelativeLayout. A root of any
   * other class throws ClassCastException, but only after all lookups succeed.
   */
  @NonNull
  public static DialogCheckInfoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.pass;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no view has this id.
      TextView pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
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

      id = R.id.t5;
      TextView t5 = ViewBindings.findChildViewById(rootView, id);
      if (t5 == null) {
        break missingId;
      }

      id = R.id.textView;
      RelativeLayout textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tipsText;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new DialogCheckInfoBinding((RelativeLayout) rootView, pass, sure, t1, t2, t3, t4, t5,
          textView, tipsText, view1, view2);
    }
    // id still holds the value set just before the failed lookup, so only the first missing view
    // is named. For example, an absent pass gives a message ending in com.syvovik.parent:id/pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
