/*
 * Binds the activity_feed_back layout, whose root is a FrameLayout, to typed fields for its
 * confirm button, two text inputs, spinner, screenshot list, word-count label, two containers and
 * included header. Each inflate overload builds the tree and passes it to bind. bind looks up the
 * nine child views by id in a fixed order, wraps the header in its own binding, and calls the
 * private constructor only once every lookup has succeeded. The fields are final and set once, so
 * each binding keeps the view objects it found at bind time.
 */
package com.syvovik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvovik.parent.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

public final class ActivityFeedBackBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as FrameLayout, so callers can use it without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeButton btConfirm;

  @NonNull
  public final EditText edNumber;

  @NonNull
  public final EditText etSuggest;

  /**
   * Not a view but the LayoutHeadBinding wrapped around the view with id head, giving access to
   * the header's own fields.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final ShapeLinearLayout llChooseSuggestType;

  @NonNull
  public final LinearLayout llGuanyu;

  @NonNull
  public final RecyclerView rvScreenshot;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvSuggestWordNumber;

  private ActivityFeedBackBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeButton btConfirm, @NonNull EditText edNumber, @NonNull EditText etSuggest,
      @NonNull LayoutHeadBinding head, @NonNull ShapeLinearLayout llChooseSuggestType,
      @NonNull LinearLayout llGuanyu, @NonNull RecyclerView rvScreenshot,
      @NonNull Spinner spinner, @NonNull TextView tvSuggestWordNumber) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.edNumber = edNumber;
    this.etSuggest = etSuggest;
    this.head = head;
    this.llChooseSuggestType = llChooseSuggestType;
    this.llGuanyu = llGuanyu;
    this.rvScreenshot = rvScreenshot;
    this.spinner = spinner;
    this.tvSuggestWordNumber = tvSuggestWordNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: the parent only supplies layout params, and the call therefore
    // returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the root is added to parent only after inflation, and the
      // root, not parent, is the view that gets bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      ShapeButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.ed_number;
      EditText edNumber = ViewBindings.findChildViewById(rootView, id);
      if (edNumber == null) {
        break missingId;
      }

      id = R.id.et_suggest;
      EditText etSuggest = ViewBindings.findChildViewById(rootView, id);
      if (etSuggest == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Because the header is wrapped right after its lookup, any exception from
      // LayoutHeadBinding.bind is raised before the ids from ll_choose_suggest_type onward are
      // checked.
      LayoutHeadBinding binding_head = LayoutHeadBinding.bind(head);

      id = R.id.ll_choose_suggest_type;
      ShapeLinearLayout llChooseSuggestType = ViewBindings.findChildViewById(rootView, id);
      if (llChooseSuggestType == null) {
        break missingId;
      }

      id = R.id.ll_guanyu;
      LinearLayout llGuanyu = ViewBindings.findChildViewById(rootView, id);
      if (llGuanyu == null) {
        break missingId;
      }

      id = R.id.rv_screenshot;
      RecyclerView rvScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (rvScreenshot == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_suggest_word_number;
      TextView tvSuggestWordNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestWordNumber == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a FrameLayout; a different root type
      // fails here with ClassCastException rather than with the missing-view message.
      return new ActivityFeedBackBinding((FrameLayout) rootView, btConfirm, edNumber, etSuggest,
          binding_head, llChooseSuggestType, llGuanyu, rvScreenshot, spinner,
          tvSuggestWordNumber);
    }
    // getResourceName returns the full package:type/entry form of the id, so if only rv_screenshot
    // is absent, the message ends with a name whose entry is rv_screenshot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
