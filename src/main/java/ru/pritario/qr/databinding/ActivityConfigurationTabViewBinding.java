/*
 * View binding for the activity_configuration_tab_view layout. inflate builds the layout detached
 * and hands it to bind. bind checks that the alpha seek bar, the gradient, palette and picture
 * images and the recycler all exist, then wraps the root LinearLayout, which getRoot returns.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pritario.qr.R;

public final class ActivityConfigurationTabViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public ActivityConfigurationTabViewBinding(@NonNull LinearLayout rootView, @NonNull SeekBar alpha,
            @NonNull ImageView gradient, @NonNull LinearLayout root, @NonNull ImageView palette,
            @NonNull ImageView picture, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfigurationTabViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false yields a view outside any hierarchy, so the
        // caller must add it to a parent.
        return bind(inflater.inflate(R.layout.activity_configuration_tab_view, null, false));
    }

    @NonNull
    public static ActivityConfigurationTabViewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still holding the missing
        // view's id, so the exception names the first absent view in lookup order.
        missingId: {
            id = R.id.alpha;
            SeekBar alpha = ViewBindings.findChildViewById(rootView, id);
            if (alpha == null) {
                break missingId;
            }
            id = R.id.gradient;
            ImageView gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }
            // The root argument is the inflated view itself, cast to LinearLayout; the cast throws
            // ClassCastException if the layout root is another type.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.palette;
            ImageView palette = ViewBindings.findChildViewById(rootView, id);
            if (palette == null) {
                break missingId;
            }
            id = R.id.picture;
            ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            return new ActivityConfigurationTabViewBinding((LinearLayout) rootView, alpha, gradient, root,
                    palette, picture, recycler);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
