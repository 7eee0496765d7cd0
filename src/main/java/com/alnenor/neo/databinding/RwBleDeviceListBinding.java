/*
 * Gives typed access to the address and name TextViews and the demarcationLine ImageView of one
 * device-list card. Both inflate overloads build the card from R.layout.rw_ble_device_list and
 * pass the new root to bind. bind checks address, then demarcationLine, then name, and builds the
 * holder only when all three exist.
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

public final class RwBleDeviceListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView demarcationLine;

  @NonNull
  public final TextView name;

  /**
   * Reached only from bind, so none of these fields can hold a missing view.
   */
  private RwBleDeviceListBinding(@NonNull MaterialCardView rootView, @NonNull TextView address,
      @NonNull ImageView demarcationLine, @NonNull TextView name) {
    this.rootView = rootView;
    this.address = address;
    this.demarcationLine = demarcationLine;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RwBleDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RwBleDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so the returned View is the card itself; parent, when given,
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.rw_ble_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RwBleDeviceListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.address;
      // findChildViewById searches below the root, not the root itself, and returns null if the
      // root is not a ViewGroup, so such a root is reported as missing R.id.address.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.demarcation_line;
      ImageView demarcationLine = ViewBindings.findChildViewById(rootView, id);
      if (demarcationLine == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new RwBleDeviceListBinding((MaterialCardView) rootView, address, demarcationLine,
          name);
    }
    // id names the view whose lookup failed, because each assignment to id comes before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
