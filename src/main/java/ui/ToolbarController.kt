/*
 * Contract a screen offers for its toolbar: the toolbar itself, a menu-click callback, and setup
 * calls for the menu, the back arrow and the title.
 */
package ui

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/** The toolbar of a screen (BindingFragment implements it over the toolbar in its own layout). */
interface ToolbarController {
    val toolbar: Toolbar?
    /** Gets the toolbar's menu clicks. */
    val menuItemClick: (MenuItem) -> Unit
    /** Puts the screen's menu into the toolbar. */
    fun initToolbar()
    /** Shows a back arrow that goes back. */
    fun setupNavigation()
    /**
     * Implementations may ignore the title when no toolbar exists.
     */
    fun setTitle(title: CharSequence)
}
