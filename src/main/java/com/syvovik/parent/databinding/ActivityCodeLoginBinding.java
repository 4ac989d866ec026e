/*
 * Binds the views of the activity_code_login layout to typed fields so callers can use them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up ten child views by id in a fixed order, wraps the included header in its own
 * LayoutHeadBinding, and builds the instance only when every view is present. A missing view ends
 * the lookup at once and raises a NullPointerException naming that id.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.syvovik.parent.view.VerCodeInputView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field is final and set once.
 */
public final class ActivityCodeLoginBinding implements ViewBinding {
  /**
   * The inflated root, kept private and returned by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final VerCodeInputView edit;

  /**
   * Holds a binding for the included header layout rather than a raw view; bind builds it from the
   * view found under R.id.head.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final TextView numberLogin;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ActivityCodeLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull RelativeLayout content, @NonNull VerCodeInputView edit,
      @NonNull LayoutHeadBinding head, @NonNull TextView numberLogin, @NonNull TextView t1,
      @NonNull TextView t2, @NonNull TextView t3, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.code = code;
    this.content = content;
    this.edit = edit;
    this.head = head;
    this.numberLogin = numberLogin;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to create layout params, and the root is added
    // by hand below; with attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path after it; only a full
    // pass reaches the return.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit;
      VerCodeInputView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // This can fail in turn if the header layout lacks any of its own required views.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.numberLogin;
      TextView numberLogin = ViewBindings.findChildViewById(rootView, id);
      if (numberLogin == null) {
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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // root of the wrong type, which throws ClassCastException here.
      return new ActivityCodeLoginBinding((LinearLayout) rootView, code, content, edit,
          binding_head, numberLogin, t1, t2, t3, time, title);
    }
    // getResourceName turns the int id into a name of the form package:type/entry; if the time
    // view is absent, the message ends in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
