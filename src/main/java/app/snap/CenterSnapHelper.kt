/*
 * A factor below 1 shortens flings: a factor of 0.5 turns velocityX 4000 into 2000 before
 * LinearSnapHelper picks the target item.
 */
package app.snap

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

// Snaps the carousel item nearest the centre; a fling's velocity is scaled by factor, so it travels fewer items
class CenterSnapHelper(private val factor: Double) : LinearSnapHelper() {
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int) =
        super.findTargetSnapPosition(layoutManager, (velocityX * factor).toInt(), (velocityY * factor).toInt())
}
