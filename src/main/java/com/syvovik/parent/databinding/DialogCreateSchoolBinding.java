/*
 * Binds the dialog_create_school layout, resolving sixteen required children under a LinearLayout
 * root. Among them are several text views, RelativeLayout rows, two RecyclerViews and four plain
 * views. inflate builds the tree and calls bind, which looks the children up in declaration order.
 * bind returns a binding only when all are present, and otherwise reports the first missing id.
 * Several ids, such as imageClose and rv_class, are also looked up by other bindings here. Each
 * binding finds them only within its own tree.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;

public final class DialogCreateSchoolBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final ImageView imageClose;

  /**
   * Must be a RelativeLayout. This binding only holds the reference and does not show or hide it.
   */
  @NonNull
  public final RelativeLayout noDataView;

  @NonNull
  public final TextView provinceText;

  @NonNull
  public final TextView qxText;

  @NonNull
  public final RelativeLayout rlCity;

  @NonNull
  public final RelativeLayout rlPro;

  @NonNull
  public final RelativeLayout rlQ;

  @NonNull
  public final RelativeLayout rlS;

  /**
   * rvClass and schoolClass are two separate RecyclerViews found under ids rv_class and
   * school_class. Neither gets an adapter or layout manager here.
   */
  @NonNull
  public final RecyclerView rvClass;

  @NonNull
  public final RecyclerView schoolClass;

  @NonNull
  public final TextView schoolText;

  /**
   * viewC, viewP, viewQ and viewS are typed as plain View, so any view class under these ids
   * passes the lookup.
   */
  @NonNull
  public final View viewC;

  @NonNull
  public final View viewP;

  @NonNull
  public final View viewQ;

  @NonNull
  public final View viewS;

  /**
   * Only bind invokes this, once all sixteen lookups have returned views.
   */
  private DialogCreateSchoolBinding(@NonNull LinearLayout rootView, @NonNull TextView cityText,
      @NonNull ImageView imageClose, @NonNull RelativeLayout noDataView,
      @NonNull TextView provinceText, @NonNull TextView qxText, @NonNull RelativeLayout rlCity,
      @NonNull RelativeLayout rlPro, @NonNull RelativeLayout rlQ, @NonNull RelativeLayout rlS,
      @NonNull RecyclerView rvClass, @NonNull RecyclerView schoolClass,
      @NonNull TextView schoolText, @NonNull View viewC, @NonNull View viewP, @NonNull View viewQ,
      @NonNull View viewS) {
    this.rootView = rootView;
    this.cityText = cityText;
    this.imageClose = imageClose;
    this.noDataView = noDataView;
    this.provinceText = provinceText;
    this.qxText = qxText;
    this.rlCity = rlCity;
    this.rlPro = rlPro;
    this.rlQ = rlQ;
    this.rlS = rlS;
    this.rvClass = rvClass;
    this.schoolClass = schoolClass;
    this.schoolText = schoolText;
    this.viewC = viewC;
    this.viewP = viewP;
    this.viewQ = viewQ;
    this.viewS = viewS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams from a container, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root itself. addView then attaches it,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child throws NullPointerException naming it. A child or root of the wrong class
   * throws ClassCastException instead.
   */
  @NonNull
  public static DialogCreateSchoolBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.cityText;
      // The lookup covers descendants of rootView but not rootView itself, returning null when the
      // id is absent.
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.noDataView;
      RelativeLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.provinceText;
      TextView provinceText = ViewBindings.findChildViewById(rootView, id);
      if (provinceText == null) {
        break missingId;
      }

      id = R.id.qxText;
      TextView qxText = ViewBindings.findChildViewById(rootView, id);
      if (qxText == null) {
        break missingId;
      }

      id = R.id.rlCity;
      RelativeLayout rlCity = ViewBindings.findChildViewById(rootView, id);
      if (rlCity == null) {
        break missingId;
      }

      id = R.id.rlPro;
      RelativeLayout rlPro = ViewBindings.findChildViewById(rootView, id);
      if (rlPro == null) {
        break missingId;
      }

      id = R.id.rlQ;
      RelativeLayout rlQ = ViewBindings.findChildViewById(rootView, id);
      if (rlQ == null) {
        break missingId;
      }

      id = R.id.rlS;
      RelativeLayout rlS = ViewBindings.findChildViewById(rootView, id);
      if (rlS == null) {
        break missingId;
      }

      // The resource id is rv_class while the field is rvClass. The message on failure uses the
      // resource name rv_class.
      id = R.id.rv_class;
      RecyclerView rvClass = ViewBindings.findChildViewById(rootView, id);
      if (rvClass == null) {
        break missingId;
      }

      id = R.id.school_class;
      RecyclerView schoolClass = ViewBindings.findChildViewById(rootView, id);
      if (schoolClass == null) {
        break missingId;
      }

      id = R.id.schoolText;
      TextView schoolText = ViewBindings.findChildViewById(rootView, id);
      if (schoolText == null) {
        break missingId;
      }

      id = R.id.viewC;
      View viewC = ViewBindings.findChildViewById(rootView, id);
      if (viewC == null) {
        break missingId;
      }

      id = R.id.viewP;
      View viewP = ViewBindings.findChildViewById(rootView, id);
      if (viewP == null) {
        break missingId;
      }

      id = R.id.viewQ;
      View viewQ = ViewBindings.findChildViewById(rootView, id);
      if (viewQ == null) {
        break missingId;
      }

      id = R.id.viewS;
      View viewS = ViewBindings.findChildViewById(rootView, id);
      if (viewS == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all sixteen children are found, so a wrong root
      // class is detected last.
      return new DialogCreateSchoolBinding((LinearLayout) rootView, cityText, imageClose,
          noDataView, provinceText, qxText, rlCity, rlPro, rlQ, rlS, rvClass, schoolClass,
          schoolText, viewC, viewP, viewQ, viewS);
    }
    // id holds the last id assigned before the break. For example, if both rlQ and viewS are
    // missing, only com.syvovik.parent:id/rlQ is named, because rlQ is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
