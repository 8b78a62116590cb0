/*
 * Binds the fragment_test layout, whose root must be a ConstraintLayout with a Button child under
 * R.id.button; bind throws when that child is absent.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pritario.qr.R;

public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_test, null, false));
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    // With a single required child, a direct null check with an early return does the work of the
    // labeled-break pattern.
    Button button = ViewBindings.findChildViewById(rootView, R.id.button);
    if (button != null) {
      return new FragmentTestBinding((ConstraintLayout) rootView, button);
    }
    // Reached only when the lookup returned null; the ID is taken again so its resource name can
    // be put into the error message.
    int id = R.id.button;
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
