package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.google.android.material.button.MaterialButton;

public final class FrSertificateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appId;

  @NonNull
  public final TextView appPermissionsTV;

  @NonNull
  public final MaterialButton buttonLinkCloudNeo;

  @NonNull
  public final LinearLayout copyLayout;

  @NonNull
  public final TextView idenCloud;

  @NonNull
  public final LinearLayout linearCloud;

  @NonNull
  public final MaterialButton materialButtonGetCertificateNeo;

  @NonNull
  public final TextView textviewCloud;

  private FrSertificateBinding(@NonNull ScrollView rootView, @NonNull TextView appId,
      @NonNull TextView appPermissionsTV, @NonNull MaterialButton buttonLinkCloudNeo,
      @NonNull LinearLayout copyLayout, @NonNull TextView idenCloud,
      @NonNull LinearLayout linearCloud, @NonNull MaterialButton materialButtonGetCertificateNeo,
      @NonNull TextView textviewCloud) {
    this.rootView = rootView;
    this.appId = appId;
    this.appPermissionsTV = appPermissionsTV;
    this.buttonLinkCloudNeo = buttonLinkCloudNeo;
    this.copyLayout = copyLayout;
    this.idenCloud = idenCloud;
    this.linearCloud = linearCloud;
    this.materialButtonGetCertificateNeo = materialButtonGetCertificateNeo;
    this.textviewCloud = textviewCloud;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrSertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrSertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_sertificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrSertificateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.appId;
      TextView appId = ViewBindings.findChildViewById(rootView, id);
      if (appId == null) {
        break missingId;
      }

      id = R.id.appPermissionsTV;
      TextView appPermissionsTV = ViewBindings.findChildViewById(rootView, id);
      if (appPermissionsTV == null) {
        break missingId;
      }

      id = R.id.buttonLinkCloudNeo;
      MaterialButton buttonLinkCloudNeo = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinkCloudNeo == null) {
        break missingId;
      }

      id = R.id.copyLayout;
      LinearLayout copyLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLayout == null) {
        break missingId;
      }

      id = R.id.idenCloud;
      TextView idenCloud = ViewBindings.findChildViewById(rootView, id);
      if (idenCloud == null) {
        break missingId;
      }

      id = R.id.linearCloud;
      LinearLayout linearCloud = ViewBindings.findChildViewById(rootView, id);
      if (linearCloud == null) {
        break missingId;
      }

      id = R.id.materialButtonGetCertificateNeo;
      MaterialButton materialButtonGetCertificateNeo = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonGetCertificateNeo == null) {
        break missingId;
      }

      id = R.id.textviewCloud;
      TextView textviewCloud = ViewBindings.findChildViewById(rootView, id);
      if (textviewCloud == null) {
        break missingId;
      }

      return new FrSertificateBinding((ScrollView) rootView, appId, appPermissionsTV,
          buttonLinkCloudNeo, copyLayout, idenCloud, linearCloud, materialButtonGetCertificateNeo,
          textviewCloud);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
