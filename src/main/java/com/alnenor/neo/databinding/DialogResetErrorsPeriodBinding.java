/*
 * Exposes the views of the dialog_reset_errors_period layout, a LinearLayout root holding six
 * CheckBoxes and two EditTexts, as final non-null fields. inflate creates the view tree and passes
 * the root to bind. bind finds each child by id in a fixed order and builds the binding only when
 * all eight are present. If any child is missing, bind throws a NullPointerException that names it
 * and returns nothing.
 */
package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;

public final class DialogResetErrorsPeriodBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout, which bind gets by casting the view it was given, not by an
   * id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAllPeriod;

  @NonNull
  public final CheckBox cbChange;

  @NonNull
  public final CheckBox cbDayArchive;

  @NonNull
  public final CheckBox cbEvent;

  @NonNull
  public final CheckBox cbHourlyArchive;

  @NonNull
  public final CheckBox cbMonthArchive;

  /**
   * Both date fields are exposed as plain EditTexts; the binding neither reads nor checks their
   * text.
   */
  @NonNull
  public final EditText etDateFrom;

  @NonNull
  public final EditText etDateTo;

  private DialogResetErrorsPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAllPeriod, @NonNull CheckBox cbChange, @NonNull CheckBox cbDayArchive,
      @NonNull CheckBox cbEvent, @NonNull CheckBox cbHourlyArchive, @NonNull CheckBox cbMonthArchive,
      @NonNull EditText etDateFrom, @NonNull EditText etDateTo) {
    this.rootView = rootView;
    this.cbAllPeriod = cbAllPeriod;
    this.cbChange = cbChange;
    this.cbDayArchive = cbDayArchive;
    this.cbEvent = cbEvent;
    this.cbHourlyArchive = cbHourlyArchive;
    this.cbMonthArchive = cbMonthArchive;
    this.etDateFrom = etDateFrom;
    this.etDateTo = etDateTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResetErrorsPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetErrorsPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but never attaching lets the root pick up layout params from
    // parent; the optional addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reset_errors_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetErrorsPeriodBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    // Example: if all six check boxes and etDateFrom are found but etDateTo is not, id holds the
    // etDateTo id at the break, and the message names etDateTo.
    missingId: {
      id = R.id.cbAllPeriod;
      CheckBox cbAllPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cbAllPeriod == null) {
        break missingId;
      }

      id = R.id.cbChange;
      CheckBox cbChange = ViewBindings.findChildViewById(rootView, id);
      if (cbChange == null) {
        break missingId;
      }

      id = R.id.cbDayArchive;
      CheckBox cbDayArchive = ViewBindings.findChildViewById(rootView, id);
      if (cbDayArchive == null) {
        break missingId;
      }

      id = R.id.cbEvent;
      CheckBox cbEvent = ViewBindings.findChildViewById(rootView, id);
      if (cbEvent == null) {
        break missingId;
      }

      id = R.id.cbHourlyArchive;
      CheckBox cbHourlyArchive = ViewBindings.findChildViewById(rootView, id);
      if (cbHourlyArchive == null) {
        break missingId;
      }

      id = R.id.cbMonthArchive;
      CheckBox cbMonthArchive = ViewBindings.findChildViewById(rootView, id);
      if (cbMonthArchive == null) {
        break missingId;
      }

      id = R.id.etDateFrom;
      EditText etDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (etDateFrom == null) {
        break missingId;
      }

      id = R.id.etDateTo;
      EditText etDateTo = ViewBindings.findChildViewById(rootView, id);
      if (etDateTo == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, so a root of another type throws ClassCastException
      // only once every child lookup has succeeded.
      return new DialogResetErrorsPeriodBinding((LinearLayout) rootView, cbAllPeriod, cbChange,
          cbDayArchive, cbEvent, cbHourlyArchive, cbMonthArchive, etDateFrom, etDateTo);
    }
    // Turns the failing numeric id into its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
