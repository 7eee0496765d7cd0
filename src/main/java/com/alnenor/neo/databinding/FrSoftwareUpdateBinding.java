package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FrSoftwareUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearProgressBar;

  @NonNull
  public final LinearLayout lineraLayout;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton setUpdate;

  @NonNull
  public final MaterialButton setUpdateBoot;

  @NonNull
  public final TextView textView;

  private FrSoftwareUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearProgressBar, @NonNull LinearLayout lineraLayout,
      @NonNull LinearProgressIndicator progressBar, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton setUpdate, @NonNull MaterialButton setUpdateBoot,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.linearProgressBar = linearProgressBar;
    this.lineraLayout = lineraLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.setUpdate = setUpdate;
    this.setUpdateBoot = setUpdateBoot;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_software_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrSoftwareUpdateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.linearProgressBar;
      LinearLayout linearProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressBar == null) {
        break missingId;
      }

      id = R.id.lineraLayout;
      LinearLayout lineraLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineraLayout == null) {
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

      id = R.id.setUpdate;
      MaterialButton setUpdate = ViewBindings.findChildViewById(rootView, id);
      if (setUpdate == null) {
        break missingId;
      }

      id = R.id.setUpdateBoot;
      MaterialButton setUpdateBoot = ViewBindings.findChildViewById(rootView, id);
      if (setUpdateBoot == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FrSoftwareUpdateBinding((LinearLayout) rootView, linearProgressBar, lineraLayout,
          progressBar, recyclerView, setUpdate, setUpdateBoot, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
