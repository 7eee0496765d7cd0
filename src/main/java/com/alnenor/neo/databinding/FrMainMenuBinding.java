package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FrMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton materialButtonCertificateNeo;

  @NonNull
  public final MaterialButton materialButtonSearchNeo;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FrMainMenuBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton materialButtonCertificateNeo,
      @NonNull MaterialButton materialButtonSearchNeo,
      @NonNull CircularProgressIndicator progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.materialButtonCertificateNeo = materialButtonCertificateNeo;
    this.materialButtonSearchNeo = materialButtonSearchNeo;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrMainMenuBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.materialButtonCertificateNeo;
      MaterialButton materialButtonCertificateNeo = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonCertificateNeo == null) {
        break missingId;
      }

      id = R.id.materialButtonSearchNeo;
      MaterialButton materialButtonSearchNeo = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonSearchNeo == null) {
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

      return new FrMainMenuBinding((LinearLayout) rootView, materialButtonCertificateNeo,
          materialButtonSearchNeo, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
