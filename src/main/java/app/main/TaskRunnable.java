/*
 * Runnable shared by two owners, with kind set by the constructor. Kind 0 hands a PriraRixEntry to
 * the main sheet controller's onQrSelected callback. Kind 1 draws a QR config's entry body onto a
 * gallery card's second image view through the card's animator.
 */
package app.main;

import app.configtab.QrConfigVO;
import app.ui.gallery.CardViewHolder;
import prirarix.PriraRixEntry;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object task;

    public TaskRunnable(CardViewHolder cardViewHolder, QrConfigVO qrConfigVO) {
        this.kind = 1;
        this.owner = cardViewHolder;
        this.task = qrConfigVO;
    }

    public TaskRunnable(MainSheetController mainSheetController, PriraRixEntry priraRixEntry) {
        this.kind = 0;
        this.owner = mainSheetController;
        this.task = priraRixEntry;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any kind other than 0 takes the card branch, so there owner and task must be a
        // CardViewHolder and a QrConfigVO, or the casts throw ClassCastException.
        switch (this.kind) {
            case 0:
                MainSheetController mainSheetController = (MainSheetController) this.owner;
                PriraRixEntry priraRixEntry = (PriraRixEntry) this.task;
                Intrinsics.checkNotNullParameter(mainSheetController, "this$0");
                Intrinsics.checkNotNullParameter(priraRixEntry, "$qr");
                // The entry is passed unchanged; the callback alone decides what selecting it
                // does.
                mainSheetController.getOnQrSelected().invoke(priraRixEntry);
                return;
            default:
                CardViewHolder cardViewHolder = (CardViewHolder) this.owner;
                QrConfigVO qrConfigVO = (QrConfigVO) this.task;
                Intrinsics.checkNotNullParameter(cardViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(qrConfigVO, "$data");
                cardViewHolder.animator.setQrImage(cardViewHolder.getImageView2(), qrConfigVO.getPriraRix().getBody(), qrConfigVO.getConfig());
                return;
        }
    }
}
