/*
 * Acts as a predicate on click actions by comparing the current wall-clock time with each action's
 * click time.
 */
package widget

import app.widget.ClickAction

/** True when the click happened less than windowMs ago. */
class RecentUpdateFilter(private val windowMs: Long) : (ClickAction) -> Boolean {
    override fun invoke(action: ClickAction): Boolean =
        System.currentTimeMillis() - action.clickTime < windowMs
}
