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

public final class FrSystemSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton control1;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton resetArchive;

  @NonNull
  public final MaterialButton resetFactory;

  @NonNull
  public final MaterialButton resetStats;

  @NonNull
  public final MaterialButton resetSystemErrors;

  @NonNull
  public final MaterialButton setActivate;

  @NonNull
  public final MaterialButton setSbrosParolya;

  @NonNull
  public final MaterialButton setSettings;

  @NonNull
  public final MaterialButton setUpdateServerInfo;

  @NonNull
  public final LinearLayoutCompat standardBottomSheet;

  private FrSystemSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton control1, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton resetArchive,
      @NonNull MaterialButton resetFactory, @NonNull MaterialButton resetStats,
      @NonNull MaterialButton resetSystemErrors, @NonNull MaterialButton setActivate,
      @NonNull MaterialButton setSbrosParolya, @NonNull MaterialButton setSettings,
      @NonNull MaterialButton setUpdateServerInfo,
      @NonNull LinearLayoutCompat standardBottomSheet) {
    this.rootView = rootView;
    this.control1 = control1;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.resetArchive = resetArchive;
    this.resetFactory = resetFactory;
    this.resetStats = resetStats;
    this.resetSystemErrors = resetSystemErrors;
    this.setActivate = setActivate;
    this.setSbrosParolya = setSbrosParolya;
    this.setSettings = setSettings;
    this.setUpdateServerInfo = setUpdateServerInfo;
    this.standardBottomSheet = standardBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrSystemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrSystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_system_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrSystemSettingsBinding bind(@NonNull View rootView) {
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

      id = R.id.resetArchive;
      MaterialButton resetArchive = ViewBindings.findChildViewById(rootView, id);
      if (resetArchive == null) {
        break missingId;
      }

      id = R.id.resetFactory;
      MaterialButton resetFactory = ViewBindings.findChildViewById(rootView, id);
      if (resetFactory == null) {
        break missingId;
      }

      id = R.id.resetStats;
      MaterialButton resetStats = ViewBindings.findChildViewById(rootView, id);
      if (resetStats == null) {
        break missingId;
      }

      id = R.id.resetSystemErrors;
      MaterialButton resetSystemErrors = ViewBindings.findChildViewById(rootView, id);
      if (resetSystemErrors == null) {
        break missingId;
      }

      id = R.id.setActivate;
      MaterialButton setActivate = ViewBindings.findChildViewById(rootView, id);
      if (setActivate == null) {
        break missingId;
      }

      id = R.id.setSbrosParolya;
      MaterialButton setSbrosParolya = ViewBindings.findChildViewById(rootView, id);
      if (setSbrosParolya == null) {
        break missingId;
      }

      id = R.id.setSettings;
      MaterialButton setSettings = ViewBindings.findChildViewById(rootView, id);
      if (setSettings == null) {
        break missingId;
      }

      id = R.id.setUpdateServerInfo;
      MaterialButton setUpdateServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (setUpdateServerInfo == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      LinearLayoutCompat standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      return new FrSystemSettingsBinding((CoordinatorLayout) rootView, control1, progressBar,
          recyclerView, resetArchive, resetFactory, resetStats, resetSystemErrors, setActivate,
          setSbrosParolya, setSettings, setUpdateServerInfo, standardBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
