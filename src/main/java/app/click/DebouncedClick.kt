/*
 * Each call keeps its own last accepted time: taps at 0, 300 and 600 ms run the action at 0 and at
 * 600.
 */
package app.click

import android.os.SystemClock
import android.view.View

/** Clicks within 500 ms of the last one taken are ignored. */
fun View.setDebouncedClickListener(action: (View) -> Unit) {
    var last: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.uptimeMillis()
        if (last == null || now - last!! >= 500) {
            last = now
            action(view)
        }
    }
}
