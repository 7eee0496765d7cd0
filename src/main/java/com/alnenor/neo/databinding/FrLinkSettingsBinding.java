package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FrLinkSettingsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout linearPartMain;

  @NonNull
  public final LinearLayout linearPartSert;

  @NonNull
  public final MaterialButton loadSert;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton setIp;

  @NonNull
  public final Spinner spinnerSert;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SwitchMaterial switchArchive;

  private FrLinkSettingsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout linearPartMain, @NonNull LinearLayout linearPartSert,
      @NonNull MaterialButton loadSert, @NonNull LinearProgressIndicator progressBar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton setIp,
      @NonNull Spinner spinnerSert, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwitchMaterial switchArchive) {
    this.rootView = rootView;
    this.linearPartMain = linearPartMain;
    this.linearPartSert = linearPartSert;
    this.loadSert = loadSert;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.setIp = setIp;
    this.spinnerSert = spinnerSert;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchArchive = switchArchive;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrLinkSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrLinkSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_link_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrLinkSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.linearPartMain;
      LinearLayout linearPartMain = ViewBindings.findChildViewById(rootView, id);
      if (linearPartMain == null) {
        break missingId;
      }

      id = R.id.linearPartSert;
      LinearLayout linearPartSert = ViewBindings.findChildViewById(rootView, id);
      if (linearPartSert == null) {
        break missingId;
      }

      id = R.id.loadSert;
      MaterialButton loadSert = ViewBindings.findChildViewById(rootView, id);
      if (loadSert == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.setIp;
      MaterialButton setIp = ViewBindings.findChildViewById(rootView, id);
      if (setIp == null) {
        break missingId;
      }

      id = R.id.spinnerSert;
      Spinner spinnerSert = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSert == null) {
        break missingId;
      }

      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.switchArchive;
      SwitchMaterial switchArchive = ViewBindings.findChildViewById(rootView, id);
      if (switchArchive == null) {
        break missingId;
      }

      return new FrLinkSettingsBinding((SwipeRefreshLayout) rootView, linearPartMain,
          linearPartSert, loadSert, progressBar, recyclerView, setIp, spinnerSert,
          swipeRefreshLayout, switchArchive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
