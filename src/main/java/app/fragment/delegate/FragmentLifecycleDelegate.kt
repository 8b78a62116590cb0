/*
 * Callbacks a fragment forwards from its lifecycle; implementers must supply all of them except
 * onViewCreated, which does nothing by default.
 */
package app.fragment.delegate

import android.view.View
import androidx.fragment.app.Fragment

interface FragmentLifecycleDelegate {

    fun onPause(fragment: Fragment)

    fun onDestroyView(fragment: Fragment, view: View)

    // No-op by default
    fun onViewCreated(fragment: Fragment, view: View) {
    }

    fun onDestroy(fragment: Fragment)

    fun onCreate(fragment: Fragment)

    fun onResume(fragment: Fragment)

}
