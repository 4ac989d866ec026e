/*
 * Binds the answer-detail layout's ten child views, including a PenMarkView and a ShapeButton, to
 * typed fields. inflate builds the view tree and passes it to bind. bind looks up each ID in a
 * fixed order and stops at the first one missing, throwing a NullPointerException that names that
 * resource. The head include becomes a LayoutHeadBinding as soon as it is found, before any later
 * ID is checked.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.syvovik.parent.view.PenMarkView;
import com.hjq.shape.view.ShapeButton;

/**
 * DataBinder Name: ActivityAnswerDetailBinding
 */
public final class ActivityAnswerDetailBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, cast to FrameLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bIcon;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView ivPaper;

  @NonNull
  public final RelativeLayout markView;

  @NonNull
  public final TextView number;

  @NonNull
  public final RelativeLayout penView;

  @NonNull
  public final PenMarkView pmvMark;

  @NonNull
  public final ShapeButton submit;

  @NonNull
  public final TextView text;

  private ActivityAnswerDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView bIcon,
      @NonNull RelativeLayout bottom, @NonNull LayoutHeadBinding head, @NonNull ImageView ivPaper,
      @NonNull RelativeLayout markView, @NonNull TextView number, @NonNull RelativeLayout penView,
      @NonNull PenMarkView pmvMark, @NonNull ShapeButton submit, @NonNull TextView text) {
    this.rootView = rootView;
    this.bIcon = bIcon;
    this.bottom = bottom;
    this.head = head;
    this.ivPaper = ivPaper;
    this.markView = markView;
    this.number = number;
    this.penView = penView;
    this.pmvMark = pmvMark;
    this.submit = submit;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params. The
    // attach itself is done by addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_answer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The block either returns a finished binding or breaks out. A break skips the return and
    // carries id to the error path below.
    missingId: {
      id = R.id.b_icon;
      ImageView bIcon = ViewBindings.findChildViewById(rootView, id);
      if (bIcon == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.head;
      // head is found as a plain View and then wrapped by LayoutHeadBinding.bind, which gives
      // typed access to the header's own children.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.iv_paper;
      ImageView ivPaper = ViewBindings.findChildViewById(rootView, id);
      if (ivPaper == null) {
        break missingId;
      }

      id = R.id.markView;
      RelativeLayout markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.penView;
      RelativeLayout penView = ViewBindings.findChildViewById(rootView, id);
      if (penView == null) {
        break missingId;
      }

      id = R.id.pmv_mark;
      PenMarkView pmvMark = ViewBindings.findChildViewById(rootView, id);
      if (pmvMark == null) {
        break missingId;
      }

      id = R.id.submit;
      ShapeButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Arguments are positional. Swapping two views of the same type, such as bIcon and ivPaper
      // or number and text, still compiles but binds the wrong views.
      return new ActivityAnswerDetailBinding((FrameLayout) rootView, bIcon, bottom, binding_head,
          ivPaper, markView, number, penView, pmvMark, submit, text);
    }
    // getResourceName gives the package-qualified type/entry name of the missing ID, so the
    // message shows a readable name such as the entry for submit instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
