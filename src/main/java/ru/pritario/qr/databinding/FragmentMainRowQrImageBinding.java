/*
 * Binds a row layout: a LinearLayout root with an ImageView image and a TextView name under it.
 * bind throws a NullPointerException naming whichever of the two is missing, checking the image
 * first. The binding keeps only the root, so the image and name are not exposed as fields.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pritario.qr.R;

public final class FragmentMainRowQrImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragmentMainRowQrImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView name) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainRowQrImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from XML are not applied and the view is
    // returned unattached.
    return bind(inflater.inflate(R.layout.fragment_main_row_qr_image, null, false));
  }

  @NonNull
  public static FragmentMainRowQrImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new FragmentMainRowQrImageBinding((LinearLayout) rootView, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
