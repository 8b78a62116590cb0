/*
 * Binds the main screen layout: a ConstraintLayout root whose eighteen required children include
 * custom FloatActionMenu and SwitchButton views. bind looks the children up in a fixed order. The
 * bottom sheet is found as a plain View and then bound through
 * BottomSheetPriraRixDialogBinding.bind, so its own header, label and recycler are checked within
 * the same call. The first missing view aborts the whole binding with a NullPointerException
 * naming its resource, and no partial binding is ever returned.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pritario.qr.R;
import ru.pritario.qr.infrastracture.components.floatactionmenu.FloatActionMenu;
import ru.pritario.qr.infrastracture.components.switchbutton.SwitchButton;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomPanel;

  /**
   * Nested binding for the bottom sheet. Its label and list are reached as bottomSheet.collection
   * and bottomSheet.recycler, not as fields of this class.
   */
  @NonNull
  public final BottomSheetPriraRixDialogBinding bottomSheet;

  @NonNull
  public final CoordinatorLayout bottomSheetContainer;

  @NonNull
  public final LinearLayout cameraSelector;

  @NonNull
  public final FloatActionMenu collectionFab;

  @NonNull
  public final LinearLayout emptyActionPanel;

  @NonNull
  public final LinearLayout galleryActionPanel;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final SwitchButton modeSwitcher;

  @NonNull
  public final ImageView premium;

  @NonNull
  public final TextView qrLink;

  @NonNull
  public final TextView qrName;

  @NonNull
  public final ImageView qrOpen;

  @NonNull
  public final RecyclerView qrRecycler;

  @NonNull
  public final ImageView qrScan;

  @NonNull
  public final TextView qrText;

  @NonNull
  public final TextView scanMessage;

  /**
   * Stores every argument unchanged. The existence checks happen in bind, so calling this
   * constructor directly skips them.
   */
  public FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout bottomPanel,
      @NonNull BottomSheetPriraRixDialogBinding bottomSheet,
      @NonNull CoordinatorLayout bottomSheetContainer, @NonNull LinearLayout cameraSelector,
      @NonNull FloatActionMenu collectionFab, @NonNull LinearLayout emptyActionPanel,
      @NonNull LinearLayout galleryActionPanel, @NonNull ImageView logo, @NonNull ImageView menu,
      @NonNull SwitchButton modeSwitcher, @NonNull ImageView premium, @NonNull TextView qrLink,
      @NonNull TextView qrName, @NonNull ImageView qrOpen, @NonNull RecyclerView qrRecycler,
      @NonNull ImageView qrScan, @NonNull TextView qrText, @NonNull TextView scanMessage) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContainer = bottomSheetContainer;
    this.cameraSelector = cameraSelector;
    this.collectionFab = collectionFab;
    this.emptyActionPanel = emptyActionPanel;
    this.galleryActionPanel = galleryActionPanel;
    this.logo = logo;
    this.menu = menu;
    this.modeSwitcher = modeSwitcher;
    this.premium = premium;
    this.qrLink = qrLink;
    this.qrName = qrName;
    this.qrOpen = qrOpen;
    this.qrRecycler = qrRecycler;
    this.qrScan = qrScan;
    this.qrText = qrText;
    this.scanMessage = scanMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and unattached. bind then casts the root to ConstraintLayout, so a
    // layout whose root is another class throws ClassCastException.
    return bind(inflater.inflate(R.layout.fragment_main, null, false));
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_panel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      // Typed as View because only the nested bind uses it, and that bind casts it to LinearLayout
      // itself.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // This runs before the remaining lookups. If the bottom sheet lacks one of its own children,
      // the exception thrown inside the nested bind names that inner ID, for example
      // R.id.recycler. It escapes this method without reaching the message below, even when later
      // outer views are also missing.
      BottomSheetPriraRixDialogBinding bottomSheetBinding = BottomSheetPriraRixDialogBinding.bind(bottomSheet);

      id = R.id.bottom_sheet_container;
      CoordinatorLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.camera_selector;
      LinearLayout cameraSelector = ViewBindings.findChildViewById(rootView, id);
      if (cameraSelector == null) {
        break missingId;
      }

      id = R.id.collection_fab;
      FloatActionMenu collectionFab = ViewBindings.findChildViewById(rootView, id);
      if (collectionFab == null) {
        break missingId;
      }

      id = R.id.empty_action_panel;
      LinearLayout emptyActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (emptyActionPanel == null) {
        break missingId;
      }

      // The ID looked up here is gallery_selector, while the variable and field are named
      // galleryActionPanel. FragmentMainFamBinding uses the same pairing.
      id = R.id.gallery_selector;
      LinearLayout galleryActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (galleryActionPanel == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mode_switcher;
      SwitchButton modeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitcher == null) {
        break missingId;
      }

      id = R.id.premium;
      ImageView premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.qr_link;
      TextView qrLink = ViewBindings.findChildViewById(rootView, id);
      if (qrLink == null) {
        break missingId;
      }

      id = R.id.qr_name;
      TextView qrName = ViewBindings.findChildViewById(rootView, id);
      if (qrName == null) {
        break missingId;
      }

      id = R.id.qr_open;
      ImageView qrOpen = ViewBindings.findChildViewById(rootView, id);
      if (qrOpen == null) {
        break missingId;
      }

      id = R.id.qr_recycler;
      RecyclerView qrRecycler = ViewBindings.findChildViewById(rootView, id);
      if (qrRecycler == null) {
        break missingId;
      }

      id = R.id.qr_scan;
      ImageView qrScan = ViewBindings.findChildViewById(rootView, id);
      if (qrScan == null) {
        break missingId;
      }

      id = R.id.qr_text;
      TextView qrText = ViewBindings.findChildViewById(rootView, id);
      if (qrText == null) {
        break missingId;
      }

      id = R.id.scan_message;
      TextView scanMessage = ViewBindings.findChildViewById(rootView, id);
      if (scanMessage == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups and the nested bind have succeeded, so every field
      // of the new binding is non-null, as its annotations state.
      return new FragmentMainBinding((ConstraintLayout) rootView, bottomPanel, bottomSheetBinding,
          bottomSheetContainer, cameraSelector, collectionFab, emptyActionPanel,
          galleryActionPanel, logo, menu, modeSwitcher, premium, qrLink, qrName, qrOpen, qrRecycler,
          qrScan, qrText, scanMessage);
    }
    // id still holds the last ID assigned before the break. If qr_text were the first absent view,
    // the message would carry the resource name of R.id.qr_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
