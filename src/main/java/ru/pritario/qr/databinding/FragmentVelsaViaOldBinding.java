/*
 * Binds the fragment_scan_it_old layout, whose ConstraintLayout root must contain a button_test
 * Button and a result TextView. inflate creates a detached tree and passes it to bind, which
 * checks the two children in order and throws, naming the first missing one. Only the root is
 * exposed, through the rootView field and getRoot.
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

import ru.pritario.qr.R;

public final class FragmentVelsaViaOldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentVelsaViaOldBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonTest,
      @NonNull TextView result) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVelsaViaOldBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_scan_it_old, null, false));
  }

  @NonNull
  public static FragmentVelsaViaOldBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup; if button_test is absent, its ID is reported even when
    // result is absent too.
    missingId: {
      id = R.id.button_test;
      Button buttonTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonTest == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentVelsaViaOldBinding((ConstraintLayout) rootView, buttonTest, result);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
