/*
 * Binds the views of the activity_create_class_info layout, rooted in a RelativeLayout, to
 * eighteen typed public fields. inflate builds the tree and delegates to bind. bind walks the ids
 * in a fixed order, turns the included header into a LayoutHeadBinding, and constructs the binding
 * only when every view was found. Lookup stops at the first absent view and throws a
 * NullPointerException carrying that view's resource name, so ids later in the order are never
 * checked on that call. The private constructor stores each reference once, so callers get the
 * same views for the life of the binding.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;

/**
 * Created only through bind or the inflate overloads, which pass the constructor views that have
 * already been checked for presence.
 */
public final class ActivityCreateClassInfoBinding implements ViewBinding {
  /**
   * The layout root, exposed by getRoot as a RelativeLayout; bind casts the passed view to this
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeLinearLayout contentView;

  /**
   * A nested binding for the included header, so its own views are reached through this object
   * instead of by id.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final TextView jump;

  @NonNull
  public final LinearLayout nameView;

  /**
   * Typed as a plain View, so only View methods are available without a cast; the same holds for
   * schoolVview, showHide and yearVview.
   */
  @NonNull
  public final View nameVview;

  @NonNull
  public final TextView sName;

  @NonNull
  public final AppCompatButton sbLogin;

  @NonNull
  public final TextView schoolName;

  @NonNull
  public final LinearLayout schoolView;

  @NonNull
  public final View schoolVview;

  @NonNull
  public final ShapeEditText setName;

  @NonNull
  public final View showHide;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final LinearLayout subjectView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yName;

  @NonNull
  public final LinearLayout yearView;

  @NonNull
  public final View yearVview;

  /**
   * The argument order must match the call in bind exactly; many parameters share a type (View,
   * TextView, LinearLayout), so a swapped pair would still compile but would bind the wrong view.
   */
  private ActivityCreateClassInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeLinearLayout contentView, @NonNull LayoutHeadBinding head,
      @NonNull TextView jump, @NonNull LinearLayout nameView, @NonNull View nameVview,
      @NonNull TextView sName, @NonNull AppCompatButton sbLogin, @NonNull TextView schoolName,
      @NonNull LinearLayout schoolView, @NonNull View schoolVview, @NonNull ShapeEditText setName,
      @NonNull View showHide, @NonNull TextView subTitle, @NonNull LinearLayout subjectView,
      @NonNull TextView title, @NonNull TextView yName, @NonNull LinearLayout yearView,
      @NonNull View yearVview) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.head = head;
    this.jump = jump;
    this.nameView = nameView;
    this.nameVview = nameVview;
    this.sName = sName;
    this.sbLogin = sbLogin;
    this.schoolName = schoolName;
    this.schoolView = schoolView;
    this.schoolVview = schoolVview;
    this.setName = setName;
    this.showHide = showHide;
    this.subTitle = subTitle;
    this.subjectView = subjectView;
    this.title = title;
    this.yName = yName;
    this.yearView = yearView;
    this.yearVview = yearVview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateClassInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent and does not attach it; the caller must place getRoot in the
    // hierarchy itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateClassInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the root is attached manually afterwards; a true attachToParent
    // requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_create_class_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateClassInfoBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error path reports exactly which view was
    // missing.
    int id;
    missingId: {
      id = R.id.contentView;
      ShapeLinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Binds the header's own children; a header missing one of them fails inside this call
      // rather than here.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.jump;
      TextView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      id = R.id.nameView;
      LinearLayout nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // Field names are camelCase, but the resource ids keep the layout's underscores: name_vview
      // maps to nameVview and sb_login to sbLogin.
      id = R.id.name_vview;
      View nameVview = ViewBindings.findChildViewById(rootView, id);
      if (nameVview == null) {
        break missingId;
      }

      id = R.id.sName;
      TextView sName = ViewBindings.findChildViewById(rootView, id);
      if (sName == null) {
        break missingId;
      }

      id = R.id.sb_login;
      AppCompatButton sbLogin = ViewBindings.findChildViewById(rootView, id);
      if (sbLogin == null) {
        break missingId;
      }

      id = R.id.schoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      id = R.id.schoolView;
      LinearLayout schoolView = ViewBindings.findChildViewById(rootView, id);
      if (schoolView == null) {
        break missingId;
      }

      id = R.id.school_vview;
      View schoolVview = ViewBindings.findChildViewById(rootView, id);
      if (schoolVview == null) {
        break missingId;
      }

      id = R.id.setName;
      ShapeEditText setName = ViewBindings.findChildViewById(rootView, id);
      if (setName == null) {
        break missingId;
      }

      id = R.id.showHide;
      View showHide = ViewBindings.findChildViewById(rootView, id);
      if (showHide == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subjectView;
      LinearLayout subjectView = ViewBindings.findChildViewById(rootView, id);
      if (subjectView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yName;
      TextView yName = ViewBindings.findChildViewById(rootView, id);
      if (yName == null) {
        break missingId;
      }

      id = R.id.yearView;
      LinearLayout yearView = ViewBindings.findChildViewById(rootView, id);
      if (yearView == null) {
        break missingId;
      }

      id = R.id.year_vview;
      View yearVview = ViewBindings.findChildViewById(rootView, id);
      if (yearVview == null) {
        break missingId;
      }

      // Reached only when all lookups found a view; the root cast comes last, so a wrong root type
      // surfaces as ClassCastException only for an otherwise complete layout.
      return new ActivityCreateClassInfoBinding((RelativeLayout) rootView, contentView,
          binding_head, jump, nameView, nameVview, sName, sbLogin, schoolName, schoolView,
          schoolVview, setName, showHide, subTitle, subjectView, title, yName, yearView, yearVview);
    }
    // Converts the failing int id to its resource name, such as a name ending in id/year_vview
    // when that view is absent, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
