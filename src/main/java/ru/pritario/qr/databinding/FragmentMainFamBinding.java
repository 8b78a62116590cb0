/*
 * Binds a layout with a LinearLayout root holding two FloatingActionButtons and three LinearLayout
 * containers, all of them required. bind looks them up in constructor order. It either returns a
 * binding whose fields are all non-null or throws a NullPointerException naming the first ID not
 * found. camera_selector and gallery_selector are also bound by FragmentMainBinding, but each
 * binding searches only under the root it was given.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.pritario.qr.R;

public final class FragmentMainFamBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cameraSelector;

  @NonNull
  public final LinearLayout create;

  /**
   * createFab and fabMain have the same class, so exchanging their IDs in the layout would still
   * bind without error. Only the ID tells them apart.
   */
  @NonNull
  public final FloatingActionButton createFab;

  @NonNull
  public final FloatingActionButton fabMain;

  @NonNull
  public final LinearLayout galleryActionPanel;

  public FragmentMainFamBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cameraSelector,
      @NonNull LinearLayout create, @NonNull FloatingActionButton createFab,
      @NonNull FloatingActionButton fabMain, @NonNull LinearLayout galleryActionPanel) {
    this.rootView = rootView;
    this.cameraSelector = cameraSelector;
    this.create = create;
    this.createFab = createFab;
    this.fabMain = fabMain;
    this.galleryActionPanel = galleryActionPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainFamBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree comes back without a parent, so getRoot() is not yet part of any view hierarchy.
    return bind(inflater.inflate(R.layout.fragment_main_fam, null, false));
  }

  @NonNull
  public static FragmentMainFamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_selector;
      LinearLayout cameraSelector = ViewBindings.findChildViewById(rootView, id);
      if (cameraSelector == null) {
        break missingId;
      }

      id = R.id.create;
      LinearLayout create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.create_fab;
      FloatingActionButton createFab = ViewBindings.findChildViewById(rootView, id);
      if (createFab == null) {
        break missingId;
      }

      id = R.id.fab_main;
      FloatingActionButton fabMain = ViewBindings.findChildViewById(rootView, id);
      if (fabMain == null) {
        break missingId;
      }

      id = R.id.gallery_selector;
      // Looked up by gallery_selector but stored as galleryActionPanel.
      LinearLayout galleryActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (galleryActionPanel == null) {
        break missingId;
      }

      return new FragmentMainFamBinding((LinearLayout) rootView, cameraSelector, create, createFab,
          fabMain, galleryActionPanel);
    }
    // Reached only through a break, with id set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
