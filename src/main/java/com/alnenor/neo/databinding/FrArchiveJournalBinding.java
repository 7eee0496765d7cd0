package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alnenor.neo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;

public final class FrArchiveJournalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Slider barPart;

  @NonNull
  public final CheckBox checkBoxChange;

  @NonNull
  public final CheckBox checkBoxDay;

  @NonNull
  public final CheckBox checkBoxEvent;

  @NonNull
  public final CheckBox checkBoxHour;

  @NonNull
  public final CheckBox checkBoxMonth;

  @NonNull
  public final CheckBox checkBoxSobititaArhiv;

  @NonNull
  public final MaterialButton control;

  @NonNull
  public final MaterialButton controlPdf;

  @NonNull
  public final MaterialButton controlTxt;

  @NonNull
  public final LinearLayout linearPart1;

  @NonNull
  public final LinearLayout linearPart2;

  @NonNull
  public final LinearLayout linearPartMain;

  @NonNull
  public final LinearLayout linearProgressBar;

  @NonNull
  public final LinearLayout linearRead;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final RadioButton radioVniz;

  @NonNull
  public final RadioButton radioVverh;

  @NonNull
  public final SwitchMaterial switchArchive;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textBoxChange;

  @NonNull
  public final TextView textBoxDay;

  @NonNull
  public final TextView textBoxEvent;

  @NonNull
  public final TextView textBoxHour;

  @NonNull
  public final TextView textBoxMonth;

  private FrArchiveJournalBinding(@NonNull LinearLayout rootView, @NonNull Slider barPart,
      @NonNull CheckBox checkBoxChange, @NonNull CheckBox checkBoxDay,
      @NonNull CheckBox checkBoxEvent, @NonNull CheckBox checkBoxHour,
      @NonNull CheckBox checkBoxMonth, @NonNull CheckBox checkBoxSobititaArhiv,
      @NonNull MaterialButton control, @NonNull MaterialButton controlPdf,
      @NonNull MaterialButton controlTxt, @NonNull LinearLayout linearPart1,
      @NonNull LinearLayout linearPart2, @NonNull LinearLayout linearPartMain,
      @NonNull LinearLayout linearProgressBar, @NonNull LinearLayout linearRead,
      @NonNull ViewPager2 pager, @NonNull LinearProgressIndicator progressBar,
      @NonNull RadioButton radioVniz, @NonNull RadioButton radioVverh,
      @NonNull SwitchMaterial switchArchive, @NonNull TabLayout tabLayout,
      @NonNull TextView textBoxChange, @NonNull TextView textBoxDay, @NonNull TextView textBoxEvent,
      @NonNull TextView textBoxHour, @NonNull TextView textBoxMonth) {
    this.rootView = rootView;
    this.barPart = barPart;
    this.checkBoxChange = checkBoxChange;
    this.checkBoxDay = checkBoxDay;
    this.checkBoxEvent = checkBoxEvent;
    this.checkBoxHour = checkBoxHour;
    this.checkBoxMonth = checkBoxMonth;
    this.checkBoxSobititaArhiv = checkBoxSobititaArhiv;
    this.control = control;
    this.controlPdf = controlPdf;
    this.controlTxt = controlTxt;
    this.linearPart1 = linearPart1;
    this.linearPart2 = linearPart2;
    this.linearPartMain = linearPartMain;
    this.linearProgressBar = linearProgressBar;
    this.linearRead = linearRead;
    this.pager = pager;
    this.progressBar = progressBar;
    this.radioVniz = radioVniz;
    this.radioVverh = radioVverh;
    this.switchArchive = switchArchive;
    this.tabLayout = tabLayout;
    this.textBoxChange = textBoxChange;
    this.textBoxDay = textBoxDay;
    this.textBoxEvent = textBoxEvent;
    this.textBoxHour = textBoxHour;
    this.textBoxMonth = textBoxMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrArchiveJournalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrArchiveJournalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_archive_journal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrArchiveJournalBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.barPart;
      Slider barPart = ViewBindings.findChildViewById(rootView, id);
      if (barPart == null) {
        break missingId;
      }

      id = R.id.checkBoxChange;
      CheckBox checkBoxChange = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxChange == null) {
        break missingId;
      }

      id = R.id.checkBoxDay;
      CheckBox checkBoxDay = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDay == null) {
        break missingId;
      }

      id = R.id.checkBoxEvent;
      CheckBox checkBoxEvent = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEvent == null) {
        break missingId;
      }

      id = R.id.checkBoxHour;
      CheckBox checkBoxHour = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxHour == null) {
        break missingId;
      }

      id = R.id.checkBoxMonth;
      CheckBox checkBoxMonth = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxMonth == null) {
        break missingId;
      }

      id = R.id.checkBoxSobititaArhiv;
      CheckBox checkBoxSobititaArhiv = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSobititaArhiv == null) {
        break missingId;
      }

      id = R.id.control;
      MaterialButton control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.controlPdf;
      MaterialButton controlPdf = ViewBindings.findChildViewById(rootView, id);
      if (controlPdf == null) {
        break missingId;
      }

      id = R.id.controlTxt;
      MaterialButton controlTxt = ViewBindings.findChildViewById(rootView, id);
      if (controlTxt == null) {
        break missingId;
      }

      id = R.id.linearPart1;
      LinearLayout linearPart1 = ViewBindings.findChildViewById(rootView, id);
      if (linearPart1 == null) {
        break missingId;
      }

      id = R.id.linearPart2;
      LinearLayout linearPart2 = ViewBindings.findChildViewById(rootView, id);
      if (linearPart2 == null) {
        break missingId;
      }

      id = R.id.linearPartMain;
      LinearLayout linearPartMain = ViewBindings.findChildViewById(rootView, id);
      if (linearPartMain == null) {
        break missingId;
      }

      id = R.id.linearProgressBar;
      LinearLayout linearProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressBar == null) {
        break missingId;
      }

      id = R.id.linearRead;
      LinearLayout linearRead = ViewBindings.findChildViewById(rootView, id);
      if (linearRead == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioVniz;
      RadioButton radioVniz = ViewBindings.findChildViewById(rootView, id);
      if (radioVniz == null) {
        break missingId;
      }

      id = R.id.radioVverh;
      RadioButton radioVverh = ViewBindings.findChildViewById(rootView, id);
      if (radioVverh == null) {
        break missingId;
      }

      id = R.id.switchArchive;
      SwitchMaterial switchArchive = ViewBindings.findChildViewById(rootView, id);
      if (switchArchive == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textBoxChange;
      TextView textBoxChange = ViewBindings.findChildViewById(rootView, id);
      if (textBoxChange == null) {
        break missingId;
      }

      id = R.id.textBoxDay;
      TextView textBoxDay = ViewBindings.findChildViewById(rootView, id);
      if (textBoxDay == null) {
        break missingId;
      }

      id = R.id.textBoxEvent;
      TextView textBoxEvent = ViewBindings.findChildViewById(rootView, id);
      if (textBoxEvent == null) {
        break missingId;
      }

      id = R.id.textBoxHour;
      TextView textBoxHour = ViewBindings.findChildViewById(rootView, id);
      if (textBoxHour == null) {
        break missingId;
      }

      id = R.id.textBoxMonth;
      TextView textBoxMonth = ViewBindings.findChildViewById(rootView, id);
      if (textBoxMonth == null) {
        break missingId;
      }

      return new FrArchiveJournalBinding((LinearLayout) rootView, barPart, checkBoxChange,
          checkBoxDay, checkBoxEvent, checkBoxHour, checkBoxMonth, checkBoxSobititaArhiv, control,
          controlPdf, controlTxt, linearPart1, linearPart2, linearPartMain, linearProgressBar,
          linearRead, pager, progressBar, radioVniz, radioVverh, switchArchive, tabLayout,
          textBoxChange, textBoxDay, textBoxEvent, textBoxHour, textBoxMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
