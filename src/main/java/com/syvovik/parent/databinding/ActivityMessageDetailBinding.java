/*
 * Binds the message detail layout, a RelativeLayout, to typed fields for its text views, row
 * containers, plain views and the shared header binding. Instances are created only through bind,
 * which the inflate overloads call after inflating. bind resolves thirteen ids in a fixed order
 * and either returns a complete binding or throws, naming the first id it could not find.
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

/**
 * Holds only final references fixed at construction; nothing in it changes after bind returns.
 */
public final class ActivityMessageDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bt;

  @NonNull
  public final TextView fbr;

  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final TextView sj;

  @NonNull
  public final TextView sjj;

  /**
   * The rows are top1, top3, top4 and top5; bind requires exactly these ids and looks up no top2.
   */
  @NonNull
  public final RelativeLayout top1;

  @NonNull
  public final RelativeLayout top3;

  @NonNull
  public final RelativeLayout top4;

  @NonNull
  public final RelativeLayout top5;

  @NonNull
  public final View viewL;

  @NonNull
  public final View viewL2;

  @NonNull
  public final View viewL3;

  @NonNull
  public final View viewL4;

  /**
   * Private, so every instance comes from bind with its views already checked.
   */
  private ActivityMessageDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView bt,
      @NonNull TextView fbr, @NonNull LayoutHeadBinding head, @NonNull TextView sj,
      @NonNull TextView sjj, @NonNull RelativeLayout top1, @NonNull RelativeLayout top3,
      @NonNull RelativeLayout top4, @NonNull RelativeLayout top5, @NonNull View viewL,
      @NonNull View viewL2, @NonNull View viewL3, @NonNull View viewL4) {
    this.rootView = rootView;
    this.bt = bt;
    this.fbr = fbr;
    this.head = head;
    this.sj = sj;
    this.sjj = sjj;
    this.top1 = top1;
    this.top3 = top3;
    this.top4 = top4;
    this.top5 = top5;
    this.viewL = viewL;
    this.viewL2 = viewL2;
    this.viewL3 = viewL3;
    this.viewL4 = viewL4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that suit the
    // parent while still returning the layout's own root; attaching is done explicitly next.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // id is updated ahead of each lookup; if bt and fbr are found but head is not, the block is
    // left with id equal to R.id.head and the header is never wrapped.
    missingId: {
      id = R.id.bt;
      TextView bt = ViewBindings.findChildViewById(rootView, id);
      if (bt == null) {
        break missingId;
      }

      id = R.id.fbr;
      TextView fbr = ViewBindings.findChildViewById(rootView, id);
      if (fbr == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The header binding is made only after its view is confirmed non-null, so it is never built
      // from null.
      LayoutHeadBinding headBinding = LayoutHeadBinding.bind(head);

      id = R.id.sj;
      TextView sj = ViewBindings.findChildViewById(rootView, id);
      if (sj == null) {
        break missingId;
      }

      id = R.id.sjj;
      TextView sjj = ViewBindings.findChildViewById(rootView, id);
      if (sjj == null) {
        break missingId;
      }

      id = R.id.top1;
      RelativeLayout top1 = ViewBindings.findChildViewById(rootView, id);
      if (top1 == null) {
        break missingId;
      }

      id = R.id.top3;
      RelativeLayout top3 = ViewBindings.findChildViewById(rootView, id);
      if (top3 == null) {
        break missingId;
      }

      id = R.id.top4;
      RelativeLayout top4 = ViewBindings.findChildViewById(rootView, id);
      if (top4 == null) {
        break missingId;
      }

      id = R.id.top5;
      RelativeLayout top5 = ViewBindings.findChildViewById(rootView, id);
      if (top5 == null) {
        break missingId;
      }

      id = R.id.viewL;
      View viewL = ViewBindings.findChildViewById(rootView, id);
      if (viewL == null) {
        break missingId;
      }

      id = R.id.viewL2;
      View viewL2 = ViewBindings.findChildViewById(rootView, id);
      if (viewL2 == null) {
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

      // All thirteen lookups have passed by this point; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ActivityMessageDetailBinding((RelativeLayout) rootView, bt, fbr, headBinding, sj,
          sjj, top1, top3, top4, top5, viewL, viewL2, viewL3, viewL4);
    }
    // Converts the numeric id of the first missing view to its resource name, for example one
    // ending in id/head in the case above, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
