/*
 * Binds the qr_configuration_color_holder layout, whose FrameLayout root must hold an ImageView
 * under circle and any view under selector. inflate creates a detached tree and passes it to bind,
 * which checks circle and then selector and throws, naming the first one missing. Only the root is
 * exposed.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pritario.qr.R;

public final class QrConfigurationColorHolderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public QrConfigurationColorHolderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView circle, @NonNull View selector) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QrConfigurationColorHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.qr_configuration_color_holder, null, false));
  }

  @NonNull
  public static QrConfigurationColorHolderBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being checked; with both children absent, circle is reported because it is
    // looked up first.
    missingId: {
      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.selector;
      // A child of any View class under the selector ID satisfies this lookup.
      View selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new QrConfigurationColorHolderBinding((FrameLayout) rootView, circle, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
