/*
 * Binds the QR code detail layout and exposes its action buttons, text views, edit fields, image
 * and save button as typed final fields. inflate creates a detached tree from
 * fragment_qr_code_detail and hands it to bind. bind looks up eighteen children by ID in a fixed
 * order and stops at the first absent one. Nothing is shared between instances: each binding holds
 * references into exactly one inflated tree, and getRoot returns that tree's ConstraintLayout for
 * the caller to attach.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.pritario.qr.R;

/**
 * Every public field is final and set once by the constructor, so a binding always refers to the
 * views of the one tree it was built from.
 */
public final class FragmentQrCodeDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton actionBrowser;

  @NonNull
  public final FloatingActionButton actionCopy;

  @NonNull
  public final LinearLayout actionPanel;

  @NonNull
  public final FloatingActionButton actionShare;

  @NonNull
  public final EditText bodyEdit;

  @NonNull
  public final TextView bodyLink;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final LinearLayout containerContentEdit;

  @NonNull
  public final FloatingActionButton done;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextInputEditText nameEdit;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final MaterialButton saveToCollection;

  /**
   * bind calls this only after every lookup has succeeded, so no field is ever assigned null
   * through that path; code that calls it directly must keep that rule itself.
   */
  public FragmentQrCodeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton actionBrowser, @NonNull FloatingActionButton actionCopy,
      @NonNull LinearLayout actionPanel, @NonNull FloatingActionButton actionShare,
      @NonNull TextInputLayout bodyContainerEdit,
      @NonNull EditText bodyEdit, @NonNull TextView bodyLink, @NonNull TextView bodyText,
      @NonNull LinearLayout containerContent, @NonNull LinearLayout containerContentEdit,
      @NonNull FloatingActionButton done, @NonNull LinearLayout header, @NonNull TextView name,
      @NonNull TextInputLayout nameContainerEdit,
      @NonNull TextInputEditText nameEdit, @NonNull ImageView qrImage,
      @NonNull MaterialButton saveToCollection) {
    this.rootView = rootView;
    this.actionBrowser = actionBrowser;
    this.actionCopy = actionCopy;
    this.actionPanel = actionPanel;
    this.actionShare = actionShare;
    this.bodyEdit = bodyEdit;
    this.bodyLink = bodyLink;
    this.bodyText = bodyText;
    this.containerContent = containerContent;
    this.containerContentEdit = containerContentEdit;
    this.done = done;
    this.name = name;
    this.nameEdit = nameEdit;
    this.qrImage = qrImage;
    this.saveToCollection = saveToCollection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and attachToRoot false means the root's layout params are not
    // resolved against any container until the caller adds it.
    return bind(inflater.inflate(R.layout.fragment_qr_code_detail, null, false));
  }

  @NonNull
  public static FragmentQrCodeDetailBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a break happens it holds the ID that failed,
    // which the code after the block needs.
    int id;
    // The labeled block gives each failed lookup one shared exit; the return inside it is the only
    // way to succeed.
    missingId: {
      id = R.id.action_browser;
      // findChildViewById searches the children of rootView and returns null when no child carries
      // the ID, which is what each check below tests for.
      FloatingActionButton actionBrowser = ViewBindings.findChildViewById(rootView, id);
      if (actionBrowser == null) {
        break missingId;
      }

      id = R.id.action_copy;
      FloatingActionButton actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.action_panel;
      LinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = R.id.action_share;
      FloatingActionButton actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if both action_copy and qr_image were absent,
      // action_copy would be reported, because the first break ends the block.
      id = R.id.body_container_edit;
      TextInputLayout bodyContainerEdit = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainerEdit == null) {
        break missingId;
      }

      id = R.id.body_edit;
      // The generic lookup takes its type from the assignment, so a child of another class under
      // body_edit fails with ClassCastException here, not with the missing-view error.
      EditText bodyEdit = ViewBindings.findChildViewById(rootView, id);
      if (bodyEdit == null) {
        break missingId;
      }

      id = R.id.body_link;
      TextView bodyLink = ViewBindings.findChildViewById(rootView, id);
      if (bodyLink == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.container_content;
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_content_edit;
      LinearLayout containerContentEdit = ViewBindings.findChildViewById(rootView, id);
      if (containerContentEdit == null) {
        break missingId;
      }

      id = R.id.done;
      FloatingActionButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_container_edit;
      TextInputLayout nameContainerEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameContainerEdit == null) {
        break missingId;
      }

      id = R.id.name_edit;
      TextInputEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.save_to_collection;
      MaterialButton saveToCollection = ViewBindings.findChildViewById(rootView, id);
      if (saveToCollection == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout, even when every child was found.
      return new FragmentQrCodeDetailBinding((ConstraintLayout) rootView, actionBrowser, actionCopy,
          actionPanel, actionShare, bodyContainerEdit, bodyEdit, bodyLink, bodyText,
          containerContent, containerContentEdit, done, header, name, nameContainerEdit, nameEdit,
          qrImage, saveToCollection);
    }
    // Reached only by a break. getResourceName gives the full name in package:type/entry form,
    // e.g. "ru.pritario.qr:id/action_copy".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure, so a caller never receives an instance whose fields are
    // partly null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
