/*
 * Binds the dialog_battery layout, whose root is a CardView, to twelve typed non-null fields:
 * eight Guideline views, a MaterialButton, a TextInputLayout, a WatcherAwareTextInputEditText and
 * a TextView. inflate builds the view tree and passes its root to bind. bind resolves every child
 * by id before the private constructor runs, so callers never receive a partly filled binding. A
 * missing child ends bind with a NullPointerException that carries that child's resource name.
 */
package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.alnenor.neo.presentation.customview.WatcherAwareTextInputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogBatteryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Guidelines are bound like any other view, so a layout without one of these ids makes bind
   * throw instead of leaving the field null.
   */
  @NonNull
  public final Guideline guideline110;

  @NonNull
  public final Guideline guideline111;

  @NonNull
  public final Guideline guideline112;

  @NonNull
  public final Guideline guideline113;

  @NonNull
  public final Guideline guideline114;

  @NonNull
  public final Guideline guideline115;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final MaterialButton percentButton;

  @NonNull
  public final TextInputLayout percentField;

  /**
   * The field's type is the custom input class, so bind needs the view under percent_field_input
   * to be that class or a subclass; a plain edit text under this id fails with ClassCastException
   * where the lookup result is assigned.
   */
  @NonNull
  public final WatcherAwareTextInputEditText percentFieldInput;

  @NonNull
  public final TextView textView6;

  private DialogBatteryBinding(@NonNull CardView rootView, @NonNull Guideline guideline110,
      @NonNull Guideline guideline111, @NonNull Guideline guideline112,
      @NonNull Guideline guideline113, @NonNull Guideline guideline114,
      @NonNull Guideline guideline115, @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull MaterialButton percentButton, @NonNull TextInputLayout percentField,
      @NonNull WatcherAwareTextInputEditText percentFieldInput, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.guideline110 = guideline110;
    this.guideline111 = guideline111;
    this.guideline112 = guideline112;
    this.guideline113 = guideline113;
    this.guideline114 = guideline114;
    this.guideline115 = guideline115;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.percentButton = percentButton;
    this.percentField = percentField;
    this.percentFieldInput = percentFieldInput;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added by hand just below, and only
    // when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.dialog_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatteryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    // Lookups run in declaration order and stop at the first failure: if all six guideline1xx
    // views, guideline4, guideline5 and percentButton are found but percent_field is not, id holds
    // the percent_field id at the break and the views already found are dropped.
    missingId: {
      id = R.id.guideline110;
      Guideline guideline110 = ViewBindings.findChildViewById(rootView, id);
      if (guideline110 == null) {
        break missingId;
      }

      id = R.id.guideline111;
      Guideline guideline111 = ViewBindings.findChildViewById(rootView, id);
      if (guideline111 == null) {
        break missingId;
      }

      id = R.id.guideline112;
      Guideline guideline112 = ViewBindings.findChildViewById(rootView, id);
      if (guideline112 == null) {
        break missingId;
      }

      id = R.id.guideline113;
      Guideline guideline113 = ViewBindings.findChildViewById(rootView, id);
      if (guideline113 == null) {
        break missingId;
      }

      id = R.id.guideline114;
      Guideline guideline114 = ViewBindings.findChildViewById(rootView, id);
      if (guideline114 == null) {
        break missingId;
      }

      id = R.id.guideline115;
      Guideline guideline115 = ViewBindings.findChildViewById(rootView, id);
      if (guideline115 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.percentButton;
      MaterialButton percentButton = ViewBindings.findChildViewById(rootView, id);
      if (percentButton == null) {
        break missingId;
      }

      id = R.id.percent_field;
      TextInputLayout percentField = ViewBindings.findChildViewById(rootView, id);
      if (percentField == null) {
        break missingId;
      }

      id = R.id.percent_field_input;
      WatcherAwareTextInputEditText percentFieldInput = ViewBindings.findChildViewById(rootView, id);
      if (percentFieldInput == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a non-CardView root shows up as
      // ClassCastException only when no child is missing.
      return new DialogBatteryBinding((CardView) rootView, guideline110, guideline111, guideline112,
          guideline113, guideline114, guideline115, guideline4, guideline5, percentButton,
          percentField, percentFieldInput, textView6);
    }
    // Reached only through a break, so id is always the id whose lookup just returned null;
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
