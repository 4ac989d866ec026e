/*
 * Binds the bind-card layout, rooted in a RelativeLayout, to thirteen typed view fields, among
 * them an EditText, a RecyclerView and two kinds of button. inflate builds the tree and calls
 * bind. bind resolves the IDs one at a time in the order written and throws on the first missing
 * one, naming its resource. The head include is wrapped into a LayoutHeadBinding partway through
 * the sequence, between editClassNum and image.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.view.ShapeButton;

/**
 * DataBinder Name: ActivityBindCardBinding
 */
public final class ActivityBindCardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed as RelativeLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bindList;

  /**
   * btnBind is declared and looked up as a TextView, so a layout view of any TextView subclass
   * binds here.
   */
  @NonNull
  public final TextView btnBind;

  @NonNull
  public final ShapeButton btnPass;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final RelativeLayout center;

  @NonNull
  public final EditText editClassNum;

  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView textCard;

  @NonNull
  public final RelativeLayout tipsView;

  private ActivityBindCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView bindList,
      @NonNull TextView btnBind, @NonNull ShapeButton btnPass, @NonNull AppCompatButton btnSure,
      @NonNull RelativeLayout center, @NonNull EditText editClassNum,
      @NonNull LayoutHeadBinding head, @NonNull ImageView image, @NonNull LinearLayout linear,
      @NonNull RecyclerView list, @NonNull TextView number, @NonNull TextView textCard,
      @NonNull RelativeLayout tipsView) {
    this.rootView = rootView;
    this.bindList = bindList;
    this.btnBind = btnBind;
    this.btnPass = btnPass;
    this.btnSure = btnSure;
    this.center = center;
    this.editClassNum = editClassNum;
    this.head = head;
    this.image = image;
    this.linear = linear;
    this.list = list;
    this.number = number;
    this.textCard = textCard;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation. Attaching is left to the addView
    // call below.
    View root = inflater.inflate(R.layout.activity_bind_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each step stores the ID before searching. If btnSure is absent, the error names btnSure,
    // even though bindList, btnBind and btnPass were already found.
    missingId: {
      id = R.id.bindList;
      TextView bindList = ViewBindings.findChildViewById(rootView, id);
      if (bindList == null) {
        break missingId;
      }

      id = R.id.btnBind;
      TextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btnPass;
      ShapeButton btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.btnSure;
      // The lookup is generic, so the cast to the declared type happens at this assignment. A view
      // of an unrelated class under this ID throws ClassCastException here rather than the
      // missing-ID error.
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.center;
      RelativeLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.editClassNum;
      EditText editClassNum = ViewBindings.findChildViewById(rootView, id);
      if (editClassNum == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.textCard;
      TextView textCard = ViewBindings.findChildViewById(rootView, id);
      if (textCard == null) {
        break missingId;
      }

      id = R.id.tipsView;
      RelativeLayout tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      // Arguments are positional, and four of them are TextViews (bindList, btnBind, number,
      // textCard). Swapping any two of those compiles but binds the wrong views.
      return new ActivityBindCardBinding((RelativeLayout) rootView, bindList, btnBind, btnPass,
          btnSure, center, editClassNum, binding_head, image, linear, list, number, textCard,
          tipsView);
    }
    // The thrown NullPointerException propagates to whoever called bind or inflate; neither method
    // here catches it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
