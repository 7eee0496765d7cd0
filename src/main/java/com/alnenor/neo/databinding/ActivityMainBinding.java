/*
 * Gives typed, non-null access to the views of the activity_main layout, whose root is a
 * DrawerLayout. Either inflate overload inflates the layout and hands the root to bind. bind looks
 * up each required child by id and calls the private constructor only after all of them are found,
 * so every field of a finished instance is set once. A missing child stops bind with a
 * NullPointerException that names its id.
 */
package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView navHostContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView teLog;

  @NonNull
  public final TextView teLogErr;

  @NonNull
  public final TextView teLogRx;

  @NonNull
  public final TextView teLogTx;

  @NonNull
  public final MaterialToolbar toolBar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull DrawerLayout drawerLayout, @NonNull FragmentContainerView navHostContainer,
      @NonNull NavigationView navView, @NonNull TextView teLog, @NonNull TextView teLogErr,
      @NonNull TextView teLogRx, @NonNull TextView teLogTx, @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.navHostContainer = navHostContainer;
    this.navView = navView;
    this.teLog = teLog;
    this.teLogErr = teLogErr;
    this.teLogRx = teLogRx;
    this.teLogTx = teLogTx;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always attaching false lets the inflater build the root's layout params
    // from that parent without adding it; the root is added only on request, and then a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    // Checks run in a fixed order and the first missing view wins: if teLog and teLogErr are found
    // but teLogRx is not, id still holds the teLogRx id when the block breaks, and only that view
    // is reported even if toolBar is missing too.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is the drawer itself, so it is cast rather than looked up; a root of another type
      // throws ClassCastException here, but a missing appBar is reported first.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_host_container;
      FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.teLog;
      TextView teLog = ViewBindings.findChildViewById(rootView, id);
      if (teLog == null) {
        break missingId;
      }

      id = R.id.teLogErr;
      TextView teLogErr = ViewBindings.findChildViewById(rootView, id);
      if (teLogErr == null) {
        break missingId;
      }

      id = R.id.teLogRx;
      TextView teLogRx = ViewBindings.findChildViewById(rootView, id);
      if (teLogRx == null) {
        break missingId;
      }

      id = R.id.teLogTx;
      TextView teLogTx = ViewBindings.findChildViewById(rootView, id);
      if (teLogTx == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, appBar, drawerLayout,
          navHostContainer, navView, teLog, teLogErr, teLogRx, teLogTx, toolBar);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so the message
    // names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
