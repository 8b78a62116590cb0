/*
 * For a QR entry, shows a confirmation dialog in the list's context. Its yes button gets a
 * DialogClickListener bound to the controller and that entry.
 */
package app.main

import androidx.recyclerview.widget.RecyclerView
import prirarix.PriraRixEntry
import ru.pritario.qr.R

// Synthetic class for delete dialog
internal class ShowDeleteDialogAction(private val list: RecyclerView, private val controller: MainSheetController) : (PriraRixEntry) -> Unit {
    override fun invoke(qr: PriraRixEntry) {
        // show() returns at once, and the dialog acts on the entry only if the user taps yes.
        androidx.appcompat.app.AlertDialog.Builder(list.context)
            .setMessage(R.string.qr_delete_message).apply {
                setPositiveButton(
                    R.string.button_yes,
                    DialogClickListener(controller, qr)
                )
            }.show()
    }
}
