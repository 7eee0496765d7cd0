/*
 * Gives typed access to one checkbox parameter card: a CheckBox, a demarcationLine ImageView and a
 * description TextView. inflate creates the card from R.layout.rw_param_checkbox_rw and passes the
 * root to bind. bind finds checkBox, demarcationLine and description in that order and returns a
 * holder only when all three are present; otherwise it throws, naming the first missing ID.
 */
package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.google.android.material.card.MaterialCardView;

public final class RwParamCheckboxRwBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView demarcationLine;

  @NonNull
  public final TextView description;

  /**
   * Private; instances exist only once bind has found all three views.
   */
  private RwParamCheckboxRwBinding(@NonNull MaterialCardView rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView demarcationLine, @NonNull TextView description) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.demarcationLine = demarcationLine;
    this.description = description;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RwParamCheckboxRwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RwParamCheckboxRwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens below so the returned view is the
    // card.
    View root = inflater.inflate(R.layout.rw_param_checkbox_rw, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RwParamCheckboxRwBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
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

      // The root cast fails with ClassCastException if the layout's top view is not a
      // MaterialCardView.
      return new RwParamCheckboxRwBinding((MaterialCardView) rootView, checkBox, demarcationLine,
          description);
    }
    // Reached only through a break, so id is the first of the three IDs that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
