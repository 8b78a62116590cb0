/*
 * When a QR entry is chosen, collapses the bottom sheet at once, then hands the entry and
 * controller to a TaskRunnable.
 */
package app.main

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import prirarix.PriraRixEntry

// Synthetic class to collapse and open item
internal class CollapseAndOpenQrAction(
    private val sheet: BottomSheetBehavior<LinearLayout>,
    private val list: RecyclerView,
    private val controller: MainSheetController
) : (PriraRixEntry) -> Unit {
    override fun invoke(qr: PriraRixEntry) {
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        // postDelayed queues the task on the list view's UI thread, so it runs 200 ms after this
        // call returns.
        list.postDelayed(TaskRunnable(controller, qr), 200)
    }
}
