/*
 * View binding whose inflate loads the activity_scan_it layout and whose bind requires a container
 * FrameLayout and wraps the root ConstraintLayout; getRoot returns that root.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pritario.qr.R;

public final class ActivityVelsaViaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityVelsaViaBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVelsaViaBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout resource is activity_scan_it rather than a name matching this class, so edits
        // to that layout affect this binding.
        return bind(inflater.inflate(R.layout.activity_scan_it, null, false));
    }

    @NonNull
    public static ActivityVelsaViaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            return new ActivityVelsaViaBinding((ConstraintLayout) rootView, container);
        }
        // This point is reached only when container is missing, and the message carries the
        // resource name of R.id.container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
