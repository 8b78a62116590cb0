/*
 * Binds the fragment_scan_it_permissions layout and exposes its permissions button as a typed
 * field. inflate creates a detached tree and passes it to bind, which requires that one child and
 * throws, naming its ID, when it is absent.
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

public final class FragmentVelsaViaPermissionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button permissions;

  public FragmentVelsaViaPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button permissions) {
    this.rootView = rootView;
    this.permissions = permissions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVelsaViaPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_scan_it_permissions, null, false));
  }

  @NonNull
  public static FragmentVelsaViaPermissionsBinding bind(@NonNull View rootView) {
    // With one required child, a direct null check replaces the labeled block; success returns
    // early.
    Button permissions = ViewBindings.findChildViewById(rootView, R.id.permissions);
    if (permissions != null) {
      return new FragmentVelsaViaPermissionsBinding((ConstraintLayout) rootView, permissions);
    }
    // Reached only when the lookup returned null; the ID's resource name goes into the error
    // message.
    int id = R.id.permissions;
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
