/*
 * Forwards every slide offset to the controller's onSlide. When the sheet reaches the collapsed
 * state, it runs the controller's onHidden callback and then clears it.
 */
package app.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Synthetic class for BottomSheetBehavior.BottomSheetCallback
internal class SheetCallback(private val controller: MainSheetController) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(view: View, slideOffset: Float) {
        controller.onSlide(slideOffset)
    }

    override fun onStateChanged(view: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            controller.onHidden?.invoke()
            // Clearing after the call means one assigned callback runs on one collapse only.
            controller.onHidden = null
        }
    }
}
