package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FrMainSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton control1;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton resetErrors;

  @NonNull
  public final MaterialButton restartDevice;

  @NonNull
  public final MaterialButton setSettings;

  @NonNull
  public final LinearLayoutCompat standardBottomSheet;

  @NonNull
  public final MaterialButton syncDatetime;

  @NonNull
  public final MaterialButton testLcd;

  private FrMainSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton control1, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton resetErrors,
      @NonNull MaterialButton restartDevice, @NonNull MaterialButton setSettings,
      @NonNull LinearLayoutCompat standardBottomSheet, @NonNull MaterialButton syncDatetime,
      @NonNull MaterialButton testLcd) {
    this.rootView = rootView;
    this.control1 = control1;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.resetErrors = resetErrors;
    this.restartDevice = restartDevice;
    this.setSettings = setSettings;
    this.standardBottomSheet = standardBottomSheet;
    this.syncDatetime = syncDatetime;
    this.testLcd = testLcd;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_main_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrMainSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.control1;
      MaterialButton control1 = ViewBindings.findChildViewById(rootView, id);
      if (control1 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resetErrors;
      MaterialButton resetErrors = ViewBindings.findChildViewById(rootView, id);
      if (resetErrors == null) {
        break missingId;
      }

      id = R.id.restartDevice;
      MaterialButton restartDevice = ViewBindings.findChildViewById(rootView, id);
      if (restartDevice == null) {
        break missingId;
      }

      id = R.id.setSettings;
      MaterialButton setSettings = ViewBindings.findChildViewById(rootView, id);
      if (setSettings == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      LinearLayoutCompat standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.syncDatetime;
      MaterialButton syncDatetime = ViewBindings.findChildViewById(rootView, id);
      if (syncDatetime == null) {
        break missingId;
      }

      id = R.id.testLcd;
      MaterialButton testLcd = ViewBindings.findChildViewById(rootView, id);
      if (testLcd == null) {
        break missingId;
      }

      return new FrMainSettingsBinding((CoordinatorLayout) rootView, control1, progressBar,
          recyclerView, resetErrors, restartDevice, setSettings, standardBottomSheet, syncDatetime,
          testLcd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
