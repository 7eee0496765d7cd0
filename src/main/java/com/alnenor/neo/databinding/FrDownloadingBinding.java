package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FrDownloadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final LinearLayout progressInAction;

  @NonNull
  public final LinearLayout progressResult;

  @NonNull
  public final TextView progressValue;

  private FrDownloadingBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator progressBar, @NonNull LinearLayout progressInAction,
      @NonNull LinearLayout progressResult, @NonNull TextView progressValue) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressInAction = progressInAction;
    this.progressResult = progressResult;
    this.progressValue = progressValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrDownloadingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressInAction;
      LinearLayout progressInAction = ViewBindings.findChildViewById(rootView, id);
      if (progressInAction == null) {
        break missingId;
      }

      id = R.id.progressResult;
      LinearLayout progressResult = ViewBindings.findChildViewById(rootView, id);
      if (progressResult == null) {
        break missingId;
      }

      id = R.id.progressValue;
      TextView progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      return new FrDownloadingBinding((LinearLayout) rootView, progressBar, progressInAction,
          progressResult, progressValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
