package app.main

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.qr.ui.ResultViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Creates the view holder for an item of the QR catalog
internal class CreateQrSheetFactory(
    private val controller: MainSheetController,
    private val list: RecyclerView,
    private val sheet: BottomSheetBehavior<LinearLayout>
) : (View) -> ResultViewHolder {
    override fun invoke(view: View): ResultViewHolder {
        // Each holder gets its own open (tap) and delete (long press) actions, all sharing this
        // controller, list and sheet.
        return ResultViewHolder(
            view,
            controller.topOffsetProvider,
            CollapseAndOpenQrAction(sheet, list, controller),
            ShowDeleteDialogAction(list, controller)
        )
    }
}
