package app.fragment

import android.view.View
import android.widget.LinearLayout

/**
 * Factory interface for creating views for specific indices.
 */
interface ViewFactory {
    /**
     * Creates a view for the given index.
     * @param index The position index for this view
     * @param parent The parent LinearLayout container
     * @return The created view
     */
    fun createView(index: Int, parent: LinearLayout): View
}
