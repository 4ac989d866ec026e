/*
 * Binds the child-detail layout to eleven typed fields. They include the setName ShapeEditText,
 * the school, year and class rows with their name TextViews, and a plain View named showHide.
 * inflate inflates the layout and hands the tree to bind. bind resolves each ID in sequence and
 * aborts with a NullPointerException that names the first one not found. The head include is
 * turned into a LayoutHeadBinding during that sequence, right after classView.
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;

/**
 * DataBinder Name: ActivityChildDetailBinding
 */
public final class ActivityChildDetailBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to RelativeLayout; getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeLinearLayout carView;

  @NonNull
  public final TextView className;

  @NonNull
  public final LinearLayout classView;

  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final LinearLayout llChild;

  @NonNull
  public final LinearLayout school;

  @NonNull
  public final TextView schoolName;

  @NonNull
  public final ShapeEditText setName;

  /**
   * Declared as a plain View, so whatever view class the layout uses under this ID passes the
   * lookup without a cast failure.
   */
  @NonNull
  public final View showHide;

  @NonNull
  public final LinearLayout year;

  @NonNull
  public final TextView yearName;

  private ActivityChildDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeLinearLayout carView, @NonNull TextView className,
      @NonNull LinearLayout classView, @NonNull LayoutHeadBinding head,
      @NonNull LinearLayout llChild, @NonNull LinearLayout school, @NonNull TextView schoolName,
      @NonNull ShapeEditText setName, @NonNull View showHide, @NonNull LinearLayout year,
      @NonNull TextView yearName) {
    this.rootView = rootView;
    this.carView = carView;
    this.className = className;
    this.classView = classView;
    this.head = head;
    this.llChild = llChild;
    this.school = school;
    this.schoolName = schoolName;
    this.setName = setName;
    this.showHide = showHide;
    this.year = year;
    this.yearName = yearName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params. When attachToParent is true, the view is
    // added afterwards by addView.
    View root = inflater.inflate(R.layout.activity_child_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The first failing lookup ends the search. If school is missing, llChild and everything
    // before it were found, but schoolName through yearName are never checked.
    missingId: {
      id = R.id.carView;
      ShapeLinearLayout carView = ViewBindings.findChildViewById(rootView, id);
      if (carView == null) {
        break missingId;
      }

      // The same lookup serves ShapeLinearLayout, TextView and LinearLayout alike. The declared
      // type of each local decides the cast.
      id = R.id.className;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.classView;
      LinearLayout classView = ViewBindings.findChildViewById(rootView, id);
      if (classView == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.ll_child;
      LinearLayout llChild = ViewBindings.findChildViewById(rootView, id);
      if (llChild == null) {
        break missingId;
      }

      id = R.id.school;
      LinearLayout school = ViewBindings.findChildViewById(rootView, id);
      if (school == null) {
        break missingId;
      }

      id = R.id.schoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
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

      id = R.id.year;
      LinearLayout year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.yearName;
      TextView yearName = ViewBindings.findChildViewById(rootView, id);
      if (yearName == null) {
        break missingId;
      }

      // Arguments are positional. className, schoolName and yearName are all TextViews, and
      // classView, llChild, school and year are all LinearLayouts, so swapping two within either
      // group compiles but binds the wrong views.
      return new ActivityChildDetailBinding((RelativeLayout) rootView, carView, className,
          classView, binding_head, llChild, school, schoolName, setName, showHide, year, yearName);
    }
    // id still holds the last ID tried, so the resource name built here matches the view whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
