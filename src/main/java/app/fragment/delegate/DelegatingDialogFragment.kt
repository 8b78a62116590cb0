package app.fragment.delegate

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment that forwards its lifecycle callbacks to the delegate from [createDelegate].
 */
abstract class DelegatingDialogFragment : DialogFragment() {

    /**
     * Set in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: FragmentLifecycleDelegate
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate = createDelegate()
        delegate.onCreate(this)
    }

    override fun onDestroy() {
        // On teardown the delegate runs before super, and on setup after super, so it always sees
        // a live fragment.
        delegate.onDestroy(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // A fragment without a content view (a dialog built in onCreateDialog) has none to hand on.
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
