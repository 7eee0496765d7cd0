package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

public final class FrVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton changePoverka;

  @NonNull
  public final LinearLayout groupPoverka;

  @NonNull
  public final LinearLayout groupTarirovka;

  @NonNull
  public final MaterialButton ostanovPoverka;

  @NonNull
  public final MaterialButton otmenaKoeff1;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinnerPoverkaRegim;

  @NonNull
  public final MaterialButton startPoverka;

  @NonNull
  public final MaterialButton stopPoverka;

  @NonNull
  public final SwitchMaterial switchRegim;

  @NonNull
  public final TextInputEditText textKoeff1;

  @NonNull
  public final TextInputEditText textRegim;

  @NonNull
  public final MaterialButton zapisKoeff1;

  private FrVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton changePoverka, @NonNull LinearLayout groupPoverka,
      @NonNull LinearLayout groupTarirovka, @NonNull MaterialButton ostanovPoverka,
      @NonNull MaterialButton otmenaKoeff1, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spinnerPoverkaRegim, @NonNull MaterialButton startPoverka,
      @NonNull MaterialButton stopPoverka, @NonNull SwitchMaterial switchRegim,
      @NonNull TextInputEditText textKoeff1, @NonNull TextInputEditText textRegim,
      @NonNull MaterialButton zapisKoeff1) {
    this.rootView = rootView;
    this.changePoverka = changePoverka;
    this.groupPoverka = groupPoverka;
    this.groupTarirovka = groupTarirovka;
    this.ostanovPoverka = ostanovPoverka;
    this.otmenaKoeff1 = otmenaKoeff1;
    this.recyclerView = recyclerView;
    this.spinnerPoverkaRegim = spinnerPoverkaRegim;
    this.startPoverka = startPoverka;
    this.stopPoverka = stopPoverka;
    this.switchRegim = switchRegim;
    this.textKoeff1 = textKoeff1;
    this.textRegim = textRegim;
    this.zapisKoeff1 = zapisKoeff1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrVerificationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.changePoverka;
      MaterialButton changePoverka = ViewBindings.findChildViewById(rootView, id);
      if (changePoverka == null) {
        break missingId;
      }

      id = R.id.groupPoverka;
      LinearLayout groupPoverka = ViewBindings.findChildViewById(rootView, id);
      if (groupPoverka == null) {
        break missingId;
      }

      id = R.id.groupTarirovka;
      LinearLayout groupTarirovka = ViewBindings.findChildViewById(rootView, id);
      if (groupTarirovka == null) {
        break missingId;
      }

      id = R.id.ostanovPoverka;
      MaterialButton ostanovPoverka = ViewBindings.findChildViewById(rootView, id);
      if (ostanovPoverka == null) {
        break missingId;
      }

      id = R.id.otmenaKoeff1;
      MaterialButton otmenaKoeff1 = ViewBindings.findChildViewById(rootView, id);
      if (otmenaKoeff1 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinnerPoverkaRegim;
      Spinner spinnerPoverkaRegim = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPoverkaRegim == null) {
        break missingId;
      }

      id = R.id.startPoverka;
      MaterialButton startPoverka = ViewBindings.findChildViewById(rootView, id);
      if (startPoverka == null) {
        break missingId;
      }

      id = R.id.stopPoverka;
      MaterialButton stopPoverka = ViewBindings.findChildViewById(rootView, id);
      if (stopPoverka == null) {
        break missingId;
      }

      id = R.id.switchRegim;
      SwitchMaterial switchRegim = ViewBindings.findChildViewById(rootView, id);
      if (switchRegim == null) {
        break missingId;
      }

      id = R.id.textKoeff1;
      TextInputEditText textKoeff1 = ViewBindings.findChildViewById(rootView, id);
      if (textKoeff1 == null) {
        break missingId;
      }

      id = R.id.textRegim;
      TextInputEditText textRegim = ViewBindings.findChildViewById(rootView, id);
      if (textRegim == null) {
        break missingId;
      }

      id = R.id.zapisKoeff1;
      MaterialButton zapisKoeff1 = ViewBindings.findChildViewById(rootView, id);
      if (zapisKoeff1 == null) {
        break missingId;
      }

      return new FrVerificationBinding((LinearLayout) rootView, changePoverka, groupPoverka,
          groupTarirovka, ostanovPoverka, otmenaKoeff1, recyclerView, spinnerPoverkaRegim,
          startPoverka, stopPoverka, switchRegim, textKoeff1, textRegim, zapisKoeff1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
