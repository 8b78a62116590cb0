/*
 * Fans each fragment lifecycle callback out to several delegates, so one fragment can carry many
 * independent behaviours through a single FragmentLifecycleDelegate.
 */
package app.fragment.delegate

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Every callback reaches the delegates in constructor order; an exception from one propagates and
 * skips those after it.
 */
class CompositeFragmentDelegate(vararg val delegates: FragmentLifecycleDelegate) :
    FragmentLifecycleDelegate {

    override fun onPause(fragment: Fragment) {
        delegates.forEach { it.onPause(fragment) }
    }

    override fun onDestroyView(fragment: Fragment, view: View) {
        delegates.forEach { it.onDestroyView(fragment, view) }
    }

    override fun onViewCreated(fragment: Fragment, view: View) {
        delegates.forEach { it.onViewCreated(fragment, view) }
    }

    override fun onDestroy(fragment: Fragment) {
        delegates.forEach { it.onDestroy(fragment) }
    }

    override fun onCreate(fragment: Fragment) {
        delegates.forEach { it.onCreate(fragment) }
    }

    override fun onResume(fragment: Fragment) {
        delegates.forEach { it.onResume(fragment) }
    }
}
