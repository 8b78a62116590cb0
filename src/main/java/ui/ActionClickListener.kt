/*
 * Adapts a Kotlin lambda to View.OnClickListener and ignores the clicked view.
 */
package ui

import android.view.View

/** Runs the action on each click. */
class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = action()
}
