/*
 * Wraps the color picker dialog layout and checks at bind time that a done button and a
 * ColorPickerView exist under the root. inflate creates the layout without a parent and passes it
 * to bind. The instance keeps only the root, so the button and picker are reachable only through
 * the view tree of getRoot().
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pritario.qr.R;
import ru.pritario.qr.infrastracture.components.colorpicker.ColorPickerView;

public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogColorPickerBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDone,
      @NonNull ColorPickerView colorPicker) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_color_picker, null, false));
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup fails, the block is left with id still holding the missing view's ID. The code
    // below turns that ID into a resource name for the exception message.
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.color_picker;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      return new DialogColorPickerBinding((LinearLayout) rootView, buttonDone, colorPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
