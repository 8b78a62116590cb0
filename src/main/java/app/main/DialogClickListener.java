/*
 * Android dialog click handler that, on a button press, starts a coroutine on the controller's
 * dispatcher scope, and that coroutine runs collectQr with the controller and the PriraRixEntry
 * captured at construction.
 */
package app.main;

import android.content.DialogInterface;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import prirarix.PriraRixEntry;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button handler that deletes the chosen QR entry.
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
        // The button index i is ignored, so every dialog button routed to this listener does the
        // same work; launch returns at once and collectQr runs as a suspending call on that scope
        // with an empty extra context.
        BuildersKt.launch(mainSheetController.getDispatchers().getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CollectQrCoroutineKt.collectQr(mainSheetController, priraRixEntry, continuation));
    }
}
