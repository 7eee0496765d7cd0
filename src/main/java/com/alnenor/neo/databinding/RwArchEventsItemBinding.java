/*
 * Gives typed access to the six child views of one archived-events card: date, demarcationLine and
 * the eventsNew, eventsOld, eventsParam and eventsStatus TextViews. Both inflate overloads build
 * the card from R.layout.rw_arch_events_item and pass its root to bind. bind finds each child by
 * ID in a fixed order and constructs the holder only when all six are present. getRoot returns the
 * root as the MaterialCardView it must be.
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
import com.google.android.material.card.MaterialCardView;

public final class RwArchEventsItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView demarcationLine;

  @NonNull
  public final TextView eventsNew;

  @NonNull
  public final TextView eventsOld;

  @NonNull
  public final TextView eventsParam;

  @NonNull
  public final TextView eventsStatus;

  /**
   * Private, so every instance comes from bind and each field holds a view that bind has already
   * found.
   */
  private RwArchEventsItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView date,
      @NonNull ImageView demarcationLine, @NonNull TextView eventsNew,
      @NonNull TextView eventsOld, @NonNull TextView eventsParam, @NonNull TextView eventsStatus) {
    this.rootView = rootView;
    this.date = date;
    this.demarcationLine = demarcationLine;
    this.eventsNew = eventsNew;
    this.eventsOld = eventsOld;
    this.eventsParam = eventsParam;
    this.eventsStatus = eventsStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RwArchEventsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are built for the card, and the caller must add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RwArchEventsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes inflate return the card rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.rw_arch_events_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RwArchEventsItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.demarcation_line;
      ImageView demarcationLine = ViewBindings.findChildViewById(rootView, id);
      if (demarcationLine == null) {
        break missingId;
      }

      id = R.id.eventsNew;
      TextView eventsNew = ViewBindings.findChildViewById(rootView, id);
      // Example: if date and demarcation_line resolve but eventsNew does not, id is still
      // R.id.eventsNew at the break, and that name is reported.
      if (eventsNew == null) {
        break missingId;
      }

      id = R.id.eventsOld;
      TextView eventsOld = ViewBindings.findChildViewById(rootView, id);
      if (eventsOld == null) {
        break missingId;
      }

      id = R.id.eventsParam;
      TextView eventsParam = ViewBindings.findChildViewById(rootView, id);
      if (eventsParam == null) {
        break missingId;
      }

      id = R.id.eventsStatus;
      TextView eventsStatus = ViewBindings.findChildViewById(rootView, id);
      if (eventsStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView, even when all six
      // children were found.
      return new RwArchEventsItemBinding((MaterialCardView) rootView, date, demarcationLine,
          eventsNew, eventsOld, eventsParam, eventsStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
