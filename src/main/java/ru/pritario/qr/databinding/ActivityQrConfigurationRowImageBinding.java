/*
 * View binding for the activity_qr_configuration_row_image layout. bind checks for the description
 * text, the image and the name text, in that order, and wraps the root LinearLayout; inflate first
 * creates the row without a parent.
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

public final class ActivityQrConfigurationRowImageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public ActivityQrConfigurationRowImageBinding(@NonNull LinearLayout rootView,
            @NonNull TextView description, @NonNull ImageView image, @NonNull TextView name) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrConfigurationRowImageBinding inflate(@NonNull LayoutInflater inflater) {
        // The row comes back unattached, so the caller has to add it to its parent.
        return bind(inflater.inflate(R.layout.activity_qr_configuration_row_image, null, false));
    }

    @NonNull
    public static ActivityQrConfigurationRowImageBinding bind(@NonNull View rootView) {
        int id;
        // A missing child breaks out with id set to its resource id; if description is absent, the
        // later checks never run and description is the one reported.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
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

            // The cast assumes the layout root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new ActivityQrConfigurationRowImageBinding((LinearLayout) rootView, description, image,
                    name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
