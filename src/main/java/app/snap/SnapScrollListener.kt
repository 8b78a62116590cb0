/*
 * On each scroll callback, asks the snap helper which view it would snap to and reports that
 * view's position, once per change.
 */
package app.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

// Reports the adapter position of the snapped view whenever it changes
class SnapScrollListener(
    private val helper: SnapHelper,
    private val onPositionChanged: (Int) -> Unit
) : RecyclerView.OnScrollListener() {
    /**
     * Starts at NO_POSITION, so the first snapped view is always reported.
     */
    private var position = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        val snapped = helper.findSnapView(layoutManager) ?: return
        val current = layoutManager.getPosition(snapped)
        // Repeated callbacks within one item, and views without a position, report nothing.
        if (current != position && current != RecyclerView.NO_POSITION) {
            position = current
            onPositionChanged(current)
        }
    }
}
