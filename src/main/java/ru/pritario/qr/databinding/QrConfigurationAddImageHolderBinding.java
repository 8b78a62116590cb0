/*
 * Binds the qr_configuration_add_image_holder layout, which has no required children; the binding
 * only holds the root FrameLayout.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.pritario.qr.R;

public final class QrConfigurationAddImageHolderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public QrConfigurationAddImageHolderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QrConfigurationAddImageHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.qr_configuration_add_image_holder, null, false));
  }

  @NonNull
  public static QrConfigurationAddImageHolderBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because there are no child lookups that would fail first,
    // so a null root is rejected before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a FrameLayout.
    return new QrConfigurationAddImageHolderBinding((FrameLayout) rootView);
  }
}
