/*
 * Holds the state shared by the QR catalog bottom sheet: the behavior, a one-shot collapse
 * callback, the repository's QR flow exposed as LiveData and an adapter list. The caller assigns
 * sheet and onHidden after construction, and SheetCallback reads and clears onHidden.
 * isNotCollapsed reads the behavior's current state.
 */
package app.main

import android.content.Context
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.adapter.AdapterList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.slf4j.LoggerFactory
import prirarix.PriraRixEntry
import ru.pritario.qr.App
import ru.pritario.qr.databinding.BottomSheetPriraRixDialogBinding

/**
 * Controller for the bottom sheet that displays the QR catalog.
 */
class MainSheetController(val binding: BottomSheetPriraRixDialogBinding, val context: Context,
                         val lifecycleOwner: LifecycleOwner,
                         val topOffsetProvider: () -> Int,
                         val onQrSelected: (qr: PriraRixEntry) -> Unit,
                         val onSlide: (offset: Float) -> Unit) {
    /** The [BottomSheetBehavior] used to control the sheet. */
    var sheet: BottomSheetBehavior<LinearLayout>? = null

    // callback invoked once when the sheet reaches the collapsed state, then cleared
    var onHidden: (() -> Unit)? = null

    val qrList: LiveData<List<PriraRixEntry>>
    val repository = App.instance.qrRepository
    val dispatchers = App.instance.dispatchers
    val qrCache = AdapterList<PriraRixEntry>()

    init {
        // The repository flow is collected on Dispatchers.IO only while the LiveData has active
        // observers.
        qrList = repository.getQrFlow().asLiveData(Dispatchers.IO + SupervisorJob())
        LoggerFactory.getLogger(MainSheetController::class.java.simpleName)
    }

    fun isNotCollapsed(): Boolean {
        // Returns true while sheet is still null, because null never equals STATE_COLLAPSED.
        return sheet?.state != BottomSheetBehavior.STATE_COLLAPSED
    }
}
