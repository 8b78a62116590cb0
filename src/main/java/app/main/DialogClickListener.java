package app.main;

import android.content.DialogInterface;

import kotlinx.coroutines.BuildersKt;

import prirarix.PriraRixEntry;
import runtime.Intrinsics;

/**
 * Dialog button handler that saves the chosen QR entry's image with a marker.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final MainSheetController controller;
    public final PriraRixEntry qr;

    public DialogClickListener(MainSheetController mainSheetController, PriraRixEntry priraRixEntry) {
        this.controller = mainSheetController;
        this.qr = priraRixEntry;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainSheetController mainSheetController = this.controller;
        PriraRixEntry priraRixEntry = this.qr;
        Intrinsics.checkNotNullParameter(mainSheetController, "this$0");
        Intrinsics.checkNotNullParameter(priraRixEntry, "$qr");
        BuildersKt.launch$default(mainSheetController.prefs.getScope(), null, null, new SaveImageWithMarkerCoroutine(mainSheetController, priraRixEntry, null), 3, null);
    }
}
