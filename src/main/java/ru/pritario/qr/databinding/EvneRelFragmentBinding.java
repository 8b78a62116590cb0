/*
 * Wraps the view tree of the pro_checkout_fragment layout and exposes its button and price text as
 * typed fields, so callers do not repeat ID lookups. inflate builds the tree and passes it to
 * bind; callers can also call bind directly on a root they already hold. bind requires four
 * children in a fixed order and throws on the first one that is absent. getRoot returns the root
 * for the caller to attach.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pritario.qr.R;

public final class EvneRelFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button open;

  @NonNull
  public final TextView price;

  public EvneRelFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button open,
      @NonNull TextView premiumDescription, @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.open = open;
    this.price = price;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EvneRelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the new tree detached, so the caller must add
    // getRoot to a container.
    return bind(inflater.inflate(R.layout.pro_checkout_fragment, null, false));
  }

  @NonNull
  public static EvneRelFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds that view's ID, so the
    // message after the block names the first missing view.
    missingId: {
      id = R.id.open;
      Button open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.premium_description;
      TextView premiumDescription = ViewBindings.findChildViewById(rootView, id);
      if (premiumDescription == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new EvneRelFragmentBinding((RelativeLayout) rootView, open, premiumDescription,
          price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
