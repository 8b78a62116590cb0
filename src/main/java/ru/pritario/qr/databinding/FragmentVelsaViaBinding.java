/*
 * Binds the fragment_scan_it layout and exposes its history button and scan_image floating button
 * as typed fields. inflate creates a detached tree and hands it to bind, which requires the
 * history, result and scan_image children, in that order, before building the binding. The first
 * child found missing is named in the thrown NullPointerException, and no partial binding is
 * returned.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.pritario.qr.R;

public final class FragmentVelsaViaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button history;

  @NonNull
  public final FloatingActionButton scanImage;

  public FragmentVelsaViaBinding(@NonNull ConstraintLayout rootView, @NonNull Button history,
      @NonNull TextView result, @NonNull FloatingActionButton scanImage) {
    this.rootView = rootView;
    this.history = history;
    this.scanImage = scanImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVelsaViaBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_scan_it, null, false));
  }

  @NonNull
  public static FragmentVelsaViaBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's ID; for example, a layout
    // lacking only result reports the result ID, since history was found first.
    missingId: {
      id = R.id.history;
      Button history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.scan_image;
      FloatingActionButton scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three children exist.
      return new FragmentVelsaViaBinding((ConstraintLayout) rootView, history, result, scanImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
