/*
 * View binding for the activity_qr_configuration layout. bind looks up ten required children in a
 * fixed order: the bottom panel, the checkout and ok buttons, the info and QR images, the two
 * ConfigurationTabView pages, the QR recycler, the tabs and the NonSwipedViewPager. It then wraps
 * the root ConstraintLayout. inflate creates the layout with no parent and passes it to bind, and
 * getRoot returns the root.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ru.pritario.qr.R;
import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView;
import ru.pritario.qr.presentation.widgetconstructor.configuration.NonSwipedViewPager;

public final class ActivityQrConfigurationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityQrConfigurationBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomPanel,
            @NonNull FloatingActionButton checkoutButton, @NonNull ImageView info,
            @NonNull FloatingActionButton okButton, @NonNull ConfigurationTabView pageOne,
            @NonNull ConfigurationTabView pageSecond, @NonNull ImageView qrImage,
            @NonNull RecyclerView qrRecycler, @NonNull TabLayout tabs,
            @NonNull NonSwipedViewPager viewPager) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflated view has no parent and is not attached, so its layout params are not
        // resolved against a container; the caller has to attach it.
        return bind(inflater.inflate(R.layout.activity_qr_configuration, null, false));
    }

    @NonNull
    public static ActivityQrConfigurationBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id before searching, so a break leaves id naming the view that
        // failed; when all ten are present, the block returns and the exception code is never
        // reached.
        missingId: {
            id = R.id.bottom_panel;
            LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }
            id = R.id.checkout_button;
            // findChildViewById returns the view typed as the declared local, so a view of the
            // wrong class carrying this id fails here with ClassCastException.
            FloatingActionButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
            if (checkoutButton == null) {
                break missingId;
            }
            id = R.id.info;
            ImageView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }
            id = R.id.ok_button;
            FloatingActionButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }
            id = R.id.page_one;
            ConfigurationTabView pageOne = ViewBindings.findChildViewById(rootView, id);
            if (pageOne == null) {
                break missingId;
            }
            id = R.id.page_second;
            ConfigurationTabView pageSecond = ViewBindings.findChildViewById(rootView, id);
            if (pageSecond == null) {
                break missingId;
            }
            id = R.id.qr_image;
            ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }
            id = R.id.qr_recycler;
            RecyclerView qrRecycler = ViewBindings.findChildViewById(rootView, id);
            if (qrRecycler == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.view_pager;
            NonSwipedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast requires the layout's root to be a ConstraintLayout.
            return new ActivityQrConfigurationBinding((ConstraintLayout) rootView, bottomPanel, checkoutButton,
                    info, okButton, pageOne, pageSecond, qrImage, qrRecycler, tabs, viewPager);
        }
        // When several views are absent, the lookup order decides which one is reported: a layout
        // lacking both info and tabs reports info.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
