/*
 * Gives typed access to the four child views of one card inflated from
 * R.layout.rw_param_field2_rw: analogData (TextInputLayout), analogDataInput
 * (WatcherAwareTextInputEditText), demarcationLine (ImageView) and description (TextView). Both
 * inflate overloads end in bind, which resolves those children in that order and builds the holder
 * only if every one exists. Child IDs and types match RwParamField3RwBinding and
 * RwParamDateRwBinding; only the layout differs.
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
import com.alnenor.neo.presentation.customview.WatcherAwareTextInputEditText;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public final class RwParamField2RwBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextInputLayout analogData;

  @NonNull
  public final WatcherAwareTextInputEditText analogDataInput;

  @NonNull
  public final ImageView demarcationLine;

  @NonNull
  public final TextView description;

  /**
   * Called only from bind, after all four lookups succeed.
   */
  private RwParamField2RwBinding(@NonNull MaterialCardView rootView,
      @NonNull TextInputLayout analogData,
      @NonNull WatcherAwareTextInputEditText analogDataInput,
      @NonNull ImageView demarcationLine, @NonNull TextView description) {
    this.rootView = rootView;
    this.analogData = analogData;
    this.analogDataInput = analogDataInput;
    this.demarcationLine = demarcationLine;
    this.description = description;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RwParamField2RwBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the card is returned detached, with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RwParamField2RwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the card, not parent; when asked to attach, the card is
    // added right after, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rw_param_field2_rw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RwParamField2RwBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.analog_data;
      TextInputLayout analogData = ViewBindings.findChildViewById(rootView, id);
      if (analogData == null) {
        break missingId;
      }

      id = R.id.analog_data_input;
      // The generic lookup casts to WatcherAwareTextInputEditText at this assignment, so a view of
      // another class under this ID throws ClassCastException instead of reaching the missing-view
      // message.
      WatcherAwareTextInputEditText analogDataInput = ViewBindings.findChildViewById(rootView, id);
      if (analogDataInput == null) {
        break missingId;
      }

      id = R.id.demarcation_line;
      ImageView demarcationLine = ViewBindings.findChildViewById(rootView, id);
      if (demarcationLine == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new RwParamField2RwBinding((MaterialCardView) rootView, analogData, analogDataInput,
          demarcationLine, description);
    }
    // Example: if analog_data resolves but analog_data_input does not, id is
    // R.id.analog_data_input here and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
