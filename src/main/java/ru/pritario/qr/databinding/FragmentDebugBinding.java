/*
 * Checks the debug screen layout: bind requires seven views under the root and throws on the first
 * one absent. These are three buttons, a button container, two text views and an image. The
 * lookups run in the order of the constructor parameters, so the reported ID is the earliest
 * missing one in that order, even if several are missing. Only the root is stored, so the checked
 * views are not exposed as fields.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pritario.qr.R;

public final class FragmentDebugBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragmentDebugBinding(@NonNull LinearLayout rootView, @NonNull Button actualizeConfigs,
      @NonNull LinearLayout buttonsContainer, @NonNull TextView info, @NonNull TextView infoDate,
      @NonNull Button test, @NonNull ImageView testImage, @NonNull Button updateWidgets) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from its XML and is returned unattached.
    // bind then casts it to LinearLayout.
    return bind(inflater.inflate(R.layout.fragment_debug, null, false));
  }

  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actualize_configs;
      // findChildViewById returns a view typed by the assignment target. A view with this ID that
      // is not a Button therefore fails with ClassCastException here rather than returning null.
      Button actualizeConfigs = ViewBindings.findChildViewById(rootView, id);
      if (actualizeConfigs == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infoDate;
      TextView infoDate = ViewBindings.findChildViewById(rootView, id);
      if (infoDate == null) {
        break missingId;
      }

      id = R.id.test;
      Button test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.test_image;
      ImageView testImage = ViewBindings.findChildViewById(rootView, id);
      if (testImage == null) {
        break missingId;
      }

      id = R.id.update_widgets;
      Button updateWidgets = ViewBindings.findChildViewById(rootView, id);
      if (updateWidgets == null) {
        break missingId;
      }

      return new FragmentDebugBinding((LinearLayout) rootView, actualizeConfigs, buttonsContainer,
          info, infoDate, test, testImage, updateWidgets);
    }
    // getResourceName gives the full package:type/entry name of the ID, so the message points at
    // the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
