package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

public final class FrAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton auth;

  @NonNull
  public final MaterialButton authManufacture;

  @NonNull
  public final MaterialButton authService;

  @NonNull
  public final MaterialButton changePassword;

  @NonNull
  public final LinearLayout linearGroupAuth;

  @NonNull
  public final LinearLayout linearGroupChange;

  @NonNull
  public final LinearLayout linearPassword;

  @NonNull
  public final TextInputEditText passwordRepeat;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RadioButton radioButtonAuth;

  @NonNull
  public final RadioButton radioButtonChange;

  @NonNull
  public final RecyclerView recyclerView;

  private FrAuthBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton auth,
      @NonNull MaterialButton authManufacture, @NonNull MaterialButton authService,
      @NonNull MaterialButton changePassword, @NonNull LinearLayout linearGroupAuth,
      @NonNull LinearLayout linearGroupChange, @NonNull LinearLayout linearPassword,
      @NonNull TextInputEditText passwordRepeat, @NonNull CircularProgressIndicator progressBar,
      @NonNull RadioButton radioButtonAuth, @NonNull RadioButton radioButtonChange,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.auth = auth;
    this.authManufacture = authManufacture;
    this.authService = authService;
    this.changePassword = changePassword;
    this.linearGroupAuth = linearGroupAuth;
    this.linearGroupChange = linearGroupChange;
    this.linearPassword = linearPassword;
    this.passwordRepeat = passwordRepeat;
    this.progressBar = progressBar;
    this.radioButtonAuth = radioButtonAuth;
    this.radioButtonChange = radioButtonChange;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrAuthBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.auth;
      MaterialButton auth = ViewBindings.findChildViewById(rootView, id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.authManufacture;
      MaterialButton authManufacture = ViewBindings.findChildViewById(rootView, id);
      if (authManufacture == null) {
        break missingId;
      }

      id = R.id.authService;
      MaterialButton authService = ViewBindings.findChildViewById(rootView, id);
      if (authService == null) {
        break missingId;
      }

      id = R.id.changePassword;
      MaterialButton changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.linearGroupAuth;
      LinearLayout linearGroupAuth = ViewBindings.findChildViewById(rootView, id);
      if (linearGroupAuth == null) {
        break missingId;
      }

      id = R.id.linearGroupChange;
      LinearLayout linearGroupChange = ViewBindings.findChildViewById(rootView, id);
      if (linearGroupChange == null) {
        break missingId;
      }

      id = R.id.linearPassword;
      LinearLayout linearPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearPassword == null) {
        break missingId;
      }

      id = R.id.passwordRepeat;
      TextInputEditText passwordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeat == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioButtonAuth;
      RadioButton radioButtonAuth = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAuth == null) {
        break missingId;
      }

      id = R.id.radioButtonChange;
      RadioButton radioButtonChange = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonChange == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FrAuthBinding((LinearLayout) rootView, auth, authManufacture, authService,
          changePassword, linearGroupAuth, linearGroupChange, linearPassword, passwordRepeat,
          progressBar, radioButtonAuth, radioButtonChange, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
