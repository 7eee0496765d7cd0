/*
 * Binds the rw_param_spinner_rw layout: a MaterialCardView root, a TextInputLayout, an ImageView,
 * a description TextView and a WatcherAwareAutoCompleteTextView. inflate creates the tree and
 * forwards it to bind. bind looks up analog_data, demarcation_line, description and
 * spinner_data_input in that order. It returns a binding only if all four are present, and
 * otherwise throws with the name of the first missing one.
 */
package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.alnenor.neo.presentation.customview.WatcherAwareAutoCompleteTextView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public final class RwParamSpinnerRwBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextInputLayout analogData;

  @NonNull
  public final ImageView demarcationLine;

  @NonNull
  public final TextView description;

  @NonNull
  public final WatcherAwareAutoCompleteTextView spinnerDataInput;

  private RwParamSpinnerRwBinding(@NonNull MaterialCardView rootView,
      @NonNull TextInputLayout analogData, @NonNull ImageView demarcationLine,
      @NonNull TextView description,
      @NonNull WatcherAwareAutoCompleteTextView spinnerDataInput) {
    this.rootView = rootView;
    this.analogData = analogData;
    this.demarcationLine = demarcationLine;
    this.description = description;
    this.spinnerDataInput = spinnerDataInput;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RwParamSpinnerRwBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card stays detached, and its root layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RwParamSpinnerRwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView is called afterwards instead, so bind
    // always receives the card. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rw_param_spinner_rw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RwParamSpinnerRwBinding bind(@NonNull View rootView) {
    // id stays in scope after the labeled block, so the failure path can name whichever lookup
    // broke out.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest in this
      // sequence is reported.
      id = R.id.analog_data;
      TextInputLayout analogData = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (analogData == null) {
        break missingId;
      }

      id = R.id.demarcation_line;
      ImageView demarcationLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (demarcationLine == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.spinner_data_input;
      WatcherAwareAutoCompleteTextView spinnerDataInput = (WatcherAwareAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerDataInput == null) {
        break missingId;
      }

      // This cast requires the root to be a MaterialCardView, and any other type throws
      // ClassCastException.
      return new RwParamSpinnerRwBinding((MaterialCardView) rootView, analogData, demarcationLine,
          description, spinnerDataInput);
    }
    // Example: if the layout has every child except spinner_data_input, the first three checks
    // pass, id equals R.id.spinner_data_input, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
