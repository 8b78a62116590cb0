/*
 * Binds the bottom sheet catalog layout so its views can be used through final fields. inflate
 * builds the layout with no parent and passes its root to bind. bind looks up the required
 * children in a fixed order and throws a NullPointerException naming the first one not found. bind
 * also works on a subtree that is already inflated, which is how FragmentMainBinding binds its
 * nested bottom sheet.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pritario.qr.R;

public final class BottomSheetPriraRixDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView collection;

  @NonNull
  public final RecyclerView recycler;

  public BottomSheetPriraRixDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetHeader, @NonNull LinearLayout container,
      @NonNull TextView collection, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.container = container;
    this.collection = collection;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPriraRixDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is returned unattached and gets no
    // layout params from its XML.
    return bind(inflater.inflate(R.layout.bottom_sheet_qr_catalog_dialog, null, false));
  }

  @NonNull
  public static BottomSheetPriraRixDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the missing view's ID. If
    // collection is absent, the message ends with the full resource name of R.id.collection.
    missingId: {
      id = R.id.bottom_sheet_header;
      LinearLayout bottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeader == null) {
        break missingId;
      }

      // The container field is the root itself, not a child. A root of any other class fails here
      // with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.collection;
      TextView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new BottomSheetPriraRixDialogBinding((LinearLayout) rootView, bottomSheetHeader,
          container, collection, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
