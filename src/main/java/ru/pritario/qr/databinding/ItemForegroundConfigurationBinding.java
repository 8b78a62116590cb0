/*
 * Binds the item_foreground_configuration layout, whose FrameLayout root must hold an ImageView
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

public final class ItemForegroundConfigurationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemForegroundConfigurationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView circle, @NonNull View selector) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForegroundConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_foreground_configuration, null, false));
  }

  @NonNull
  public static ItemForegroundConfigurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.selector;
      // selector is looked up as a plain View, so a child of any class carrying this ID passes the
      // check.
      View selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemForegroundConfigurationBinding((FrameLayout) rootView, circle, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
