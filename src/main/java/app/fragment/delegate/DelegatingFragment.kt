package app.fragment.delegate

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Fragment that forwards its lifecycle callbacks to the delegate from [createDelegate].
 */
abstract class DelegatingFragment : Fragment() {

    /**
     * Assigned in onCreate. Any earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: FragmentLifecycleDelegate
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate = createDelegate()
        delegate.onCreate(this)
    }

    override fun onDestroy() {
        // Teardown calls the delegate before super and setup calls it after, so the delegate sees
        // a live fragment.
        delegate.onDestroy(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // A fragment without a content view (a headless one) has none to hand on.
        view?.let { delegate.onDestroyView(this, it) }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        delegate.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        delegate.onResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate.onViewCreated(this, view)
    }


    abstract fun createDelegate(): FragmentLifecycleDelegate
}
