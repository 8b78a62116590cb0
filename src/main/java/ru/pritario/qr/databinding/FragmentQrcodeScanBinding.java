/*
 * Binds the fragment_qrcode_scan layout and exposes its QRCodeScanView and SurfaceView as typed
 * fields. inflate creates a detached tree and passes it to bind, which casts the root and then
 * requires three children by ID in order. The first missing child ends the lookup and is named in
 * the thrown error.
 */
package ru.pritario.qr.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sqsong.qrcodelib.view.QRCodeScanView;

import ru.pritario.qr.R;

public final class FragmentQrcodeScanBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final QRCodeScanView qrscanView;

  @NonNull
  public final SurfaceView surfaceView;

  public FragmentQrcodeScanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull FrameLayout container,
      @NonNull QRCodeScanView qrscanView, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.qrscanView = qrscanView;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_qrcode_scan, null, false));
  }

  @NonNull
  public static FragmentQrcodeScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any ID check, so a root that is not a RelativeLayout fails with
      // ClassCastException before any missing child can be reported.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.qrscan_view;
      // QRCodeScanView comes from the com.sqsong.qrcodelib library; the lookup's type is inferred
      // from this assignment, so a child of another class under qrscan_view throws
      // ClassCastException.
      QRCodeScanView qrscanView = ViewBindings.findChildViewById(rootView, id);
      if (qrscanView == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // rootLayout is rootView cast to RelativeLayout, so the same object fills both root
      // parameters.
      return new FragmentQrcodeScanBinding(rootLayout, rootLayout, container, qrscanView,
          surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
